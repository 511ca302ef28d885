/*
 * Opens the selector screen for the GS1-128 barcode rotation. It stores the key
 * barcodeGS1128Rotation on the owner, then launches selectorIntent with launchWithState.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeGS1128;

public class GS1128RotationListener implements View.OnClickListener
{
    public final ActivityFieldPropertiesBarcodeGS1128 owner;
    
    @Override
    public void onClick(View v)
    {
        // Set before launching so the key is already in place when the launch runs.
        owner.passingKey = "barcodeGS1128Rotation";
        owner.launchWithState(owner.selectorIntent);
    }
    
    public GS1128RotationListener(ActivityFieldPropertiesBarcodeGS1128 activity)
    {
        this.owner = activity;
    }
}
