/*
 * Saves the product form of ProductEditorActivity. When purchaseManager.database is false, it
 * instead asks in a yes/no dialog whether to go to searchIntent. Otherwise, an id text equal to a
 * single space means a new product, which is inserted through addProduct after a mandatory-name
 * check. Any other id is parsed as an integer, and the row with that id in Products is updated
 * with the seven form values. Both save paths end with a toast, except a failed update, which is
 * reported through ConfigErrorReporter instead.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.Toast;

import app.database.ErrorContext;
import app.database.ProductsHelper;
import app.legacy.ConfigErrorReporter;
import app.logging.ErrorReporter;
import talvorix.posters.R;

public class ProductSaveListener implements View.OnClickListener
{
    public final ProductEditorActivity owner;
    
    @Override
    public void onClick(View view)
    {
        // The form can be saved only when the database flag is set; otherwise the else branch
        // offers navigation instead.
        if(owner.purchaseManager.database)
        {
            // A single space in the id view marks a product that has no row yet, so it is inserted
            // rather than updated.
            if(TextViewUtils.textEquals(owner.productIdText, " "))
            {
                Toast toast;
                //check mandatory fields
                if (owner.productDefaultText.getText().toString().equals(owner.getResources().getString(R.string.GeneralDefault)))
                {
                    // If the product text still equals the GeneralDefault string, the name was
                    // never entered, so nothing is added and a long warning toast is prepared.
                    toast = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_DatabaseFieldProductMandatoryInformation), Toast.LENGTH_LONG);
                }
                else
                {
                    // The seven values are passed in form order: product, Prop1 to Prop5, then
                    // barcode.
                    owner.database.addProduct(owner.productDefaultText.getText().toString(), owner.prop1DefaultText.getText().toString(),
                            owner.prop2DefaultText.getText().toString(), owner.prop3DefaultText.getText().toString(), owner.prop4DefaultText.getText().toString(), owner.prop5DefaultText.getText().toString(), owner.barcodeDefaultText.getText().toString());
                    // Called only after addProduct returns, so the reload follows the insert.
                    ProductEditorActivity.reloadRecord(owner);
                    toast = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_DatabaseFieldProductCreated), Toast.LENGTH_SHORT);
                }
                // One show call serves both outcomes of the mandatory check above.
                toast.show();
                
            }
            else
            {
                ProductsHelper database = owner.database;
                // The id text must parse as an integer. Parsing happens before the try block, so
                // the catch below covers only the database work.
                int id = Integer.parseInt(owner.productIdText.getText().toString());
                String product = owner.productDefaultText.getText().toString();
                String prop1 = owner.prop1DefaultText.getText().toString();
                String prop2 = owner.prop2DefaultText.getText().toString();
                String prop3 = owner.prop3DefaultText.getText().toString();
                String prop4 = owner.prop4DefaultText.getText().toString();
                String prop5 = owner.prop5DefaultText.getText().toString();
                String barcode = owner.barcodeDefaultText.getText().toString();
                try
                {
                    // All form values are read before the database is opened, so the try holds
                    // only the write.
                    SQLiteDatabase db = database.getWritableDatabase();
                    ContentValues values = new ContentValues();
                    values.put("Product", product);
                    values.put("Prop1", prop1);
                    values.put("Prop2", prop2);
                    values.put("Prop3", prop3);
                    values.put("Prop4", prop4);
                    values.put("Prop5", prop5);
                    values.put("Barcode", barcode);
                    // The where clause binds the id as a string argument, so only the row with
                    // that id changes. If no row matches, update changes nothing, does not throw,
                    // and the success toast still shows.
                    db.update("Products", values, "id = ? ", new String[]{Integer.toString(id)});
                }
                catch (Exception e)
                {
                    ErrorReporter logger = database.logger;
                    String source = database.context.getString(R.string.zClassDBSourceProducts);
                    String mode = database.context.getString(R.string.GeneralM);
                    // Failures are reported and then onClick returns without the toast below.
                    ConfigErrorReporter.report(e, new ErrorContext(database.context, 0), logger, source, mode);
                    return;
                }
                // This toast shows only when the update did not throw.
                Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_DatabaseFieldProductUpdated), Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            // Without the database flag, a dialog titled with the LICENSE_Database string asks yes
            // or no. YES navigates to searchIntent and NO only closes the dialog.
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(owner);
            alertDialog.setTitle(R.string.LICENSE_Database);
            alertDialog.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    owner.navigateTo(owner.searchIntent);
                }
            });
            alertDialog.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
            alertDialog.show();
        }
    }
    
    public ProductSaveListener(ProductEditorActivity activity)
    {
        this.owner = activity;
    }
}
