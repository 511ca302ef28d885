/*
 * Lets the user type the PDF417 barcode's X position in a dialog and shows it in the activity's
 * posXDefaultView. The anonymous OK handler captures the EditText. It warns with a long toast when
 * TextMatchUtil finds the field equal to an empty string, and otherwise hands the field and
 * posXDefaultView to TextCopier. Cancel only dismisses the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417;
import talvorix.posters.R;

public class BarcodePdf417PosXClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodePDF417 activity;

    public BarcodePdf417PosXClickListener(ActivityFieldPropertiesBarcodePDF417 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final EditText input = new EditText(activity);
        builder.setTitle(R.string.GeneralPositionX);
        // The number class with the decimal and signed flags lets the keyboard accept entries such
        // as -12.5, so negative and fractional positions reach the OK handler.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        builder.setView(input);
        builder.setPositiveButton(R.string.GeneralOK, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty entry leaves posXDefaultView unchanged, and the toast is the
                        // only feedback.
                        if (TextMatchUtil.matches(input, "")) {
                            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_BarcodePosX), Toast.LENGTH_LONG).show();
                        } else {
                            TextView target = activity.posXDefaultView;
                            TextCopier.copyText(input, target);
                        }
                    }
                });
        builder.setNegativeButton(R.string.GeneralCancel, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }
}
