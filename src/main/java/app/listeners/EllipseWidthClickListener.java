/*
 * Opens a dialog for typing an ellipse width; on OK the entry is copied into the activity's
 * widthDefaultView, and Cancel just closes the dialog. The copy runs only when TextMatchUtil
 * reports no match against the empty string, so a blank answer leaves the previous width shown.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import talvorix.editors.shared.activities.ActivityFieldPropertiesEllipse;
import talvorix.posters.R;

public class EllipseWidthClickListener implements View.OnClickListener {


    public final ActivityFieldPropertiesEllipse activity;


    public EllipseWidthClickListener(ActivityFieldPropertiesEllipse activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        final EditText edittext = new EditText(activity);
        alert.setTitle(R.string.GeneralWidth);
        // The flags allow digits, a decimal point and a sign, so widths such as -2.5 can be typed.
        edittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        alert.setView(edittext);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {


                if (!TextMatchUtil.matches(edittext, "")) {
                    TextView widthDefaultView = activity.widthDefaultView;
                    TextCopier.copyText(edittext, widthDefaultView);
                }

            }
        });
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }
}
