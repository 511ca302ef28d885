/*
 * Steps the product editor back to the previous stored product, using the id shown in
 * productIdText. Ids whose lookup leaves the editor showing default values are skipped, down to
 * the id of the database's first row. A start-reached notice appears when the editor is already at
 * the first row or the id is not a positive number.
 */
package app.listeners;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

public class PreviousItemClickListener implements View.OnClickListener {

    public final ProductEditorActivity activity;
    public PreviousItemClickListener(ProductEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Cursor productCursor;
        int productCheck = 0;
        String productCount = "";
        String firstProductCount;
        // When the id view holds a single space, loadRecord runs before the id is parsed.
        if(activity.productIdText.getText().equals(" ")){
            activity.loadRecord();
        }
        try{
            productCheck = Integer.parseInt(activity.productIdText.getText().toString());
        }catch(NumberFormatException numberError){
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNIN_DatabaseIDChanged), Toast.LENGTH_LONG).show();
            // A non-numeric id is treated as 0, which skips every lookup and ends in the
            // start-reached notice.
            productCheck = 0;
        }
        if(productCheck > 0){
            productCursor = activity.database.getById(productCheck);
            if(productCursor != null && productCursor.moveToFirst()){
                // productCount holds the id read back from the matching row, or an empty string
                // when no row has that id.
                productCount = ProductEditorActivity.getRecordId(activity, productCursor);
            }else{
                productCount = "";
            }
            if(productCursor != null) productCursor.close();
            productCursor = activity.database.getFirstRow();
            if(productCursor != null && productCursor.moveToFirst()){
                firstProductCount = ProductEditorActivity.getRecordId(activity, productCursor);
            }else{
                // The sentinel k cannot be parsed, so productLimit stays 0 when the table has no
                // first row.
                firstProductCount = "k";
            }
            if(productCursor != null) productCursor.close();
            int productLimit = 0;
            try{
                productLimit = Integer.parseInt(firstProductCount);
            }catch(NumberFormatException numberError){
                System.out.println("ERRO GRAVE QUE CORREXIER CONVERTINDO NUMERO NA BASE DE DATOS DE PRODUCTOS");
            }
            // Equal ids mean the editor already shows the first row, so nothing moves and the
            // notice is shown instead.
            if(!productCount.equals(firstProductCount)){
                activity.showDefaults();
                // The id is re-read after showDefaults, lowered by one and written back, and that
                // record is shown over the reset defaults if it exists.
                productCheck = Integer.parseInt(activity.productIdText.getText().toString())-1;
                activity.productIdText.setText(Integer.toString(productCheck));
                productCursor = activity.database.getById(productCheck);
                if(productCursor != null && productCursor.moveToFirst()){
                    activity.showCursor(productCursor);
                }
                // Keeps stepping down while productDefaultText still shows the GeneralDefault
                // text, but stops at the first row's id. For example, starting from 7 with the
                // first row at 3 and ids 6 and 5 absent, it tries 6, then 5, then 4, and stops at
                // 4 if that record replaces the default text.
                while(activity.productDefaultText.getText().toString().equals(activity.getResources().getString(R.string.GeneralDefault)) && productCheck > productLimit){
                    activity.showDefaults();
                    productCheck--;
                    if(productCursor != null) productCursor.close();
                    productCursor = activity.database.getById(productCheck);
                    if(productCursor != null && productCursor.moveToFirst()){
                        activity.showCursor(productCursor);
                    }
                }
                // Each cursor is closed before the next lookup replaces it. The return skips the
                // start-reached notice.
                if(productCursor != null) productCursor.close();
                return;
            }
        }
        Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.NOTICE_DatabaseFieldStartReached), Toast.LENGTH_SHORT).show();
    }
}
