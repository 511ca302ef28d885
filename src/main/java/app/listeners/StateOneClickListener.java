/*
 * Handles a click by setting the activity's applicatorNumber to "1" before starting its
 * applicatorsIntent through startWithExtras.
 */
package app.listeners;

import android.view.View;

public class StateOneClickListener implements View.OnClickListener {

    public final ApplicatorsActivity presenter;

    public StateOneClickListener(ApplicatorsActivity presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        presenter.applicatorNumber = "1";
        presenter.startWithExtras(presenter.applicatorsIntent);
    }
}
