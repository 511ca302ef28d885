/*
 * Shows a one-line text dialog for the first address field when a view is clicked. On OK, an entry
 * that TextMatchUtil.matches against the empty string raises a long toast and leaves the activity
 * untouched. Any other entry goes to TextCopier.copyText with the activity's textAddress1Default
 * as target. Cancel only cancels the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

public class Address1DialogClickListener implements View.OnClickListener {

    private final ActivityDatabaseEditorProvider activity;

    public Address1DialogClickListener(ActivityDatabaseEditorProvider activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // The builder and the EditText are created afresh on each click, so nothing typed in an
        // earlier dialog carries over into a new one.
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        final EditText editText = new EditText(activity);

        dialog.setTitle(R.string.ACTIVITY_ADEC_TXTAddress1);

        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        dialog.setView(editText);

        dialog.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                if (TextMatchUtil.matches(editText, "")) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_DatabaseFieldEmpty), Toast.LENGTH_LONG).show();
                } else {
                    TextCopier.copyText(editText, activity.textAddress1Default);
                }
            }
        });

        dialog.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        dialog.show();
    }
}
