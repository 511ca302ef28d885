/*
 * Click handler that ignores every click and keeps no reference to its activity.
 */
package app.listeners;

import android.view.View;

public class NoOpClickListener2 implements View.OnClickListener {
    public NoOpClickListener2 (PropertiesApplicatorActivity activity) {
    }

	@Override
	public void onClick(View v) {
		//do nothing
	}

}
