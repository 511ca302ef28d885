/*
 * Opens a one-field text dialog on each tap. On OK, non-empty input is copied into the owner's
 * prop1DefaultText view and empty input gets a warning toast instead. Cancel closes the dialog
 * without changes.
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

public class PropertyEditClickListener implements View.OnClickListener {
    public final ProductEditorActivity owner;
    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(owner);
        // Declared final so the anonymous OK handler can read it after the dialog is shown; a
        // fresh field is created on every tap.
        final EditText editText = new EditText(owner);
        alert.setTitle(R.string.ACTIVITY_ADEP_TXTProp1);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        alert.setView(editText);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The check runs when OK is pressed, not while typing, so the dialog closes either
                // way and an empty entry leaves the target text as it was.
                if (TextMatchUtil.matches(editText, "")){//Empty field not allowed
                    Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.WARNING_DatabaseFieldEmpty), Toast.LENGTH_SHORT).show();
                }else{
                    TextView targetView = owner.prop1DefaultText;
                    TextCopier.copyText(editText, targetView);
                }
            }
        });

        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        alert.show();
    }
    public PropertyEditClickListener(ProductEditorActivity owner) {
        this.owner = owner;
    }
}
