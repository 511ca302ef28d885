/*
 * A click listener that hands every click to the held ActivityPropertiesGS1 by calling its
 * applyVariableType5 method. It ignores which view was clicked.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public class PropertiesGS1ClickListener implements View.OnClickListener {
	public final ActivityPropertiesGS1 activity;
	
	public PropertiesGS1ClickListener(ActivityPropertiesGS1 mActivity)
	{
		super();
		this.activity = mActivity;
	}

	@Override
	public void onClick(View arg0) {
		activity.applyVariableType5();
	}
}
