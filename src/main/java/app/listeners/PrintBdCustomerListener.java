/*
 * Sets the customer database key and table on the print activity and logs the button press with
 * the printer, label document and label count text. It then launches soIntent.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;
import app.logging.ActionLogger;

public class PrintBdCustomerListener implements View.OnClickListener {

    public final PrintLabelsActivity printActivity;

    public PrintBdCustomerListener(PrintLabelsActivity activity) {
        this.printActivity = activity;
    }

    @Override
    public void onClick(View v) {
        printActivity.passingDatabaseKey = "DatabaseCustomer";
        printActivity.passingTable = "Customers";
        // The label count is passed as raw text, without parsing.
        new ActionLogger(printActivity.getApplicationContext()).collectBehaviour(printActivity.printer, printActivity.getLocalClassName(), printActivity.getString(R.string.zFunctBhFuncPrintBtnBDCustomer), printActivity.labelDocument, printActivity.numberOfLabelsText.getText().toString());
        printActivity.launchActivity(printActivity.soIntent);
    }
}
