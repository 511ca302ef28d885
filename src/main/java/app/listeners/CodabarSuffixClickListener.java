/*
 * Handles a click on the Codabar suffix control by setting the activity's pending action to
 * "codabarSuffix" and then opening its date-time intent through openTarget.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeCodabar;

public class CodabarSuffixClickListener implements View.OnClickListener{
	
		public final ActivityFieldPropertiesBarcodeCodabar activity;

		public CodabarSuffixClickListener(ActivityFieldPropertiesBarcodeCodabar activity){
			this.activity = activity;
		}
		
		public void onClick(View v) {
			activity.pendingAction = "codabarSuffix";
    		activity.openTarget(activity.dateTimeIntent);			
		}
	
	}
