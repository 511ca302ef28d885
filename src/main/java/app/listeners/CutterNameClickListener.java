/*
 * Lets the user set a cutter name from a plain-text dialog whose OK button checks the entry before
 * it reaches the activity's labelsNumberText; Cancel only dismisses the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

public class CutterNameClickListener implements View.OnClickListener {

    public final CutterPropertiesActivity activity;

    public CutterNameClickListener(CutterPropertiesActivity cpa) {
        activity = cpa;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        // Final so the anonymous OK listener can read the same EditText once the button is
        // pressed.
        final EditText input = new EditText(activity);
        alert.setTitle(R.string.ACTIVITY_APC_CutterName);
        // TYPE_CLASS_TEXT accepts any characters, so the empty check in the OK handler is the only
        // filtering this dialog does.
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        alert.setView(input);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // An empty name is refused with a toast warning, and labelsNumberText keeps the
                // previous name.
                if (TextMatchUtil.matches(input, "")) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_Empty_Name), Toast.LENGTH_LONG).show();
                } else {
                    // Reached only for non-empty input; the name is copied into labelsNumberText
                    // when OK is pressed, not while the user types.
                    TextCopier.copyText(input, activity.labelsNumberText);
                }
            }
        });
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }
}
