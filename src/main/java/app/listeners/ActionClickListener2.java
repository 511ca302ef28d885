/*
 * Forwards every click on its view to the given activity's saveCutter method.
 */
package app.listeners;

import android.view.View;

public class ActionClickListener2 implements View.OnClickListener {
	
	public final CutterPropertiesActivity activity;

	@Override
	public void onClick(View v) {
		activity.saveCutter();
	}

	public ActionClickListener2 (CutterPropertiesActivity activity) {
		super();
		this.activity = activity;
	}
	
}
