/*
 * Click handler that stores the localized "edit cutter" title string as the peripherals screen's
 * selected key. It then launches the screen's main activity intent with its extras.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

public class EditCutterClickListener implements View.OnClickListener {
    public final PeripheralsActivity screen;

    public EditCutterClickListener(PeripheralsActivity screen) {
        this.screen = screen;
    }

    @Override
    public void onClick(View v) {
        this.screen.selectedKey = this.screen.getResources().getString(R.string.ACTIVITY_ASF_Title_Edit_Cutter);
        this.screen.launchWithExtras(this.screen.mainActivityIntent);
    }
}
