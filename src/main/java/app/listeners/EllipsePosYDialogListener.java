/*
 * Asks for the ellipse's Y position in a dialog and, on OK, copies a non-empty entry into
 * posYDefaultView, while an empty entry only shows a warning. A new dialog and input field are
 * created on each click.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesEllipse;
import talvorix.posters.R;

public class EllipsePosYDialogListener implements View.OnClickListener {

    public final ActivityFieldPropertiesEllipse activity;

    public EllipsePosYDialogListener(ActivityFieldPropertiesEllipse activityFieldPropertiesEllipse) {
        this.activity = activityFieldPropertiesEllipse;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
    
        final EditText input = new EditText(activity);
    
        alert.setTitle(R.string.GeneralPositionY);
        // The keyboard accepts digits, a decimal point and a minus sign, so values such as -2.5
        // can be typed. The input type only limits typing, and the text is not parsed here.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        alert.setView(input);
        
        // Validate the entered value and copy it to the field
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // With an empty entry, posYDefaultView keeps its previous value and the toast
                // explains why.
                if (TextMatchUtil.matches(input, "")){
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_LinePosY), Toast.LENGTH_LONG).show();
                }
                else {
                    TextCopier.copyText(input, activity.posYDefaultView);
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
