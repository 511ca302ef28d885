/*
 * Click handler that asks for a Y position for the ITF-14 barcode in a signed decimal number
 * dialog and copies the entry into the activity's default Y text view. An entry that matches the
 * empty string is refused with a long warning toast and nothing is copied. Cancel closes the
 * dialog without any change.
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

public class ITF14PositionClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeITF14 ACTIVITY;

    public ITF14PositionClickListener(ActivityFieldPropertiesBarcodeITF14 activity) {
        this.ACTIVITY = activity;
    }

    @Override
    public void onClick(final View v) {
        AlertDialog.Builder inputValueDialog = new AlertDialog.Builder(this.ACTIVITY);
        final EditText input = new EditText(this.ACTIVITY);
        inputValueDialog.setTitle(R.string.GeneralPositionY);
        // The signed and decimal flags let the numeric keyboard take values such as -2.5.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        inputValueDialog.setView(input);

        inputValueDialog.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The check runs only when OK is pressed, so the field is tested once, on confirm.
                if (TextMatchUtil.matches(input, "")) {
                    Toast.makeText(ACTIVITY.getApplicationContext(), ACTIVITY.getString(R.string.WARNING_BarcodePosY), Toast.LENGTH_LONG).show();
                } else {
                    // The listener parses nothing; the EditText itself is handed to TextCopier
                    // with the target view.
                    TextCopier.copyText(input, ACTIVITY.txtBarcodePosYDefault);
                }
            }
        });

        inputValueDialog.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel leaves the target view as it was.
                dialog.cancel();
            }
        });

        inputValueDialog.show();
    }
}
