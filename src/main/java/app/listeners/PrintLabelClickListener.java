/*
 * Handles the print button of the templates screen. It logs the press, then checks the templates
 * license, a chosen label and a chosen printer. It fills the template with the typed values and
 * sends one label to the saved printer. Each failed check shows a toast or dialog and returns, or
 * opens another screen: printer setup, purchase, or the previous screen. owner.printSession is
 * logged first and overwritten later, so the log entry carries the session from before this press.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.logging.ActionLogger;
import app.print.PrintTask;
import talvorix.posters.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Listener class for the button to print a label
*/
public class PrintLabelClickListener implements android.view.View.OnClickListener {

    /**
     * Screen that supplies the selected label and printer texts, the typed values, the stores and
     * the intents this listener opens.
     */
    public final PrintTemplatesActivity owner;

    @Override
    public void onClick(View v) {
        // Shared by the warning branches; each one assigns and shows its own toast.
        Toast toast;

        // Log the event
        ActionLogger logger = new ActionLogger(owner.getApplicationContext());
        // Logging comes before any check, so a press that is rejected below still leaves a log
        // entry.
        logger.logAction(owner.printSession, owner.getLocalClassName(),
                owner.getString(R.string.zFunctBhFuncTemplatesPrint), null,null);


        // Only the licensed users can print
        if (owner.purchaseManager.pcTemplates) {
            // A label text that still equals the localized default string counts as no label
            // chosen. The match must be exact.
            if (owner.selectedLabelText.getText().toString().equals(owner.getResources().getString(R.string.GeneralDefault))) {
                toast = Toast.makeText(owner.getApplicationContext(),
                        owner.getString(R.string.WARNING_LabelSelection),
                        Toast.LENGTH_LONG);
                toast.show();
                return;
            }

            // A printer must be selected
            if (owner.selectedPrinterText.getText().toString().equals(owner.getResources().getString(R.string.GeneralDefault))) {
                toast = Toast.makeText(owner.getApplicationContext(),
                        owner.getString(R.string.WARNING_PrinterSelection),
                        Toast.LENGTH_LONG);
                toast.show();
                return;
            }

            // Loads the saved printer configuration
            owner.printSession = owner.printerStore.getPrinterByName(owner.selectedPrinterText.getText().toString());

            // Send the print orders
            if (owner.printSession != null && owner.printSession.model != null && owner.printSession.ipAddress != null) {
                if (!owner.selectedPrinterText.getText().toString().equals(owner.getResources().getString(R.string.GeneralDefault))) {
                    // Show message to know the print status
                    Toast.makeText(owner.getApplicationContext(),
                            owner.getString(R.string.NOTICE_PrintGeneratingLabel), Toast.LENGTH_SHORT).show();

                    // Check the values of the variables manually inserted
                    for (int i = 0; i < 12; i++) {
                        // Exactly twelve slots are padded, so inputValues must hold at least
                        // twelve entries. Each null entry becomes a single space, so the template
                        // loader never gets null in these slots.
                        if (owner.inputValues[i] == null) {
                            owner.inputValues[i] = " ";
                        }
                    }

                    // Call the template loader with the inserted values
                    String templateText = owner.templateLoader.buildTemplate(new ArrayList<>(Arrays.asList(owner.inputValues)));

                    PrintTask labelTask = new PrintTask(owner.printSession, null, "1",
                            owner.getApplicationContext(), owner, true, templateText);

                    // Sends the label to the printer
                    labelTask.sendToPrinter();

                    // printerOk and lastStatus are read right after sendToPrinter returns, so they
                    // show the outcome of that call.
                    if (!labelTask.printerOk) {
                        // For a Bluetooth printer no dialog is shown. Only the unavailable status
                        // gives a toast and goes back to the previous screen; any other Bluetooth
                        // failure returns without a message.
                        if (owner.printSession.port.equals(owner.getResources().getString(R.string.LIST_Values_PrinterPortBluetooth))){
                            if (labelTask.lastStatus.equals(owner.getResources().getString(R.string.WARNING_BluetoothPrinterUnavailable))){
                                Toast.makeText(owner.getApplicationContext(),
                                        owner.getString(R.string.WARNING_BluetoothPrinterUnavailable),
                                        Toast.LENGTH_LONG).show();

                                // Opens the related activity
                                owner.launchWithExtras(owner.returnToPrevious);
                            }
                            return;
                        }

                        // Prompt the user the problem
                        AlertDialog.Builder statusKey = new AlertDialog.Builder(owner);
                        statusKey.setTitle(owner.getResources().getString(R.string.GeneralWarning));

                        // Builds and shows a message for the user
                        TextView fieldMessage = new TextView(owner);
                        // For other ports the task's raw status text becomes the dialog body.
                        fieldMessage.setText(labelTask.lastStatus);
                        statusKey.setView(fieldMessage);

                        statusKey.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.cancel();
                            }
                        });

                        // Show the alert dialog
                        statusKey.show();
                    }

                } else {
                    // The printer is not configured
                    toast = Toast.makeText(owner.getApplicationContext(),
                            owner.getString(R.string.NOTICE_PrinterNotConfigured),
                            Toast.LENGTH_LONG);
                    toast.show();

                    // Opens the related activity
                    owner.launchWithExtras(owner.printerIntent);
                }
            } else {
                // The printer is not configured
                toast = Toast.makeText(owner.getApplicationContext(),
                        owner.getString(R.string.NOTICE_PrinterNotConfigured),
                        Toast.LENGTH_LONG);
                // This path runs when getPrinterByName finds no entry or the entry has no model or
                // IP address; the user is then sent to printer setup.
                toast.show();

                // Opens the related activity
                owner.launchWithExtras(owner.printerIntent);
            }
        } else {
            // A dialog is built offering the templates license
            AlertDialog.Builder alertKey = new AlertDialog.Builder(owner);
            // Without the templates license nothing is checked or printed; the dialog only offers
            // to open the purchase screen.
            alertKey.setTitle(R.string.GeneralTemplate);
            alertKey.setMessage(R.string.LICENSE_Templates);

            // Builds and shows a positive button
            alertKey.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    owner.launchWithExtras(owner.purchaseIntent);
                }
            });

            // Builds and shows a negative button
            alertKey.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            // Shows the alert dialog
            alertKey.show();
        }
    }

    public PrintLabelClickListener(PrintTemplatesActivity owner) {
        this.owner = owner;
    }
}
