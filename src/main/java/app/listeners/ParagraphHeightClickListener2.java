/*
 * Edits a paragraph field's height: a dialog with a signed decimal keyboard collects the value,
 * and OK either shows a GeneralWarningEmptyValue toast for an empty entry or passes the text to
 * TextCopier.copyText with paraHeightTextDefault as target.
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

public class ParagraphHeightClickListener2 implements View.OnClickListener {

    public final ActivityFieldPropertiesParagraph activity;

    public ParagraphHeightClickListener2(ActivityFieldPropertiesParagraph afpc) {
        activity = afpc;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        // Final so the anonymous OK listener can reach this EditText after the dialog is shown.
        final EditText input = new EditText(activity);
        alert.setTitle(R.string.ACTIVITY_AFPPA_ParagraphHeight);
        // Number class plus decimal and sign flags, so values such as -1.5 can be entered.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        alert.setView(input);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The check runs only on OK; nothing is validated or copied while typing, and on
                // an empty entry paraHeightTextDefault keeps its old value.
                if (TextMatchUtil.matches(input, "")) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.GeneralWarningEmptyValue), Toast.LENGTH_LONG).show();
                } else {
                    TextCopier.copyText(input, activity.paraHeightTextDefault);
                }
            }
        });
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel closes the dialog and leaves the activity unchanged.
                dialog.cancel();
            }
        });
        alert.show();
    }
}
