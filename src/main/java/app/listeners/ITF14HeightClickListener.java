/*
 * Opens a dialog for entering an ITF-14 barcode height and copies the typed value into the
 * activity's txtBarcodeHeightDefault field. A new dialog and EditText are built on every click, so
 * the box starts empty each time. The keyboard is numeric with the sign and decimal flags,
 * allowing entries such as -2.5. On OK, when TextMatchUtil.matches(input, "") holds, a long toast
 * shows the barcode height warning and the field stays unchanged; otherwise TextCopier copies the
 * input across.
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

public class ITF14HeightClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeITF14 activity;

    public ITF14HeightClickListener(ActivityFieldPropertiesBarcodeITF14 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Declared final so the anonymous OK listener can read it when the button is pressed.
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
                    TextCopier.copyText(input, activity.txtBarcodeHeightDefault);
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
