/*
 * Opens a dialog with a number box when the PDF417 width-proportion setting is clicked. On OK,
 * input that TextMatchUtil.matches pairs with the empty string shows a long warning toast, and
 * widthPropDefaultView is left as it was. Any other input is handed to TextCopier.copyText, which
 * writes it into that view on the activity. Cancel closes the dialog and writes nothing back.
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

public class BarcodePdf417ProportionListener implements View.OnClickListener{
    public final ActivityFieldPropertiesBarcodePDF417 activity;

    public BarcodePdf417ProportionListener(ActivityFieldPropertiesBarcodePDF417 activity){ this.activity = activity; }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        // Final so the OK handler below can still read the box after the dialog has been built and
        // shown.
        final EditText input = new EditText(activity);
        alert.setTitle(R.string.GeneralWidhtProportion);
        // Accepts signed whole numbers only: the keyboard offers a minus sign but no decimal
        // point, unlike the ellipse position and font width dialogs, which also allow decimals.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        alert.setView(input);
        alert.setPositiveButton(R.string.GeneralOK,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The warning toast is the only outcome of this branch: the dialog still
                        // closes and the target view is untouched.
                        if (TextMatchUtil.matches(input, "")) {
                            Toast errorMessage = Toast.makeText(
                                    activity.getApplicationContext(),
                                    activity.getString(R.string.WARNING_DamatrixWProp),
                                    Toast.LENGTH_LONG);
                            errorMessage.show();
                        } else {
                            TextView mainTextView = activity.widthPropDefaultView;
                            TextCopier.copyText(input, mainTextView);
                        }
                    }
                });

        alert.setNegativeButton(R.string.GeneralCancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
        alert.show();
    }
}
