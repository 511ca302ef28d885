/*
 * Shows a numeric dialog for the right trim count of VariableFieldLinkActivity. OK passes the
 * entry and stop3Default to TextCopier.copyText, and Cancel closes the dialog and leaves
 * stop3Default unchanged.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.posters.R;

public class RightTrimDialogClickListener implements View.OnClickListener {

    public final VariableFieldLinkActivity owner;

    public RightTrimDialogClickListener(VariableFieldLinkActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        // Declared final so the anonymous OK listener can read the entry when the button is
        // pressed.
        final EditText editText = new EditText(owner);

        builder.setTitle(R.string.ACTIVITY_AVFL_DialogRightTrim);
        // Digits only: no sign or decimal point can be typed, so entries look like 4 or 10.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        builder.setView(editText);

        builder.setPositiveButton(R.string.ACTIVITY_AVFL_DialogOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if(editText.getText().toString() != null ) {
                    TextCopier.copyText(editText, owner.stop3Default);
                }
            }
        });

        builder.setNegativeButton(R.string.ACTIVITY_AVFL_DialogCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
