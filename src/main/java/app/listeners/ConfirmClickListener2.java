/*
 * Click handler that calls goBackToOrigin on its VariableCounterActivity and does nothing else.
 */
package app.listeners;

import android.view.View;

public class ConfirmClickListener2 implements View.OnClickListener {

    public final VariableCounterActivity activity;

    public ConfirmClickListener2(VariableCounterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.goBackToOrigin();
    }
}
