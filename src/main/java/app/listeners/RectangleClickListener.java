/*
 * Edits a rectangle width through a dialog. A click opens an AlertDialog titled GeneralWidth with
 * a numeric field that accepts a sign and a decimal point. On OK, TextCopier copies the entry into
 * the activity's defaultBaseView unless TextMatchUtil.matches reports a match between the field
 * and the local text value. Cancel only closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.editors.shared.activities.ActivityFieldPropertiesRectangle;
import talvorix.posters.R;

public class RectangleClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesRectangle activity;

    public RectangleClickListener(ActivityFieldPropertiesRectangle activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        final EditText editText = new EditText(activity);
        alert.setTitle(R.string.GeneralWidth);
        // The decimal flag lets fractional widths such as 2.5 be typed as well as negative ones.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        alert.setView(editText);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                String text = "";
                // When matches returns true, OK closes the dialog silently and defaultBaseView
                // keeps its value.
                if(!TextMatchUtil.matches(editText, text)) {
                    TextCopier.copyText(editText, activity.defaultBaseView);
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
