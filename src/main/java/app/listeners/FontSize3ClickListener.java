/*
 * Sets the activity's dispenser number to the string 3, then launches its list intent. This order
 * puts the number in place before launchWithExtras runs.
 */
package app.listeners;

import android.view.View;

public class FontSize3ClickListener implements View.OnClickListener {

    public final DispenserConfigActivity fontSizeSelectorActivity;

    public FontSize3ClickListener(DispenserConfigActivity activity) {
        this.fontSizeSelectorActivity = activity;
    }

    @Override
    public void onClick(View v) {
        fontSizeSelectorActivity.dispenserNumber = "3";
        fontSizeSelectorActivity.launchWithExtras(fontSizeSelectorActivity.listIntent);
    }

}
