/*
 * On click, sets the print-labels activity's database key to "DatabaseProduct" and its table to
 * "Products". It then logs the click through BehaviourReporter with the printer, label document
 * and typed label count, and launches soIntent.
 */
package app.listeners;

import android.view.View;

import app.logging.BehaviourReporter;
import talvorix.posters.R;

public class DatabaseProductPrintClickListener implements View.OnClickListener {

    public final PrintLabelsActivity activity;

    public DatabaseProductPrintClickListener(PrintLabelsActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Both fields are assigned before the launch below, so they already hold these values when
        // soIntent is started.
        activity.passingDatabaseKey = "DatabaseProduct";
        activity.passingTable = "Products";

        BehaviourReporter br = new BehaviourReporter(activity.getApplicationContext());
        br.collectBehaviour(activity.printer, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncPrintBtnBDProduct)
                , activity.labelDocument, activity.numberOfLabelsText.getText().toString());

        activity.launchActivity(activity.soIntent);
    }
}
