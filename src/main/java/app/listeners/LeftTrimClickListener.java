/*
 * Asks for a whole number in a dialog for the variable field link screen. When OK is pressed,
 * whatever was typed is copied into the start1Default view.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import talvorix.posters.R;

public class LeftTrimClickListener implements View.OnClickListener {
    public final VariableFieldLinkActivity owner;

    public LeftTrimClickListener(VariableFieldLinkActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(owner);
        final EditText editText = new EditText(owner);
        alert.setTitle(R.string.ACTIVITY_AVFL_DialogLeftTrim);
        // TYPE_CLASS_NUMBER brings up a digit keypad, so ordinary entries hold only digits, though
        // an empty entry is still possible.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        alert.setView(editText);
        alert.setPositiveButton(R.string.ACTIVITY_AVFL_DialogOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if(editText.getText().toString() != null) {
                    // The entry reaches TextCopier even when it is empty. No toast is shown,
                    // unlike in the city and option dialogs.
                    TextView target = owner.start1Default;
                    TextCopier.copyText(editText, target);
                }
            }
        });
        alert.setNegativeButton(R.string.ACTIVITY_AVFL_DialogCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        alert.show();
    }
}
