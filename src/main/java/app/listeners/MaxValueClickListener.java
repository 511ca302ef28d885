/*
 * Asks for a maximum counter value in a number-only dialog. OK passes the entry and the activity
 * to VariableCounterActivity.padWithRefill and writes the result into maxValueDefaultView; Cancel
 * leaves the view as it was.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.posters.R;

/**
 * Click listener for the maximum value text entry button of VariableCounterActivity.
 * Opens a dialog for the user to enter the maximum counter value.
 */
public class MaxValueClickListener implements View.OnClickListener {

    public final VariableCounterActivity activity;

    public MaxValueClickListener(VariableCounterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        final EditText input = new EditText(activity);
        alert.setTitle(R.string.ACTIVITY_AVC_MaxValue);
        // Without the decimal or signed flags the keyboard offers digits only, so a value like 250
        // can be typed but -5 or 2.5 cannot.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        alert.setView(input);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                String valueText = input.getText().toString();
                // Editable.toString() gives a string that may be empty, so an empty entry also
                // goes through padWithRefill.
                if (valueText != null) {
                    activity.maxValueDefaultView.setText(VariableCounterActivity.padWithRefill(activity, input.getText().toString()));
                }
            }
        });
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }
}
