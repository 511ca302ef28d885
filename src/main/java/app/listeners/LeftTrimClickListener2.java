/*
 * Opens a dialog that asks for a left-trim number each time its view is clicked. On OK the typed
 * text is copied into the owner's start3Default text view through TextCopier, and Cancel only
 * dismisses the dialog. The dialog and its field are rebuilt on every click, so each one starts
 * empty.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import talvorix.posters.R;

public class LeftTrimClickListener2 implements View.OnClickListener {
    public final VariableFieldLinkActivity owner;

    public LeftTrimClickListener2(VariableFieldLinkActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        final EditText input = new EditText(owner);
        builder.setTitle(R.string.ACTIVITY_AVFL_DialogLeftTrim);
        // TYPE_CLASS_NUMBER without extra flags brings up a digits-only keyboard, so no sign or
        // decimal point can be typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        builder.setView(input);
        builder.setPositiveButton(R.string.ACTIVITY_AVFL_DialogOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int d) {
                if (input.getText().toString()!=null){
                    TextView highlightLeftTrim3 = owner.start3Default;
                    TextCopier.copyText(input, highlightLeftTrim3);
                }
            }
        });
        builder.setNegativeButton(R.string.ACTIVITY_AVFL_DialogCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int d) {
                //If canceled
                dialog.cancel();
            }
        });
        builder.show();
    }
}
