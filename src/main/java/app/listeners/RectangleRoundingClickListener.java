/*
 * Asks for the rectangle's rounding level in a number-only dialog and writes a non-empty answer
 * into defaultRoundingView through TextCopier. Before the dialog opens, the driver profile of
 * rectangle.billingHelper is cast to app.pelsavo.PrinterConfig, and a long toast warning is shown
 * when its protocol equals "STP". The dialog opens either way. Its field starts empty, and Cancel
 * only cancels, leaving the view as it was.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesRectangle;
import talvorix.posters.R;
import app.label.PrinterConfig;

/** Shows a dialog and copies information after pressing BUTTON OK (in fact, positive button) */
public class RectangleRoundingClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesRectangle rectangle;

    public RectangleRoundingClickListener(ActivityFieldPropertiesRectangle rectangle) {
        this.rectangle = rectangle;
    }

    @Override
    public void onClick(View view) {
        //Show alert
        PrinterConfig billingHelper = rectangle.billingHelper;
        // The warning does not stop the click; execution continues to the dialog after the toast.
        if (((app.pelsavo.PrinterConfig) billingHelper.driverProfile).protocol.equals("STP")) {
            Context appContext = (Context) billingHelper.appContext;
            ToastUtils.showToast(appContext, R.string.WARNING_ProtocolRectangleRounding, appContext, Toast.LENGTH_LONG);
        }

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(rectangle);
        final EditText editText = new EditText(rectangle);

        alertDialog.setTitle(R.string.ACTIVITY_AFPR_RectangleRoundingLevel);

        //And set input method
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // TYPE_CLASS_NUMBER without flags accepts unsigned whole numbers only, with no sign or
        // decimal point.
        alertDialog.setView(editText);

        //On positive button listener
        DialogInterface.OnClickListener okButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Empty input is skipped, so the existing rounding value stays in place.
                if (!TextMatchUtil.matches(editText, "")) {
                    //Text view edit new string
                    TextCopier.copyText(editText, rectangle.defaultRoundingView);
                }
            }
        };

        //On cancel button listener
        DialogInterface.OnClickListener cancelButtonListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        };

        //Initialize and show positive and negative listeners
        alertDialog.setPositiveButton(R.string.GeneralOK, okButtonListener);
        alertDialog.setNegativeButton(R.string.GeneralCancel, cancelButtonListener);

        alertDialog.show();
    }
}
