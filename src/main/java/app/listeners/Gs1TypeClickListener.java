/*
 * On click, sets the activity's key field to the literal "GS1IA4", then passes the activity's
 * selectorDescriptionsIntent to its startWithExtras method, in that order.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public class Gs1TypeClickListener implements View.OnClickListener {
	public final ActivityPropertiesGS1 activity;
	@Override
	public void onClick(View v) {
		activity.key = "GS1IA4";
		activity.startWithExtras(activity.selectorDescriptionsIntent);			
	}
	public Gs1TypeClickListener(ActivityPropertiesGS1 activity) {
		super();
		this.activity = activity;
	}
}
