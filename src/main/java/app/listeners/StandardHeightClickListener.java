/*
 * Opens a dialog for entering a standard barcode's height and copies the value into the activity's
 * heightDefaultText field. Each click builds a new dialog and input box, so nothing typed earlier
 * remains. The keyboard permits a sign and a decimal point, so entries such as -3.75 are possible.
 * On OK, when TextMatchUtil.matches(input, "") holds, a long toast shows the barcode height
 * warning and heightDefaultText stays unchanged; otherwise TextCopier copies the input.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard;
import talvorix.posters.R;

public class StandardHeightClickListener implements View.OnClickListener  {

    public final ActivityFieldPropertiesBarcodeStandard activity;

    public StandardHeightClickListener(ActivityFieldPropertiesBarcodeStandard activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Final so the anonymous OK listener can capture it and read its text later.
        final EditText input = new EditText(activity);

        builder.setTitle(R.string.GeneralHeight);

        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        builder.setView(input);

        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextMatchUtil.matches(input, "")) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_BarcodeHeight), Toast.LENGTH_LONG).show();
                } else {
                    TextCopier.copyText(input, activity.heightDefaultText);
                }
            }
        });

        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
