/*
 * Opens a number-entry dialog on click and, on OK, writes the entered value, after passing it
 * through VariableCounterActivity.padWithRefill, into the activity's currentValueDefaultView;
 * Cancel closes the dialog and changes nothing.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.posters.R;

public class CurrentValueClickListener implements View.OnClickListener {

    public final VariableCounterActivity activity;

    public CurrentValueClickListener(VariableCounterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        // Declared final so the anonymous OK listener below can still reach this EditText when the
        // button is pressed.
        final EditText input = new EditText(activity);
        alert.setTitle(R.string.ACTIVITY_AVC_CurrentValue);
        // TYPE_CLASS_NUMBER brings up a digit keyboard, but it does not stop an empty entry from
        // reaching OK.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        alert.setView(input);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (input.getText().toString()!= null) {
                    // The raw text and the activity go to padWithRefill, and its result, not the
                    // raw text, is what the view shows.
                    activity.currentValueDefaultView.setText(VariableCounterActivity.padWithRefill(activity, input.getText().toString()));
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
