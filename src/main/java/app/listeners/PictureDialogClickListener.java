/*
 * Click handler that prompts for an X position in a numeric dialog and copies the answer into the
 * picture screen's position view. The field accepts decimal and signed numbers. OK copies the text
 * through TextCopier unless TextMatchUtil matches it with the empty string, and Cancel closes the
 * dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import talvorix.editors.shared.activities.ActivityFieldPropertiesPicture;
import talvorix.posters.R;

public class PictureDialogClickListener implements View.OnClickListener {
    public final ActivityFieldPropertiesPicture owner;
    public PictureDialogClickListener(ActivityFieldPropertiesPicture picture) {
        this.owner = picture;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder b = new AlertDialog.Builder(this.owner);
        // Final so that the OK handler can read it after the dialog is shown.
        final EditText edittext = new EditText(this.owner);
        b.setTitle(R.string.GeneralPositionX);
        edittext.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
        b.setView(edittext);
        b.setPositiveButton(
                R.string.GeneralOK,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Empty input does nothing here: no message is shown and the position view
                        // keeps its old text.
                        if (TextMatchUtil.matches(edittext,"")) {
                        } else {
                            TextView targetView = owner.mPosXTextDefault;
                            TextCopier.copyText(edittext, targetView);
                        }
                    }
                });
        b.setNegativeButton(
                R.string.GeneralCancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
        b.show();
    }
}
