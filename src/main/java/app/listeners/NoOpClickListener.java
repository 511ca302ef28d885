/*
 * Click handler that does nothing; the owner given to the constructor is not stored.
 */
package app.listeners;

import android.view.View;

public class NoOpClickListener implements View.OnClickListener {
	public NoOpClickListener(VariableDatabaseActivity owner) {}

	@Override
	public void onClick(View v) {/* No operation */}
}
