/*
 * Opens a dialog with a numeric field for a barcode's vertical position. On OK, an empty entry
 * only shows a warning toast; any other text is copied into the activity's position-Y view. Cancel
 * just closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeCodabar;
import talvorix.posters.R;

public class BarcodePosYClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeCodabar activity;
    public BarcodePosYClickListener(ActivityFieldPropertiesBarcodeCodabar activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder barcodePosYDialog = new AlertDialog.Builder(activity);
        final EditText input = new EditText(activity);
        barcodePosYDialog.setTitle(R.string.GeneralPositionY);
        // The signed and decimal flags let the keyboard accept values such as -2.5, not only
        // positive whole numbers.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        barcodePosYDialog.setView(input);
        barcodePosYDialog.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // When the field matches the empty string, posYDefault keeps its previous text and
                // only the warning appears.
                if(TextMatchUtil.matches(input, "")){
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_BarcodePosY), Toast.LENGTH_LONG).show();
                }else{
                    TextView textView = activity.posYDefault;
                    // Only posYDefault changes. The dialog closes on its own after this
                    // positive-button handler returns.
                    TextCopier.copyText(input, textView);
                }
            }
        });
        barcodePosYDialog.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancelling discards the typed text and leaves the position view untouched.
                dialog.cancel();
            }
        });
        barcodePosYDialog.show();
    }
}
