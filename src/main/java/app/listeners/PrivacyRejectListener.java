/*
 * Handles the click that rejects the privacy prompt by recording the rejection through a
 * BehaviourReporter, then dismissing the given dialog and finishing the given activity.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import talvorix.editors.shared.activities.PostersActivityMain;
import talvorix.posters.R;
import app.logging.BehaviourReporter;

public class PrivacyRejectListener implements View.OnClickListener {
	public final PostersActivityMain mainActivity;
	public final Dialog dialog;

	@Override
	public void onClick(View v) {
		final BehaviourReporter behaviourReporter = new BehaviourReporter(mainActivity.getApplicationContext());
		// The report is made first, so the activity's class name and string resource are read
		// before the activity is finished.
		behaviourReporter.collectBehaviour(null, mainActivity.getLocalClassName(), mainActivity.getString(R.string.zFunctBhFuncPrivacyRejected), null, null);
		dialog.dismiss();
		mainActivity.finish();
	}

	public PrivacyRejectListener(PostersActivityMain mainActivity, Dialog dialog) {
		this.mainActivity = mainActivity;
		this.dialog = dialog;
	}
}
