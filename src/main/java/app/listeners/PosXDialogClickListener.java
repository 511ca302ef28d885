/*
 * Click handler that prompts for the QR code's X position in a dialog and writes it into the
 * owner's posX view. Each click builds a new dialog whose numeric field accepts decimals and a
 * minus sign. OK shows a warning toast on empty input, which is detected through TextMatchUtil,
 * and otherwise copies the text with TextCopier. Cancel only closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeQR;
import talvorix.posters.R;

public class PosXDialogClickListener implements View.OnClickListener {
    public final ActivityFieldPropertiesBarcodeQR owner;
    public PosXDialogClickListener(ActivityFieldPropertiesBarcodeQR qr) {
        owner = qr;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder b = new AlertDialog.Builder(owner);
        final EditText edittext = new EditText(owner);
        b.setTitle(R.string.GeneralPositionX);
        // The input type limits the keyboard to numbers, but the typed text is copied as it
        // stands, with no parsing in this class.
        edittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
        b.setView(edittext);
        b.setPositiveButton(
                R.string.GeneralOK,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        if (TextMatchUtil.matches(edittext,"")) {
                            // On this branch the posX view keeps its old text.
                            Toast.makeText(owner.getApplicationContext(),
                                    owner.getString(R.string.WARNING_BarcodePosX),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            TextView targetView = owner.posXDefaultText;
                            TextCopier.copyText(edittext, targetView);
                        }
                    }
                });

        b.setNegativeButton(
                R.string.GeneralCancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
        b.show();
    }
}
