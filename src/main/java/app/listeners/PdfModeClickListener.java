/*
 * On a click, sets the config activity's dispenserNumber to "16", then launches its list intent
 * through launchWithExtras.
 */
package app.listeners;

import android.view.View;

public class PdfModeClickListener implements View.OnClickListener{
	
		public final DispenserConfigActivity activity;

		public PdfModeClickListener(DispenserConfigActivity activity){
			this.activity = activity;
		}
		
		public void onClick(View v) {
			
			activity.dispenserNumber = "16";				
			activity.launchWithExtras(activity.listIntent);
			
			
		}
	
	}
