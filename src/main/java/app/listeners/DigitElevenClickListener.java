/*
 * Stores "11" as the activity's applicatorNumber, then starts applicatorsIntent through
 * startWithExtras, so the number is already set when that call runs.
 */
package app.listeners;

import android.view.View;

public class DigitElevenClickListener implements View.OnClickListener {

    public final ApplicatorsActivity target;

    public DigitElevenClickListener(ApplicatorsActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.applicatorNumber = "11";
        target.startWithExtras(target.applicatorsIntent);
    }
}
