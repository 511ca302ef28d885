/*
 * A click opens an AlertDialog with a number field titled GeneralColumns. On OK, the entry is
 * copied into the activity's columnsDefaultView through TextCopier, unless TextMatchUtil.matches
 * reports a match between the field and the local text value. Cancel only closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417;
import talvorix.posters.R;

public class BarcodePDF417ClickListener2 implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodePDF417 activity;

    public BarcodePDF417ClickListener2(ActivityFieldPropertiesBarcodePDF417 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        final EditText editText = new EditText(activity);
        alert.setTitle(R.string.GeneralColumns);
        // The field accepts digits and a sign but no decimal point, so only signed whole numbers
        // can be typed.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        alert.setView(editText);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                String text = "";
                // When matches returns true, OK does nothing and columnsDefaultView keeps its
                // previous value, with no warning shown.
                if(!TextMatchUtil.matches(editText, text)) {
                    TextCopier.copyText(editText, activity.columnsDefaultView);
                }
            }
        });
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }

}
