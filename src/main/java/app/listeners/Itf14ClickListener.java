/*
 * Handles a tap on the ITF-14 barcode property screen by asking the owning activity to prompt for
 * the field's default value.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14;

public class Itf14ClickListener implements View.OnClickListener{
		public final ActivityFieldPropertiesBarcodeITF14 owner; 

	  
	  public Itf14ClickListener(ActivityFieldPropertiesBarcodeITF14 activity)
	   {
	 	 this.owner = activity;
	   }

	  @Override
	  public void onClick(View v)
	  {
		owner.askDefaultValue();
	  }
}
