/*
 * Sets the label properties screen's passingKey to the full rotation selector key, then launches
 * the selector intent with extras.
 */
package app.listeners;

import android.view.View;

public class RotationFullClickListener implements View.OnClickListener {
    public final LabelPropertiesActivity owner;

    public RotationFullClickListener(LabelPropertiesActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.passingKey = "Shared_DesignDocumentRotationFull";
        owner.launchWithExtras(owner.selectorIntent);
    }
}
