/*
 * Each click flips the design activity's gridVisible flag and then calls act(false) with the flag
 * already changed.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityDocumentDesign;

public class DesignToggleListener implements View.OnClickListener {


	public final ActivityDocumentDesign design;


	public DesignToggleListener(ActivityDocumentDesign designActivity) {

		this.design = designActivity;

	}


	@Override
	public void onClick(View v) {

		// Two clicks in a row bring the flag back to where it started.
		this.design.gridVisible = !this.design.gridVisible;
		this.design.act(false);

	}


}
