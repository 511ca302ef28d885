/*
 * On click, checks the chosen printer, resolves its internal id, records a behaviour event and
 * opens the printer properties screen with origin "printLabels". A missing choice or an unknown
 * printer stops the flow with a long toast instead.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.logging.BehaviourReporter;
import talvorix.posters.R;

public class PrintLabelsClickListener implements View.OnClickListener {
    public final PrintLabelsActivity printActivity;

    public PrintLabelsClickListener(PrintLabelsActivity activity) {
        this.printActivity = activity;
    }

    public void onClick(View v) {
        String printerName = printActivity.selectedPrinterText.getText().toString();
        // If the printer label still shows the GeneralDefault text, no printer has been chosen.
        // The user is warned and nothing else happens.
        if(ResourceStringCheck.matchesResourceString(printActivity, R.string.GeneralDefault, printerName)) {
            Context context = printActivity.getApplicationContext();
            ToastHelper.showToast(printActivity, R.string.WARNING_PrinterSelection, context, Toast.LENGTH_LONG);
        } else {
            // Looks up the internal id by the displayed name. The result is checked below against
            // two default strings.
            printActivity.passingPrinterNumber = printActivity.printerRepository
                    .getInternalIdByName(printActivity.selectedPrinterText.getText().toString());
            // The behaviour report is sent before the existence check. A printer name that
            // resolves to a default value is still recorded, along with the document and the label
            // count text.
            new BehaviourReporter(printActivity.getApplicationContext()).collectBehaviour(printActivity.printer, printActivity.getLocalClassName(),
                    printActivity.getString(R.string.zFunctBhFuncPrintBtnPrinter), printActivity.labelDocument,
                    printActivity.numberOfLabelsText.getText().toString());

            // If the resolved id equals GeneralDefault or DefaultNameDefaultPrinter, the printer
            // is treated as nonexistent and a different warning is shown.
            if(!ResourceStringCheck.matchesResourceString(printActivity, R.string.GeneralDefault, printActivity.passingPrinterNumber)
                    && !ResourceStringCheck.matchesResourceString(printActivity, R.string.DefaultNameDefaultPrinter, printActivity.passingPrinterNumber)) {
                // The origin is stored before the launch so it holds this flow's value when
                // printerPropertiesIntent opens.
                printActivity.passingOrigin = "printLabels";
                printActivity.launchActivity(printActivity.printerPropertiesIntent);
            } else {
                Context context = printActivity.getApplicationContext();
                ToastHelper.showToast(printActivity, R.string.WARNING_PrinterDoesntExists, context, Toast.LENGTH_LONG);
            }
        }
    }
}
