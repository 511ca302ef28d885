/*
 * A click listener that asks the held ActivitySelectorFieldType to start its textPropertiesIntent
 * through startActivityWithState, whatever view was clicked.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivitySelectorFieldType;

public class SelectorFieldTypeClickListener implements View.OnClickListener {
	public final ActivitySelectorFieldType activity;

	public SelectorFieldTypeClickListener(ActivitySelectorFieldType mActivity)
	{
		super();
		this.activity = mActivity;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivityWithState(activity.textPropertiesIntent);
	}
}
