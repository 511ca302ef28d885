/*
 * On click, when the name field is not empty, it searches customers by name prefix. It loads all
 * customer names and, through a raw query, all customer ids. It then picks the id whose name
 * starts with the typed text and binds that customer into the editing activity. A failed id query
 * is reported through ConfigErrorReporter, and no match shows a short toast.
 */
package app.listeners;

import android.annotation.SuppressLint;
import android.database.Cursor;
import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

import java.util.ArrayList;

import app.database.CustomersHelper;
import app.database.ErrorContext;
import app.legacy.ConfigErrorReporter;
import app.logging.ErrorReporter;

public class SearchClickListener2 implements View.OnClickListener {

    public final CustomerEditActivity target;

    public SearchClickListener2(CustomerEditActivity target) {
        this.target = target;
    }

    @SuppressLint("Range")
    @Override
    public void onClick(View view) {
        if (!target.nameText.getText().toString().equals("")) {

            ArrayList names = new ArrayList();
            ArrayList customers = new ArrayList();

            // Names and ids come from separate reads and are paired by index, so both lists must
            // follow the same customer order.
            names = target.customerDatabase.getNames();

            CustomersHelper helper = target.customerDatabase;
            customers = null;
            try {
                ArrayList found = new ArrayList();
                Cursor cursor = helper.getReadableDatabase().rawQuery("select * from Customers", null);
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    found.add(cursor.getString(cursor.getColumnIndex("id")));
                    cursor.moveToNext();
                }
                cursor.close();
                customers = found;
            } catch (Exception ex) {
                ErrorReporter reporter = helper.logger;
                String source = helper.context.getString(R.string.zClassDBSourceCustomers);
                String question = helper.context.getString(R.string.GeneralQ);
                ConfigErrorReporter.report(ex, new ErrorContext(helper.context, 0), reporter, source, question);
            }

            int textLength = target.nameText.getText().length();
            // 999999 means no match. Each matching name overwrites key, so the last match in list
            // order wins.
            int key = 999999;
            for (int i = 0; i < names.size(); i++) {
                String testName = "_________________";
                try {
                    // Compares only the first textLength characters. Example: typed "Jo" and names
                    // "Ann", "John" give "An" and "Jo", so key becomes the id at index 1. A name
                    // shorter than the text throws, and the placeholder stays.
                    testName = names.get(i).toString().substring(0, textLength);
                } catch (StringIndexOutOfBoundsException ioobe) {
                    // names shorter than the typed text cannot match
                }
                if (testName.equals(target.nameText.getText().toString())) {
                    key = Integer.parseInt((String) customers.get(i));
                }
            }

            // Only keys below 999999 count as found, and the customer is bound only when the
            // cursor has a first row.
            if (key < 999999) {
                Cursor c = target.customerDatabase.getById(key);
                if (c != null) {
                    if(c.moveToFirst()){
                        target.bindCustomer(c);
                    }
                }
            } else {
                Toast.makeText(target.getApplicationContext(), target.getString(R.string.NOTICE_DatabaseSearchFailed), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
