/*
 * Click handler that calls the static PrintLabelsActivity.printLabels, passing the owning
 * activity.
 */
package app.listeners;

import android.view.View;

public class ResetClickListener implements View.OnClickListener {
	public final PrintLabelsActivity owner;

	public ResetClickListener(PrintLabelsActivity aOwner) {
		this.owner = aOwner;
	}

	@Override
	public void onClick(View v) {
		PrintLabelsActivity.printLabels(owner);
	}
}
