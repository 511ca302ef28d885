/*
 * Click handler that asks for a name in a plain-text dialog and copies it into the customer
 * editor's name view. Each click creates a new dialog. OK checks the input with TextMatchUtil
 * against the empty string, then either shows the empty-field warning toast or copies the text
 * through TextCopier. Cancel only closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import talvorix.posters.R;

public class TextInputDialogClickListener implements View.OnClickListener {
    public final CustomerEditActivity owner;
    public TextInputDialogClickListener(CustomerEditActivity owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.owner);
        // Final because the OK listener reads it later, after the dialog has been shown and the
        // user has typed.
        final EditText editText = new EditText(this.owner);
        dialogBuilder.setTitle(R.string.ACTIVITY_ADEC_TXTName);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        dialogBuilder.setView(editText);
        dialogBuilder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextMatchUtil.matches(editText,"")) {
                    // The name view keeps its previous text when this warning is shown.
                    Toast.makeText(
                            TextInputDialogClickListener.this.owner.getApplicationContext(),
                            TextInputDialogClickListener.this.owner.getString(R.string.WARNING_DatabaseFieldEmpty),
                            Toast.LENGTH_LONG).show();
                } else {
                    TextView targetView = TextInputDialogClickListener.this.owner.nameText;
                    TextCopier.copyText(editText, targetView);
                }
            }
        });
        dialogBuilder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        dialogBuilder.show();
    }
}
