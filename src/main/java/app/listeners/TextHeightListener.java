/*
 * Edits the text field's font height through a number dialog. OK with a value copies it into
 * fontHeightDefault, OK with nothing shows a text-height warning, and Cancel leaves the value as
 * it was.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesText;
import talvorix.posters.R;

public class TextHeightListener implements View.OnClickListener {

    public final ActivityFieldPropertiesText textFieldPropertiesActivity;

    public TextHeightListener(ActivityFieldPropertiesText activity) {
        this.textFieldPropertiesActivity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(textFieldPropertiesActivity);
        // A fresh EditText on each click means the dialog always opens empty.
        final EditText input = new EditText(textFieldPropertiesActivity);
        builder.setTitle(R.string.ACTIVITY_AFPT_FontHeight);
        // The input type allows decimals and a sign, so values such as 2.5 or -3 can be typed. No
        // range check is made before copying.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        builder.setView(input);
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (TextMatchUtil.matches(input, "")) {
                    Toast.makeText(textFieldPropertiesActivity.getApplicationContext(), textFieldPropertiesActivity.getString(R.string.WARNING_TextHeight), Toast.LENGTH_LONG).show();
                } else {
                    // The typed text is copied as it is, without parsing, so fontHeightDefault
                    // holds a string like 2.5 rather than a number.
                    TextCopier.copyText(input, textFieldPropertiesActivity.fontHeightDefault);
                }
            }
        });
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
