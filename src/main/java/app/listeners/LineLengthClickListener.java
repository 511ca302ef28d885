/*
 * Edits a line field's length: a dialog with a signed decimal keyboard collects the value, and OK
 * either refuses an empty entry or passes the text to TextCopier.copyText with the activity's
 * heightDefaultView as target.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesLine;
import talvorix.posters.R;

public class LineLengthClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesLine activity;

    public LineLengthClickListener(ActivityFieldPropertiesLine clas) {
        activity = clas;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        // Final so the anonymous OK listener can reach this EditText when the button is pressed.
        final EditText input = new EditText(activity);
        alert.setTitle(R.string.GeneralLength);
        // The flags are OR-ed together (number class, decimal point, minus sign), so entries such
        // as -2.5 can be typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        alert.setView(input);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // An empty entry only shows a warning toast, and heightDefaultView keeps its old value.
                if (TextMatchUtil.matches(input, "")) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_LineLenght), Toast.LENGTH_LONG).show();
                } else {
                    // Reached only for non-empty input; the length text is written into
                    // heightDefaultView.
                    TextCopier.copyText(input, activity.heightDefaultView);
                }
            }
        });
        // Cancel only closes the dialog and touches nothing on the activity.
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }
}
