/*
 * Deletes the current provider record after the user confirms in a YES/NO dialog. The click does
 * nothing while the ID field holds the single-space placeholder. On YES, the ID text is parsed as
 * an integer and the matching Providers row is deleted; the owner then reloads its record and a
 * toast confirms. A failed delete is reported and ends the handler with no reload or toast.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

import app.database.ErrorContext;
import app.database.ProvidersDbHelper;
import app.legacy.ConfigErrorReporter;

public class ProviderDeleteClickListener implements android.view.View.OnClickListener {

    public final ActivityDatabaseEditorProvider owner;

    @Override
    public void onClick(View view) {

        // A single space is the placeholder for no loaded record; any other ID text opens the
        // confirmation.
        if (!owner.textProviderId.getText().toString().equals(" ")) { // Verify if the ID is empty (this is invalid)

            // Ask for confirmation before deleting
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(owner);
            alertDialogBuilder.setTitle(R.string.WARNING_FieldDelete);
            alertDialogBuilder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {

                    // Delete the record
                    ProvidersDbHelper providersDatabase = owner.dbHelper;
                    // The ID is read and parsed when the user confirms, not when the dialog opens.
                    int providerId = Integer.parseInt(owner.textProviderId.getText().toString());
                    try {
                        // Deleting an id with no matching row removes nothing and does not throw,
                        // so the reload and the toast still run.
                        providersDatabase.getWritableDatabase().delete("Providers", "id = ? ", new String[]{Integer.toString(providerId)});
                    } catch (Exception ex) {
                        ConfigErrorReporter.reportError(ex, new ErrorContext(providersDatabase.context, 0), providersDatabase.logger, providersDatabase.context.getString(R.string.zClassDBSourceProviders), providersDatabase.context.getString(R.string.GeneralN));
                        return;
                    }

                    // Reload the records
                    owner.loadRecord();

                    // Notify the deletion
                    Toast toast = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_DatabaseFieldProviderDeleted), Toast.LENGTH_LONG);
                    toast.show();
                }
            });
            alertDialogBuilder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // If the answer is negative, close the dialog
                    dialog.cancel();
                }
            });
            alertDialogBuilder.show();

        }

    }

    public ProviderDeleteClickListener(ActivityDatabaseEditorProvider owner) {
        this.owner = owner;
    }
}
