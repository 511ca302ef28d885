package app.listeners;

import android.view.View;

/**
 * Listener class for the button to select the double cut option of the cutter
*/
public class CutterDoubleCutClickListener implements android.view.View.OnClickListener {

    public final CutterPropertiesActivity owner;

    @Override
    public void onClick(View v) {
        // Load the new activity
        owner.passingKey = "cutterDblCut";
        // Opened after the key is set, so the selector knows it edits the double cut option.
        owner.openScreen(owner.selectorIntent);
    }

    public CutterDoubleCutClickListener(CutterPropertiesActivity owner) {
        this.owner = owner;
    }
}
