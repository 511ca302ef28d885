/*
 * Click handler that sets applicator number "9" on its target activity and then starts the
 * applicators intent with the activity's extras.
 */
package app.listeners;

import android.view.View;

public class SecondaryClickListener implements View.OnClickListener {

    public final ApplicatorsActivity target;

    public SecondaryClickListener(ApplicatorsActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.applicatorNumber = "9";
        target.startWithExtras(target.applicatorsIntent);
    }
}
