/*
 * Prompts for a PDF417 symbol size in a numeric dialog. On OK, an entry that TextMatchUtil matches
 * to the empty string triggers a warning toast and nothing is copied. Any other entry is copied
 * into the activity's fontSizeDefaultView. Cancel only closes the dialog.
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

public class Pdf417SizeClickListener implements View.OnClickListener {


    public final ActivityFieldPropertiesBarcodePDF417 activity;


    public Pdf417SizeClickListener(ActivityFieldPropertiesBarcodePDF417 activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        final EditText edittext = new EditText(activity);
        alert.setTitle(R.string.GeneralSymbolSize);
        // Digits and a decimal point are allowed but no sign flag is set, so 2.5 can be typed
        // while a minus sign cannot.
        edittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        alert.setView(edittext);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // A blank answer is reported here instead of being skipped silently, and the old
                // size stays shown.
                if (TextMatchUtil.matches(edittext, "")) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_DamatrixSSize), Toast.LENGTH_LONG).show();
                } else {
                    TextView fontSizeDefaultText = activity.fontSizeDefaultView;
                    TextCopier.copyText(edittext, fontSizeDefaultText);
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
