/*
 * Click listener that sets the ITF-14 properties activity's passingKey to "itf14SmallBar", then
 * asks it to save and open its dateTimeIntent.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14;

public class Itf14ClickListener2 implements View.OnClickListener {

	public final ActivityFieldPropertiesBarcodeITF14 itf14Activity;

	public Itf14ClickListener2(ActivityFieldPropertiesBarcodeITF14 itf14Activity) {
		this.itf14Activity = itf14Activity;

	}

	@Override
	public void onClick(View v) {
		itf14Activity.passingKey = "itf14SmallBar";
		itf14Activity.saveAndOpen(itf14Activity.dateTimeIntent);
	}

}
