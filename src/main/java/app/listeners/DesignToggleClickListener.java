/*
 * Puts the document design screen into select-all mode. It clears the current selection, sets
 * allSelected, calls act(false), and then shows the align button and align layout.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityDocumentDesign;

public class DesignToggleClickListener implements View.OnClickListener {
	public final ActivityDocumentDesign activity;

	public DesignToggleClickListener(ActivityDocumentDesign activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
        activity.clearSelection();

        activity.allSelected=true;
        activity.act(false);
        activity.alignButton.setVisibility(View.VISIBLE);
        activity.alignLayout.setVisibility(View.VISIBLE);
	}

}
