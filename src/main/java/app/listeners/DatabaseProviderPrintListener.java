/*
 * Points PrintLabelsActivity at the Providers table of the DatabaseProvider source, records the
 * click through BehaviourReporter, then launches the activity's soIntent.
 */
package app.listeners;

import android.view.View;

import app.logging.BehaviourReporter;
import talvorix.posters.R;

public class DatabaseProviderPrintListener implements View.OnClickListener{
    public final PrintLabelsActivity activity;

    public DatabaseProviderPrintListener(PrintLabelsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Both fields are set before the launch so they are already on the activity when
        // launchActivity runs.
        activity.passingDatabaseKey = "DatabaseProvider";
        activity.passingTable = "Providers";
        BehaviourReporter br = new BehaviourReporter(activity.getApplicationContext());
        // The label count is logged as the raw text in numberOfLabelsText, with no parsing.
        br.collectBehaviour(activity.printer, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncPrintBtnBDProvider), activity.labelDocument, activity.numberOfLabelsText.getText().toString());
        activity.launchActivity(activity.soIntent);
    }
}
