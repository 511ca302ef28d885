/*
 * Click handler that records applicator "3" as the owning screen's choice and then starts the
 * screen's applicators intent with its extras.
 */
package app.listeners;

import android.view.View;

public class Applicator3ClickListener implements View.OnClickListener {
    public final ApplicatorsActivity screen;

    public Applicator3ClickListener(ApplicatorsActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        this.screen.applicatorNumber = "3";
        this.screen.startWithExtras(this.screen.applicatorsIntent);
    }
}
