package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import talvorix.posters.R;

/**
 * Listener class for the button to set the counter refill character of the activity
 * */
public class CounterRefillCharClickListener implements android.view.View.OnClickListener {

    /**
     * The variable counter screen whose refill character view receives the entry.
     */
    public final VariableCounterActivity owner;

    @Override
    public void onClick(View v) {
        // Get a new AlertDialog Builder object
        AlertDialog.Builder alertKey = new AlertDialog.Builder(owner);

        // Set an EditText view to insert a new value
        final EditText editTextKey = new EditText(owner);
        alertKey.setTitle(R.string.ACTIVITY_AVC_CounterRefillChar);
        // Nothing limits the entry to one character.
        editTextKey.setInputType(InputType.TYPE_CLASS_TEXT);
        alertKey.setView(editTextKey);

        // Set the positive button element
        alertKey.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Check if there is a text for the refill character
                if (editTextKey.getText().toString() != null) {
                    // Set the refill character for the activity
                    final TextView viewKey = owner.refillCharDefaultView;
                    // Any entry is copied as typed, whether it is empty or several characters
                    // long.
                    TextCopier.copyText(editTextKey, viewKey);
                }
            }
        });

        // Set the negative button element
        alertKey.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel closes the dialog without changing the refill character.
                dialog.cancel();
            }
        });

        // Show the alert dialog
        alertKey.show();
    }

    public CounterRefillCharClickListener(VariableCounterActivity owner) {
        this.owner = owner;
    }
}
