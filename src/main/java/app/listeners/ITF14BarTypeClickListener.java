/*
 * A click sets the owner's passingKey to "itf14BarType" and hands the owner's dateTimeIntent to
 * saveAndOpen.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14;

public class ITF14BarTypeClickListener implements View.OnClickListener
{
	public final ActivityFieldPropertiesBarcodeITF14 owner;

	public ITF14BarTypeClickListener(ActivityFieldPropertiesBarcodeITF14 itf14)
	{
		this.owner = itf14;
	}

	@Override
	public void onClick(View arg0)
	{
		owner.passingKey = "itf14BarType";
		owner.saveAndOpen(owner.dateTimeIntent);
	}
}
