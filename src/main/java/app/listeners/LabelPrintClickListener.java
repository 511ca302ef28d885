/*
 * Click handler that works only after the activity has found labels. It sets the passing key to
 * the change-label title and reports the selection, with printer, document and label count, to the
 * behaviour reporter. It then launches the activity's prepared intent.
 */
package app.listeners;

import android.view.View;

import app.logging.BehaviourReporter;
import talvorix.posters.R;

public class LabelPrintClickListener implements View.OnClickListener {

    public final PrintLabelsActivity activity;

    public LabelPrintClickListener (PrintLabelsActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick(View arg0) {

        // Clicks made before any labels are found do nothing.
        if (this.activity.labelsFound) {
            this.activity.passingKey = this.activity.getResources().getString(R.string.ACTIVITY_ASF_Title_Change_Label);

            BehaviourReporter reporter = new BehaviourReporter(activity.getApplicationContext());
            reporter.collectBehaviour(this.activity.printer, this.activity.getLocalClassName(), this.activity.getString(R.string.zFunctBhFuncPrintSelectLabel), this.activity.labelDocument, this.activity.numberOfLabelsText.getText().toString());
            this.activity.launchActivity(this.activity.doIntent);
        }
	}
}
