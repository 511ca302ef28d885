/*
 * Click handler that asks for the ITF-14 bar space in a dialog with a numeric input. OK copies
 * non-empty text into the activity's txtBarSpaceDefault, and shows a warning toast when the input
 * matches the empty string; Cancel only closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14;
import talvorix.posters.R;

public class ItfSpaceDialogListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeITF14 activity;

    public ItfSpaceDialogListener(ActivityFieldPropertiesBarcodeITF14 itfSpaceDialog) {
        activity = itfSpaceDialog;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder editDialog = new AlertDialog.Builder(activity);
        // Declared final so the anonymous OK listener can still read it when the button is
        // pressed.
        final EditText input = new EditText(activity);
        editDialog.setTitle(R.string.ACTIVITY_AFPBI14_BarSpace);
        // The decimal and signed flags let the keyboard accept values like -1.5; nothing checks
        // the range here.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
        editDialog.setView(input);
        editDialog.setPositiveButton(R.string.GeneralOK,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // On empty input the toast is shown and txtBarSpaceDefault keeps its
                        // previous value, because the copy is skipped.
                        if (TextMatchUtil.matches(input, "")) {
                            Toast.makeText(activity.getApplicationContext(),
                                    activity.getString(R.string.WARNING_BarcodeI14BarSpace),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            TextCopier.copyText(input, activity.txtBarSpaceDefault);
                        }
                    }
                });
        editDialog.setNegativeButton(R.string.GeneralCancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
        editDialog.show();
    }
}
