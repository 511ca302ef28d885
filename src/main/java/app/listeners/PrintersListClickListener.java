/*
 * Sets passingKey to listPrinters on PrintLabelsActivity and logs a printer-selection event
 * through BehaviourReporter. It then launches the activity's selectorIntent.
 */
package app.listeners;

import android.view.View;

import app.logging.BehaviourReporter;
import talvorix.posters.R;

public class PrintersListClickListener implements View.OnClickListener{
    public final PrintLabelsActivity activity;
    public PrintersListClickListener(PrintLabelsActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Assigned before the launch so the key is already on the activity when launchActivity
        // runs.
        activity.passingKey = "listPrinters";
        BehaviourReporter br = new BehaviourReporter(activity.getApplicationContext());
        // The logged event includes the printer, the class name, the label document and the label
        // count as typed.
        br.collectBehaviour(activity.printer, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncPrintSelectPrinter), activity.labelDocument, activity.numberOfLabelsText.getText().toString());
        activity.launchActivity(activity.selectorIntent);
    }
}
