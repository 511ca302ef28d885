/*
 * Click handler for exporting lists. Without the dataSources flag it asks a yes/no question and on
 * yes launches the owner's export intent. With the flag it warns first; on yes it runs a
 * DeviceSyncTask in "LISTS" mode and waits for its result string. That result lands in
 * owner.defaultSubtitle and decides which notice toast appears.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.print.DeviceSyncTask;
import talvorix.posters.R;

import java.util.concurrent.ExecutionException;

public class ExportListsClickListener implements View.OnClickListener {
    public final EditorMenuActivity owner;

    @Override
    public void onClick(View v) {
        AlertDialog.Builder confirmation;

        // The dataSources flag on purchaseManager picks the path: false leads to the LICENSE_Lists
        // prompt, true to the data-source warning and the export task.
        if (!owner.purchaseManager.dataSources) {
            confirmation = new AlertDialog.Builder(owner);
            confirmation.setTitle(R.string.LICENSE_Lists);

            confirmation.setPositiveButton(
                    R.string.GeneralYES,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            // Yes here only starts the owner's exportIntent; no task runs on this
                            // path.
                            owner.launchActivity(owner.exportIntent);
                        }
                    });

            confirmation.setNegativeButton(
                    R.string.GeneralNO,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.cancel();
                        }
                    });

            confirmation.show();
        }
        else {
            AlertDialog.Builder confirm = new AlertDialog.Builder(owner);

            confirm.setTitle(
                    R.string.GeneralWarning);

            // A plain TextView becomes the dialog body so the WARNING_DatasourcesWillBeDeleted
            // text appears above the buttons.
            final TextView infoText = new TextView(owner);
            infoText.setText(
                    R.string.WARNING_DatasourcesWillBeDeleted);
            confirm.setView(infoText);

            confirm.setPositiveButton(
                    R.string.GeneralYES,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Starts a DeviceSyncTask in "LISTS" mode with no further
                            // arguments. The handle is kept on the owner.
                            AsyncTask<String, Integer, String> exportTask = new DeviceSyncTask(
                                    owner.getApplicationContext(), "LISTS", null, null)
                                    .execute();
                            // owner.task must be set before the get() call below, which reads the
                            // task through this field.
                            owner.task = exportTask;
                            try {
                                // get() waits on the calling thread until the task finishes and
                                // returns its result string.
                                owner.defaultSubtitle = owner.task.get();
                            }
                            catch (InterruptedException e) {
                                // On interruption the stack trace is printed and the empty string
                                // makes the error notice appear.
                                e.printStackTrace();
                                owner.defaultSubtitle = "";
                            }
                            catch (ExecutionException e) {
                                // A failure inside the task ends the same way: printed trace,
                                // empty string, error notice.
                                e.printStackTrace();
                                owner.defaultSubtitle = "";
                            }

                            // If the wait throws, defaultSubtitle is set to an empty string so the
                            // error notice shows below. A null value shows no message.
                            if (owner.defaultSubtitle == null) {
                                // do nothing
                            }
                            else if (owner.defaultSubtitle.equals("SUCCEED")) {
                                // Only the exact string "SUCCEED" counts as success; comparison is
                                // case-sensitive.
                                Toast.makeText(owner.getApplicationContext(),
                                        owner.getString(R.string.NOTICE_DatasourcesExportSucceed), Toast.LENGTH_LONG).show();
                                Toast.makeText(owner.getApplicationContext(),
                                        owner.getString(R.string.NOTICE_DatasourcesExportSucceed), Toast.LENGTH_LONG).show();
                            }
                            else {
                                // Any other non-null result, for example the empty string from a
                                // caught exception, shows the export error notice.
                                Toast.makeText(owner.getApplicationContext(),
                                        owner.getString(R.string.NOTICE_DatasourcesExportError), Toast.LENGTH_LONG).show();
                                Toast.makeText(owner.getApplicationContext(),
                                        owner.getString(R.string.NOTICE_DatasourcesExportError), Toast.LENGTH_LONG).show();
                            }
                        }
                    });

            // No selects cancel only; no task is created.
            confirm.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });

            confirm.show();
        }
    }

    /**
     * The constructor argument becomes owner, whose fields carry the task, the result string and
     * the intents.
     */
    public ExportListsClickListener(EditorMenuActivity context) {
        owner = context;
    }
}
