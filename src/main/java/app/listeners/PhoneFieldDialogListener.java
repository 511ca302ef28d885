/*
 * Opens a text-input dialog for a customer's phone value. On OK, a blank entry shows a warning
 * toast; any other text is copied into the owner's phoneText view. Cancel closes the dialog
 * without changes.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

public class PhoneFieldDialogListener implements View.OnClickListener {
    public final CustomerEditActivity owner;

    public PhoneFieldDialogListener(CustomerEditActivity customerEditActivity) {
        this.owner = customerEditActivity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder popUpNameBuilder = new AlertDialog.Builder(this.owner);
        final EditText input = new EditText(this.owner);
        popUpNameBuilder.setTitle(R.string.ACTIVITY_ADEC_TXTPhone);
        // General text input rather than a phone type, so any characters are accepted.
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        popUpNameBuilder.setView(input);
        popUpNameBuilder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When the input matches the empty string, the warning shows and phoneText keeps
                // its previous value, though the dialog still closes.
                if (TextMatchUtil.matches(input, "")) {
                    Toast.makeText(owner.getApplicationContext(),
                            owner.getString(R.string.WARNING_DatabaseFieldEmpty),
                            Toast.LENGTH_LONG).show();
                } else {
                    TextCopier.copyText(input, owner.phoneText);
                }
            }
        });
        popUpNameBuilder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the dialog and leaves phoneText as it was.
                dialog.cancel();
            }
        });
        popUpNameBuilder.show();
    }
}
