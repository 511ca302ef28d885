/*
 * Click handler that asks for a new X position in a dialog. On OK, a non-empty entry is copied
 * into the activity's default X view, while an empty entry only raises a warning toast. Cancel
 * closes the dialog without changing anything.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesText;
import talvorix.posters.R;

public class TextPositionEditListener implements View.OnClickListener {

    public final ActivityFieldPropertiesText activity;

    public TextPositionEditListener (ActivityFieldPropertiesText activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
        final EditText input = new EditText(this.activity);
        alert.setTitle(R.string.GeneralPositionX);
        // Allows a sign and a decimal point, so entries such as -12.5 can be typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        alert.setView(input);
        alert.setPositiveButton(R.string.GeneralOK,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) { // an empty value is rejected with a warning
                        // When this check is true, the dialog closes and posXDefault keeps its
                        // previous text.
                        if (TextMatchUtil.matches(input, "")) {
                            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_TextPosX), Toast.LENGTH_LONG).show();
                        } else {
                            // The entry goes into the view exactly as typed; the input type shapes
                            // only the keyboard, not the stored text.
                            TextView target = activity.posXDefault;
                            TextCopier.copyText(input, target);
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
