/*
 * Asks for the PDF417 barcode's height proportion in a dialog and, on OK, copies a non-empty entry
 * into heightPropDefaultView, while an empty entry only shows a warning toast. Each click builds a
 * new dialog and input.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417;
import talvorix.posters.R;

public class Pdf417HeightDialogListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodePDF417 activity;

    public Pdf417HeightDialogListener(ActivityFieldPropertiesBarcodePDF417 activityFieldPropertiesBarcodePDF417) {
        this.activity = activityFieldPropertiesBarcodePDF417;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);

        final EditText input = new EditText(activity);
    
        alert.setTitle(R.string.GeneralHeightProportion);
        // Only signed whole numbers can be typed, because the decimal flag is absent. So -3 or 4
        // can be entered, but 1.5 cannot.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        alert.setView(input);
        
        // Validate the entered value and copy it to the field
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // An empty entry leaves the shown proportion unchanged. Other text is copied
                // without being parsed, so its range is not checked here.
                if (TextMatchUtil.matches(input, "")){
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_DamatrixHProp), Toast.LENGTH_LONG).show();
                }
                else {
                    TextCopier.copyText(input, activity.heightPropDefaultView);
                }
            }
        });
    
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });
    
        alert.show();
    }
}
