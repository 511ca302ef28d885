/*
 * A click sets the owner's passingKey to "GS1128Multiplicity" and then launches the owner's
 * selector intent through launchWithState.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeGS1128;

public class GS1128MultiplicityClickListener implements View.OnClickListener
{
	public final ActivityFieldPropertiesBarcodeGS1128 owner;

	public GS1128MultiplicityClickListener(ActivityFieldPropertiesBarcodeGS1128 gs1128)
	{
		this.owner = gs1128;
	}

	@Override
	public void onClick(View picturesImage)
	{
		owner.passingKey = "GS1128Multiplicity";
		owner.launchWithState (owner.selectorIntent);
	}
}
