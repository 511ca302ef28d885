package app.listeners;

import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

/**
 * Steps back to the previous customer record, skipping ids that show only default values, and
 * stops at the first record.
 */
public class PreviousRecordClickListener2 implements View.OnClickListener {
    public final CustomerEditActivity owner;
    @Override
    public void onClick(View v) {
        String lastId = "";
        if (owner.customerIdText.getText().equals(" ")){
            owner.loadCustomer();
        }
        // The id field must hold an integer here, because parseInt throws on anything else.
        if (Integer.parseInt(owner.customerIdText.getText().toString()) > 0) {//Not At The start of the database
            int currentDBID = Integer.parseInt(owner.customerIdText.getText().toString());//Record ID
            Cursor cursor = owner.customerDatabase.getById(currentDBID);//Retrieve cursor
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // If the current id has no row, lastId stays empty and the comparison below
                    // uses that.
                    lastId = CustomerEditActivity.getRowId(owner, cursor);
                }
            }
            // "k" remains when no first record is found. It fails parseInt, so firstNumber falls
            // back to 0 and the search may run down to id 0.
            String firstId = "k";
            Cursor upcomingCursor = owner.customerDatabase.getFirstRow();
            if(upcomingCursor != null){
                if(upcomingCursor.moveToFirst()){
                    firstId = CustomerEditActivity.getRowId(owner, upcomingCursor);
                }
            }
            int firstNumber = 0;
            try {
                firstNumber = Integer.parseInt(firstId);
            } catch (NumberFormatException ex) {
                System.out.println("ERRO GRAVE FORMATO NUMERO EN DATABASE CLIENTES");
            }
            // Ids are compared as strings, so the start is recognised by the first record's id
            // rather than by reaching 0.
            if (!lastId.equals(firstId)) {
                // showDefaults runs before each bind, so an id with no row leaves the default name
                // showing, which is what the loop tests.
                owner.showDefaults();
                int oldId = Integer.parseInt(owner.customerIdText.getText().toString()) - 1;
                owner.customerIdText.setText(Integer.toString(oldId));
                cursor = owner.customerDatabase.getById(oldId);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        owner.bindCustomer(cursor);
                    }
                }
                // Example: at id 7, with first id 3 and no rows for 6 and 5, the search loads 6,
                // then 5, then stops at 4. It also stops at firstNumber even if that id still
                // shows defaults.
                while (owner.nameText.getText().toString().equals(owner.getResources().getString(R.string.GeneralDefault)) && oldId > firstNumber) {//Dont stop until we find something legit
                    owner.showDefaults();
                    oldId -= 1;
                    cursor = owner.customerDatabase.getById(oldId);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            owner.bindCustomer(cursor);
                        }
                    }
                }
            } else {//The very first entry
                Toast toast = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_DatabaseFieldStartReached), Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            Toast toast = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_DatabaseFieldStartReached), Toast.LENGTH_SHORT);
            toast.show();
        }
    }
    public PreviousRecordClickListener2(CustomerEditActivity owner) {
        this.owner = owner;
    }
}
