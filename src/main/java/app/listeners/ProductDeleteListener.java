/*
 * After a confirmation dialog, deletes the row in the Products table whose id is shown in
 * productIdText, reloads the record and shows a notice. When that text equals a single space, no
 * dialog appears. A failed delete is handed to ConfigErrorReporter, and the handler returns before
 * the reload or the notice.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import app.database.ErrorContext;
import app.database.ProductsHelper;
import app.legacy.ConfigErrorReporter;
import app.logging.ErrorReporter;
import talvorix.posters.R;

public class ProductDeleteListener implements View.OnClickListener
{
    public final ProductEditorActivity activity;

    public ProductDeleteListener(ProductEditorActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // A single space in the id view is the value that suppresses the dialog.
        if (!activity.productIdText.getText().equals(" "))
        {
            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            alert.setTitle(R.string.WARNING_FieldDelete);

            alert.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    //ELIMINAMOS EL PRODUCTO QUE SEA
                    ProductsHelper database = activity.database;
                    // The id is parsed before the try block, so the catch below covers only the
                    // delete call.
                    final Integer id = Integer.parseInt(activity.productIdText.getText().toString());

                    try {
                        // The id is bound through the whereArgs array. For example, id 42 becomes
                        // "id = ? " with the argument "42", which removes the rows whose id is 42,
                        // or none if no row has it.
                        database.getWritableDatabase()
                                .delete("Products", "id = ? ", new String[]{Integer.toString(id.intValue())});
                    } catch (Exception e) {
                        ErrorReporter errorReporter = database.logger;
                        String source = database.context.getString(R.string.zClassDBSourceProducts);
                        String header = database.context.getString(R.string.GeneralH);
                        // Delete failures are reported with the products source name and header
                        // text, and the handler then stops.
                        ConfigErrorReporter.report(e, new ErrorContext(database.context, 0), errorReporter, source, header);
                        return;
                    }

                    // The reload runs only after a delete that did not throw, so the form shows
                    // what the table now holds.
                    activity.loadRecord();

                    CharSequence text = activity.getString(R.string.NOTICE_DatabaseFieldProductDeleted);
                    int duration = Toast.LENGTH_LONG;
                    Toast toast = Toast.makeText(activity.getApplicationContext(), text, duration);
                    toast.show();
                }
            });

            alert.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    dialog.cancel();
                }
            });

            alert.show();
        }
    }
}
