/*
 * Shows a number-entry dialog for the left-trim value and, on OK, passes the input to
 * TextCopier.copyText with the activity's start5Default as target; Cancel dismisses it without
 * changes.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.posters.R;

public class LeftTrimClickListener4 implements View.OnClickListener {

    public final VariableFieldLinkActivity activity;

    public LeftTrimClickListener4(VariableFieldLinkActivity linkActivity) {
        activity = linkActivity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        // Final so the OK callback can read this field after the dialog has been shown.
        final EditText input = new EditText(activity);
        alert.setTitle(R.string.ACTIVITY_AVFL_DialogLeftTrim);
        // Only the number class is set, with no decimal or sign flags, unlike the line, paragraph
        // and rectangle dialogs in this package.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        alert.setView(input);
        alert.setPositiveButton(R.string.ACTIVITY_AVFL_DialogOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (input.getText().toString() != null) {
                    // The typed text goes to copyText with start5Default as the destination when
                    // OK is pressed.
                    TextCopier.copyText(input, activity.start5Default);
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
