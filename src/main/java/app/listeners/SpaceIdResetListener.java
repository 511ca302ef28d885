package app.listeners;

import android.view.View;

public class SpaceIdResetListener implements View.OnClickListener {

	public final ActivityDatabaseEditorProvider activity;

	public SpaceIdResetListener(ActivityDatabaseEditorProvider activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(View view) {
		// a single space in the id text is replaced by zero before loading
		if (activity.textProviderId.getText().equals(" ")) {
			activity.textProviderId.setText("0");
		}
		// The record is reloaded whether or not the id text was replaced.
		activity.loadRecord();
	}

}
