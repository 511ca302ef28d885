/*
 * Shows a dialog on the QR barcode screen, titled with the Y-position string and holding a numeric
 * text box. On OK, an empty entry shows the Y-position warning toast, and any other entry is
 * passed with posYDefaultText to TextCopier.copyText. Cancel discards the entry.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeQR;
import talvorix.posters.R;

public class PositionYDialogClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeQR activity;

    public PositionYDialogClickListener(ActivityFieldPropertiesBarcodeQR activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final EditText input = new EditText(activity);

        builder.setTitle(R.string.GeneralPositionY);
        // Signed decimal flags allow values such as -2.25 or 8. The input type does not limit the
        // range, so any limits must be checked where the value is later used.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL |
                InputType.TYPE_NUMBER_FLAG_SIGNED);
        builder.setView(input);

        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The empty check comes before the copy, so posYDefaultText never receives an
                // empty entry from this dialog.
                if (TextMatchUtil.matches(input, "")) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_BarcodePosY), Toast.LENGTH_LONG).show();
                } else {
                    TextCopier.copyText(input, activity.posYDefaultText);
                }
            }

        });

        // Set the behavior for the Cancel option
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Cancel closes the dialog without touching posYDefaultText.
                dialog.cancel();
            }
        });
        builder.show();
    }
}
