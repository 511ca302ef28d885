/*
 * Handles a tap on the Data Matrix error-correction option by recording a pending action tag on
 * the owner, then opening the owner's selector screen.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix;

public class DatamatrixErrorsClickListener implements View.OnClickListener{
		public final ActivityFieldPropertiesBarcodeDatamatrix owner; 

	  
	  public DatamatrixErrorsClickListener(ActivityFieldPropertiesBarcodeDatamatrix activity)
	   {
	 	 this.owner = activity;
	   }

	  @Override
	  public void onClick(View v)
	  {
		owner.pendingAction="barcodeDatamatrixErrors";
	  	owner.navigateTo(owner.selectorIntent);
	  }
}
