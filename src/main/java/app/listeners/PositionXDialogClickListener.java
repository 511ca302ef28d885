/*
 * Opens a dialog for entering the X position of a Data Matrix barcode and copies the value into
 * the activity's posXDefault field. A new dialog and EditText are built per click, so the box
 * starts empty. The keyboard allows a sign and a decimal point, so entries such as -12.5 are
 * possible. On OK, when TextMatchUtil.matches(input, "") holds, a long toast shows the X position
 * warning and posXDefault stays as it was; otherwise TextCopier copies the input.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix;
import talvorix.posters.R;

public class PositionXDialogClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeDatamatrix activity;

    public PositionXDialogClickListener(ActivityFieldPropertiesBarcodeDatamatrix activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Final so the anonymous OK listener can capture it and read its text later.
        final EditText input = new EditText(activity);

        builder.setTitle(R.string.GeneralPositionX);

        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        builder.setView(input);

        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextMatchUtil.matches(input, "")) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_BarcodePosX), Toast.LENGTH_LONG).show();
                } else {
                    TextCopier.copyText(input, activity.posXDefault);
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
