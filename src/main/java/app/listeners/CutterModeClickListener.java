/*
 * Click handler that sets the owner's passing key to "cutterMode" and then opens the owner's
 * selector intent through its openScreen helper.
 */
package app.listeners;

import android.view.View;

public class CutterModeClickListener implements View.OnClickListener {
    public final CutterPropertiesActivity owner;

    public CutterModeClickListener(CutterPropertiesActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.passingKey = "cutterMode";
        this.owner.openScreen(this.owner.selectorIntent);
    }
}
