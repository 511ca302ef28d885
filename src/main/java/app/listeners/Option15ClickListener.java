/*
 * Records applicator "15" on the applicators screen, then starts its applicators intent. The
 * number is set before the launch.
 */
package app.listeners;

import android.view.View;

public class Option15ClickListener implements View.OnClickListener {
    public final ApplicatorsActivity owner;

    public Option15ClickListener(ApplicatorsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.applicatorNumber = "15";
        owner.startWithExtras(owner.applicatorsIntent);
    }
}
