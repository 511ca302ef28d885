/*
 * On a click, saves the design activity's document by passing the held activity to the static
 * ActivityDocumentDesign.saveDocument.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityDocumentDesign;

public class DesignClickListener4 implements View.OnClickListener{
	
		public final ActivityDocumentDesign activity;

		public DesignClickListener4(ActivityDocumentDesign activity){
			this.activity = activity;
		}
		
		public void onClick(View v) {
			ActivityDocumentDesign.saveDocument(activity);
		}
	
	}
