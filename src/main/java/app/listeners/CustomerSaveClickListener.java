/*
 * Saves the customer edit form on click, but only when the owner's purchase adapter reports the
 * database feature as enabled; otherwise it offers the license screen. A single-space ID field
 * marks a new customer, which is created through the owner's helper. Any other ID is parsed as an
 * integer, and that Customers row is updated directly with the eight form fields. A toast reports
 * the outcome, except when the update throws.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

import app.database.CustomersHelper;
import app.database.ErrorContext;
import app.legacy.ConfigErrorReporter;

public class CustomerSaveClickListener implements android.view.View.OnClickListener {

    /**
     * Activity whose form fields, customer helper, purchase adapter and report intent are used on
     * each click.
     */
    public final CustomerEditActivity owner;

    @Override
    public void onClick(View view) {

        // If the database feature is licensed, save the information to the db
        if (owner.purchaseAdapter.database) {

            // Detect if the customer is new or edited
            Toast toast;
            // A single space, not an empty string, is the placeholder for a customer that has no
            // ID yet.
            if (TextViewUtils.textEquals(owner.customerIdText, " ")) {
                // A name still equal to the default string counts as missing, so nothing is
                // created and only the mandatory-information notice is shown.
                if (owner.nameText.getText().toString().equals(owner.getResources().getString(R.string.GeneralDefault))) {
                    toast = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_DatabaseFieldCustomerMandatoryInformation), Toast.LENGTH_LONG);
                } else {
                    // If the ID text is empty then create a new customer
                    owner.customerDatabase.addCustomer(owner.nameText.getText().toString(), owner.address1Text.getText().toString(), owner.address2Text.getText().toString(), owner.cityText.getText().toString(), owner.countryText.getText().toString(), owner.phoneText.getText().toString(), owner.internetText.getText().toString(), owner.regText.getText().toString());
                    // The owner reloads the customer after addCustomer returns and before the
                    // created notice is built.
                    owner.loadCustomer();
                    toast = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_DatabaseFieldCustomerCreated), Toast.LENGTH_LONG);
                }
            } else {
                // Otherwise update the existing customer record
                CustomersHelper customerDatabase = owner.customerDatabase;
                // The ID text must parse as an integer here; for example "12" targets the row
                // whose id is 12.
                int customerId = Integer.parseInt(owner.customerIdText.getText().toString());
                String name = owner.nameText.getText().toString();
                String address1 = owner.address1Text.getText().toString();
                String address2 = owner.address2Text.getText().toString();
                String city = owner.cityText.getText().toString();
                String country = owner.countryText.getText().toString();
                String phone = owner.phoneText.getText().toString();
                String internet = owner.internetText.getText().toString();
                String reg = owner.regText.getText().toString();
                try {
                    SQLiteDatabase sqLiteDatabase = customerDatabase.getWritableDatabase();
                    // The keys must match the Customers column names, and all eight fields are
                    // written, so a cleared form field stores an empty string over the old value.
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("Name", name);
                    contentValues.put("Address1", address1);
                    contentValues.put("Address2", address2);
                    contentValues.put("City", city);
                    contentValues.put("Country", country);
                    contentValues.put("Phone", phone);
                    contentValues.put("Internet", internet);
                    contentValues.put("Reg", reg);
                    // The id is passed as a bound argument; an id that matches no row updates
                    // nothing and does not throw, so the updated notice is still shown.
                    sqLiteDatabase.update("Customers", contentValues, "id = ? ", new String[]{Integer.toString(customerId)});
                } catch (Exception ex) {
                    ConfigErrorReporter.reportError(ex, new ErrorContext(customerDatabase.context, 0), customerDatabase.logger, customerDatabase.context.getString(R.string.zClassDBSourceCustomers), customerDatabase.context.getString(R.string.GeneralN));
                    // Returning here skips the toast, so a failed update is reported only through
                    // the error reporter.
                    return;
                }
                // This runs only when the update did not throw and uses a shorter duration than the
                // create notice.
                toast = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_DatabaseFieldCustomerUpdated), Toast.LENGTH_SHORT);
            }
            // Every branch above that reaches this line assigns toast, so it is not null here.
            toast.show();

        } else {
            // Not licensed: show the license prompt
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(owner);
            alertDialogBuilder.setTitle(R.string.LICENSE_Database);
            alertDialogBuilder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // YES hands the owner's report intent to its launcher.
                    owner.launchScreen(owner.reportIntent);
                }
            });
            alertDialogBuilder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    // Cancel the operation
                    dialog.cancel();
                }
            });
            alertDialogBuilder.show();
        }

    }

    public CustomerSaveClickListener(CustomerEditActivity owner) {
        this.owner = owner;
    }
}
