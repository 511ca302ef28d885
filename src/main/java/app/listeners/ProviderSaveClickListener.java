/*
 * Saves the provider shown in the database editor, either as a new row or as an update of an
 * existing one, but only when the purchase manager's database flag is set. Without that flag it
 * shows a license dialog instead. A provider id text equal to a single space marks a new record,
 * which is inserted through the helper's insertProvider once a non-default name is given. Any
 * other id is parsed, and its row in Providers is updated with the eight edited values; on failure
 * the error is reported and the success toast is skipped.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;
import app.database.ErrorContext;
import app.database.ProvidersDbHelper;
import app.legacy.ConfigErrorReporter;
import app.logging.ErrorReporter;

public class ProviderSaveClickListener implements View.OnClickListener {
    public final ActivityDatabaseEditorProvider activity;

    public ProviderSaveClickListener(ActivityDatabaseEditorProvider activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.purchaseManager.database) {
            // A provider id of exactly one space selects the insert path; any other text is
            // treated as the id of an existing row.
            if (TextViewUtils.textEquals(activity.textProviderId," ")) {
                // The name is the only field checked: if it still equals the GeneralDefault
                // string, a toast asks for the mandatory information and nothing is inserted.
                if (activity.textNameDefault.getText().toString().equals(activity.getResources().getString(R.string.GeneralDefault))) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.NOTICE_DatabaseFieldProviderMandatoryInformation), Toast.LENGTH_LONG).show();
                } else {
                    // Values are passed in a fixed order (name, address 1 and 2, city, country,
                    // phone, internet, reg), which must line up with insertProvider's parameters.
                    activity.dbHelper.insertProvider(
                            activity.textNameDefault.getText().toString(),
                            activity.textAddress1Default.getText().toString(),
                            activity.textAddress2Default.getText().toString(),
                            activity.textCityDefault.getText().toString(),
                            activity.textCountryDefault.getText().toString(),
                            activity.textPhoneDefault.getText().toString(),
                            activity.textInternetDefault.getText().toString(),
                            activity.textRegDefault.getText().toString());

                    // After an insert the editor shows the last record, the one just created.
                    ActivityDatabaseEditorProvider.showLastRecord(activity);
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.NOTICE_DatabaseFieldProviderCreated), Toast.LENGTH_LONG).show();

                }
            } else {

                ProvidersDbHelper dbHelper = activity.dbHelper;
                // Integer.parseInt runs before the try below, so non-numeric id text throws
                // NumberFormatException out of onClick rather than reaching the reporter. An id of
                // "007" becomes 7 and is bound as "7".
                Integer id = Integer.parseInt(activity.textProviderId.getText().toString());
                String name = activity.textNameDefault.getText().toString();
                String address1 = activity.textAddress1Default.getText().toString();
                String address2 = activity.textAddress2Default.getText().toString();
                String city = activity.textCityDefault.getText().toString();
                String country = activity.textCountryDefault.getText().toString();
                String phone = activity.textPhoneDefault.getText().toString();
                String internet = activity.textInternetDefault.getText().toString();
                String reg = activity.textRegDefault.getText().toString();
                try {
                    SQLiteDatabase database = dbHelper.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("Name", name);
                    values.put("Address1", address1);
                    values.put("Address2", address2);
                    values.put("City", city);
                    values.put("Country", country);
                    values.put("Phone", phone);
                    values.put("Internet", internet);
                    values.put("Reg", reg);
                    // The ContentValues keys must match the Providers column names; the id is
                    // bound as a string argument of the where clause, so only rows with that id
                    // are changed.
                    database.update("Providers", values, "id = ? ",
                            new String[]{Integer.toString(id.intValue())});
                } catch (Exception ex) {
                    ErrorReporter reporter = dbHelper.logger;
                    String source = dbHelper.context.getString(R.string.zClassDBSourceProviders);
                    String level = dbHelper.context.getString(R.string.GeneralL);
                    // Exceptions from opening the database or updating go to ConfigErrorReporter,
                    // along with the helper's logger, its context wrapped with 0 in an
                    // ErrorContext, and the providers source and level strings.
                    ConfigErrorReporter.report(ex, new ErrorContext(dbHelper.context, 0), reporter, source, level);
                    return;
                }

                // This runs only when the update above did not throw.
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.NOTICE_DatabaseFieldProviderUpdated), Toast.LENGTH_LONG).show();

            }
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);

            // Without the database flag nothing is saved; Yes opens intentProvider through
            // openScreen, and No only cancels the dialog.
            builder.setTitle(R.string.LICENSE_Database);

            builder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.openScreen(activity.intentProvider);
                }
            });

            builder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            builder.show();
        }
    }
}
