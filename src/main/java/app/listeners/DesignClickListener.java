/*
 * Each click on the attached view calls the static ActivityDocumentDesign.resetZoom with the held
 * activity.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityDocumentDesign;

public class DesignClickListener implements View.OnClickListener {

	public final ActivityDocumentDesign owner;

	@Override
	public void onClick(View v) {
		ActivityDocumentDesign.resetZoom(owner);
	}

	public DesignClickListener(ActivityDocumentDesign owner) {
		this.owner = owner;
	}
}
