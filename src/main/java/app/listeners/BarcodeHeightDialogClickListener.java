/*
 * Asks for a Codabar barcode height in a numeric dialog when a view is clicked. On OK, an entry
 * that TextMatchUtil.matches against the empty string shows the barcode-height warning as a long
 * toast. Otherwise TextCopier.copyText gets the EditText and the activity's heightDefault. Cancel
 * only cancels the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeCodabar;
import talvorix.posters.R;

public class BarcodeHeightDialogClickListener implements View.OnClickListener {

    private final ActivityFieldPropertiesBarcodeCodabar activity;

    public BarcodeHeightDialogClickListener(ActivityFieldPropertiesBarcodeCodabar activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        final EditText editText = new EditText(activity);

        dialog.setTitle(R.string.GeneralHeight);

        // The flags OR numeric input together with the decimal and signed options, so the keyboard
        // accepts values such as -2.5. No range check on the number happens in this listener.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);

        dialog.setView(editText);

        dialog.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                if (TextMatchUtil.matches(editText, "")) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_BarcodeHeight), Toast.LENGTH_LONG).show();
                } else {
                    TextCopier.copyText(editText, activity.heightDefault);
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
