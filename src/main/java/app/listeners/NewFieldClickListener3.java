/*
 * Prepares the customer edit screen for a new record. It shows a short notice, calls the owner's
 * showDefaults, and then puts a single space in the customer id field; the space is written after
 * showDefaults.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

public class NewFieldClickListener3 implements View.OnClickListener {

    public final CustomerEditActivity owner;

    public NewFieldClickListener3(CustomerEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        //Show helpful message
        Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_DatabaseNewField), Toast.LENGTH_SHORT).show();

        //Set a clean user id
        owner.showDefaults();
        owner.customerIdText.setText(" ");

    }
}
