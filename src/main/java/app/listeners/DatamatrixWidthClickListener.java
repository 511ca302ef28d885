/*
 * Edits a Datamatrix width proportion through a dialog. A click opens an AlertDialog holding a
 * signed whole-number field. On OK, if TextMatchUtil.matches reports a match between the field and
 * the local text value, a long toast shows WARNING_DamatrixWProp and nothing is stored. Otherwise
 * TextCopier copies the entry into the activity's wPropDefault. Cancel only closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix;
import talvorix.posters.R;

public class DatamatrixWidthClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeDatamatrix activity;

    public DatamatrixWidthClickListener(ActivityFieldPropertiesBarcodeDatamatrix activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        final EditText editText = new EditText(activity);
        alert.setTitle(R.string.GeneralWidhtProportion);
        // There is no decimal flag, so a proportion can only be typed as a signed whole number.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        alert.setView(editText);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                String text = "";
                if(TextMatchUtil.matches(editText, text)) {
                    // The toast is built on the application context, while its message text comes
                    // from the activity's string resources.
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_DamatrixWProp), Toast.LENGTH_LONG).show();
                } else {
                    TextCopier.copyText(editText, activity.wPropDefault);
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
