package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import talvorix.posters.R;

/**
 * Listener class for the button to set the right trim value of the activity
 * */
public class RightTrimClickListener2 implements android.view.View.OnClickListener {

    /**
     * The field link screen whose stop4Default view shows the right trim value.
     */
    public final VariableFieldLinkActivity owner;

    @Override
    public void onClick(View v) {
        // Get a new AlertDialog Builder object
        AlertDialog.Builder alertKey = new AlertDialog.Builder(owner);

        // Set an EditText view to insert a new value
        final EditText editTextKey = new EditText(owner);
        alertKey.setTitle(R.string.ACTIVITY_AVFL_DialogRightTrim);
        // Number input without sign or decimal flags allows only non-negative whole numbers such
        // as 3. The entry can still be left empty.
        editTextKey.setInputType(InputType.TYPE_CLASS_NUMBER);
        alertKey.setView(editTextKey);

        // Set the positive button element
        alertKey.setPositiveButton(R.string.ACTIVITY_AVFL_DialogOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Check if there is a text for the right trim
                if (editTextKey.getText().toString() != null) {
                    // Set the right trim value for the activity
                    final TextView viewKey = owner.stop4Default;
                    // Copied as typed with no parsing, so an empty entry is copied too.
                    TextCopier.copyText(editTextKey, viewKey);
                }
            }
        });

        // Set the negative button element
        alertKey.setNegativeButton(R.string.ACTIVITY_AVFL_DialogCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel closes the dialog and leaves the right trim value unchanged.
                dialog.cancel();
            }
        });

        // Show the alert dialog
        alertKey.show();
    }

    public RightTrimClickListener2(VariableFieldLinkActivity owner) {
        this.owner = owner;
    }
}
