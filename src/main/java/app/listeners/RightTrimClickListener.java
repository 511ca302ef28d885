/*
 * Click handler that opens a numeric dialog for the right-trim value of a variable field link. On
 * OK it hands the entered text and the owner's stop1Default view to TextCopier. Cancel closes the
 * dialog without changes.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.posters.R;

public class RightTrimClickListener implements View.OnClickListener {
    public final VariableFieldLinkActivity owner;

    public RightTrimClickListener(VariableFieldLinkActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this.owner);
        final EditText input = new EditText(this.owner);
        alert.setTitle(R.string.ACTIVITY_AVFL_DialogRightTrim);
        // The number input type brings up a digit keyboard, so the entry is normally a whole count
        // or empty.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        alert.setView(input);
        alert.setPositiveButton(R.string.ACTIVITY_AVFL_DialogOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The dialog's EditText exists only for this click, so its text has to be passed
                // on here or it is lost once the dialog closes.
                TextCopier.copyText(input, RightTrimClickListener.this.owner.stop1Default);
            }
        });
        alert.setNegativeButton(R.string.ACTIVITY_AVFL_DialogCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancelling leaves stop1Default as it was.
                dialog.cancel();
            }
        });
        alert.show();
    }
}
