/*
 * Shows a dialog with a numeric EditText for the counter length of VariableCounterActivity. OK
 * passes the entry and counterLengthDefaultView to TextCopier.copyText, and Cancel closes the
 * dialog and leaves the view unchanged.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.posters.R;

public class CounterLengthDialogClickListener implements View.OnClickListener {

    public final VariableCounterActivity owner;

    public CounterLengthDialogClickListener(VariableCounterActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        // Declared final so the anonymous OK listener can read the entry when the button is
        // pressed.
        final EditText editText = new EditText(owner);

        builder.setTitle(R.string.ACTIVITY_AVC_CounterLength);
        // TYPE_CLASS_NUMBER gives a digits-only keyboard with no sign or decimal point, so an
        // entry like 12 can be typed but -3 or 1.5 cannot.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        builder.setView(editText);

        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (editText.getText().toString() != null) {
                    TextCopier.copyText(editText, owner.counterLengthDefaultView);
                }
            }
        });

        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
