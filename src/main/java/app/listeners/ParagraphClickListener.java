/*
 * Edits a paragraph font width through a dialog. A click opens an AlertDialog with a numeric field
 * that accepts a sign and a decimal point. On OK, if TextMatchUtil.matches reports a match between
 * the field and the local text value, a long toast shows WARNING_TextWidth and nothing is stored.
 * Otherwise TextCopier copies the entry into the activity's fontWidthTextDefault. Cancel only
 * closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;
import talvorix.posters.R;

public class ParagraphClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesParagraph activity;

    public ParagraphClickListener(ActivityFieldPropertiesParagraph activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        final EditText editText = new EditText(activity);
        alert.setTitle(R.string.ACTIVITY_AFPT_FontWidth);
        // The decimal flag lets fractional widths such as 1.5 be typed, unlike the whole-number
        // dialogs for columns or proportions.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        alert.setView(editText);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                String text = "";
                if(TextMatchUtil.matches(editText, text)) {
                    // The toast is built on the application context, and its message comes from
                    // the activity's string resources.
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_TextWidth), Toast.LENGTH_LONG).show();
                } else {
                    TextCopier.copyText(editText, activity.fontWidthTextDefault);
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
