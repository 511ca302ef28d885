/*
 * Asks for a number in a dialog when clicked and, on OK, copies the entered text into the owner's
 * stop2Default view through TextCopier; Cancel closes the dialog and leaves that view unchanged.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.posters.R;

public class RightTrimListener implements View.OnClickListener {

    public final VariableFieldLinkActivity owner;


    public RightTrimListener(VariableFieldLinkActivity owner) {
        this.owner = owner;
    }

    /**
     * When clicked, asks for the right trim value
     */
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        final EditText input = new EditText(owner);
        builder.setTitle(R.string.ACTIVITY_AVFL_DialogRightTrim);
        // The numeric input class keeps the entry to digits, so what gets copied is either digits
        // or an empty string.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        builder.setView(input);

        //See if any text
        builder.setPositiveButton(R.string.ACTIVITY_AVFL_DialogOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (input.getText().toString() != null) {
                    // The EditText itself, not its string, is handed to the helper together with
                    // the target view.
                    TextCopier.copyText(input, owner.stop2Default);
                }
            }
        });
        builder.setNegativeButton(R.string.ACTIVITY_AVFL_DialogCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }

}
