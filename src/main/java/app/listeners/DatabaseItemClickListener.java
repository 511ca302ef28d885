package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import app.logging.ActionLogger;
import app.print.DeviceSyncTask;
import talvorix.posters.R;


/**
 * Handles taps on the admin database list. Only positions 1, 3, 5 and 7 act; a tap on any other
 * position does nothing.
 */
public class DatabaseItemClickListener implements android.widget.AdapterView.OnItemClickListener {

    /**
     * The selector activity that supplies the intents, the purchase state and the fields the
     * import result is written to.
     */
    public final AdminSelectorActivity activity;

    /**
     * This method processes the user selection of a database. It launches the corresponding activity.
     * */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        // Launches the product database
        if (position == 1) {
            // Each branch logs the selection before it launches anything, so every chosen entry is
            // recorded.
            ActionLogger logger = new ActionLogger(activity.getApplicationContext());
            logger.logAction(null, activity.getLocalClassName(),
                    activity.getString(R.string.zFunctBhFuncDbProducts),null,null);

            // Launches the activity and data transfer
            activity.launchWithPurchases(activity.productIntent);
        }

        // Launches the customer database
        if (position == 3) {
            ActionLogger logger = new ActionLogger(activity.getApplicationContext());
            logger.logAction(null, activity.getLocalClassName(),
                    activity.getString(R.string.zFunctBhFuncDbClients), null,null);

            // Launches the activity and data transfer
            activity.launchWithPurchases(activity.customerIntent);
        }

        // Launches the provider database
        if (position == 5) {
            ActionLogger logger = new ActionLogger(activity.getApplicationContext());
            logger.logAction(null, activity.getLocalClassName(),
                    activity.getString(R.string.zFunctBhFuncDbProviders), null,null);

            // Launches the activity and data transfer
            activity.launchWithPurchases(activity.providerIntent);
        }

        // Initializes the import of the customs data sources
        if (position == 7) {
            // Logged before the license check, so a selection by a user without the database
            // license is recorded too.
            ActionLogger logger = new ActionLogger(activity.getApplicationContext());
            logger.logAction(null, activity.getLocalClassName(),
                    activity.getString(R.string.zFunctBhFuncDbCustomsImport), null,null);

            // If the database license is not active, the user is prompted to get it
            if (!activity.purchaseHelper.database) {

                // A dialog is built offering the database license
                AlertDialog.Builder alertKey = new AlertDialog.Builder(activity);
                // Shown only while the database license is locked; YES opens the purchases screen
                // and NO just closes the dialog.
                alertKey.setTitle(R.string.LICENSE_Database);
                alertKey.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.launchWithPurchases(activity.purchasesIntent);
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

            } else {

                // A dialog is built warning that the data sources will be deleted
                AlertDialog.Builder deleteKey = new AlertDialog.Builder(activity);
                // Confirmation is required because the import deletes the existing data sources.
                deleteKey.setTitle(R.string.GeneralWarning);

                // Builds and shows a message for the user
                TextView fieldMessage = new TextView(activity);
                fieldMessage.setText(R.string.WARNING_DatasourcesWillBeDeleted);
                deleteKey.setView(fieldMessage);
                deleteKey.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Builds an AsyncTask instance to launch the import. Its result is read
                        // and reported on the UI thread once the import has ended, so the screen is
                        // not held while it runs.
                        DeviceSyncTask customsImport = new DeviceSyncTask(activity.getApplicationContext(),
                                "CUSTOMS", null, null) {
                            @Override
                            public void onPostExecute(String resposta) {
                                super.onPostExecute(resposta);
                                // The task's result; a null result shows no message.
                                activity.selectedValue = resposta;

                                // Builds a toast message
                                if (activity.selectedValue == null) {
                                    // Stops the procedure
                                } else if (activity.selectedValue.equals("SUCCEED")) {
                                    // Reached only when the task returned exactly "SUCCEED"; the
                                    // comparison is case-sensitive.
                                    Toast.makeText(activity.getApplicationContext(),
                                            activity.getString(R.string.NOTICE_DatasourcesExportSucceed),
                                            Toast.LENGTH_LONG).show();
                                    Toast.makeText(activity.getApplicationContext(),
                                            activity.getString(R.string.NOTICE_DatasourcesExportSucceed),
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    // Any other non-null result is reported as an export error.
                                    Toast.makeText(activity.getApplicationContext(),
                                            activity.getString(R.string.NOTICE_DatasourcesExportError),
                                            Toast.LENGTH_LONG).show();
                                    Toast.makeText(activity.getApplicationContext(),
                                            activity.getString(R.string.NOTICE_DatasourcesExportError),
                                            Toast.LENGTH_LONG).show();
                                }
                            }
                        };
                        // The task is kept on the activity.
                        activity.loadTask = customsImport.execute();

                    }
                });

                // Builds and shows a negative button
                deleteKey.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                // Shows the alert dialog
                deleteKey.show();
            }
        }
    }

    /**
     * Keeps the selector activity that every branch reads from.
     */
    public DatabaseItemClickListener(AdminSelectorActivity activity){
        this.activity = activity;
    }
}
