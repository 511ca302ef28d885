/*
 * Click handler that asks for confirmation and then deletes the customer whose ID is shown on the
 * edit screen. On success it reloads the screen and shows a long toast. On a database error it
 * hands the exception to ConfigErrorReporter with the helper's context, logger and two resource
 * strings.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;
import app.database.CustomersHelper;
import app.database.ErrorContext;
import app.legacy.ConfigErrorReporter;
import app.logging.ErrorReporter;

public class DeleteCustomerClickListener implements View.OnClickListener {
    public final CustomerEditActivity activity;

    public DeleteCustomerClickListener(CustomerEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A single space in the ID view counts as no customer loaded, and in that case no dialog
        // is shown at all.
        if (!this.activity.customerIdText.getText().equals(" ")) {
            AlertDialog.Builder deleteDialog = new AlertDialog.Builder(this.activity);
            deleteDialog.setTitle(R.string.WARNING_FieldDelete);
            deleteDialog.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CustomerEditActivity customers = DeleteCustomerClickListener.this.activity;
                    CustomersHelper customerDatabase = customers.customerDatabase;
                    // The ID is parsed before the try block, so the error report below covers only
                    // the database delete and not a non-numeric ID.
                    Integer customerId = Integer.parseInt(customers.customerIdText.getText().toString());
                    try {
                        // The delete removes the rows of the Customers table whose id equals the
                        // bound argument. For example, ID text "42" becomes the argument "42".
                        customerDatabase.getWritableDatabase()
                                .delete("Customers", "id = ? ", new String[]{Integer.toString(customerId.intValue())});
                    } catch (Exception exception) {
                        ErrorReporter errorReporter = customerDatabase.logger;
                        String source = customerDatabase.context.getString(R.string.zClassDBSourceCustomers);
                        String code = customerDatabase.context.getString(R.string.GeneralO);
                        // After a failed delete the handler reports and returns, so the screen is
                        // not reloaded and no success toast appears.
                        ConfigErrorReporter.report(exception, new ErrorContext(customerDatabase.context, 0), errorReporter, source, code);
                        return;
                    }
                    // Reloading after the delete lets the screen reflect the removed row before
                    // the toast confirms it.
                    DeleteCustomerClickListener.this.activity.loadCustomer();
                    Toast.makeText(DeleteCustomerClickListener.this.activity.getApplicationContext(), DeleteCustomerClickListener.this.activity.getString(R.string.NOTICE_DatabaseFieldCustomerDeleted), Toast.LENGTH_LONG).show();
                }
            });
            deleteDialog.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            deleteDialog.show();
        }
    }
}
