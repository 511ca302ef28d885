/*
 * Click handler that asks for the paragraph's vertical separation in a signed decimal number
 * dialog and copies the entry into the activity's misc default text view. An entry that matches
 * the empty string is refused with a long empty-value warning toast, and nothing is copied. Cancel
 * closes the dialog and leaves the view as it was.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;
import talvorix.posters.R;

public class ParagraphSeparationClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesParagraph ACTIVITY;

    public ParagraphSeparationClickListener(ActivityFieldPropertiesParagraph activity) {
        this.ACTIVITY = activity;
    }

    @Override
    public void onClick(final View v) {
        AlertDialog.Builder inputValueDialog = new AlertDialog.Builder(this.ACTIVITY);
        final EditText input = new EditText(this.ACTIVITY);
        inputValueDialog.setTitle(R.string.ACTIVITY_AFPPA_VerticalSeparation);
        // The numeric keyboard accepts a sign and a decimal point, so values like -0.5 can be
        // typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        inputValueDialog.setView(input);

        inputValueDialog.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The empty check runs only on OK, once per confirm, not while typing.
                if (TextMatchUtil.matches(input, "")) {
                    Toast.makeText(ACTIVITY.getApplicationContext(), ACTIVITY.getString(R.string.GeneralWarningEmptyValue), Toast.LENGTH_LONG).show();
                } else {
                    // No number is parsed in this listener; the EditText itself is passed to
                    // TextCopier with the target view.
                    TextCopier.copyText(input, ACTIVITY.miscTextDefault);
                }
            }
        });

        inputValueDialog.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel leaves the misc default view unchanged.
                dialog.cancel();
            }
        });

        inputValueDialog.show();
    }
}
