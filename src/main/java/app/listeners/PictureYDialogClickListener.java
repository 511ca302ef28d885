/*
 * Shows a dialog on the picture properties screen, titled with the Y-position string and holding a
 * numeric text box. On OK, a non-empty entry is passed with mPosYTextDefault to
 * TextCopier.copyText. An empty entry or Cancel leaves the view as it was.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.editors.shared.activities.ActivityFieldPropertiesPicture;
import talvorix.posters.R;

public class PictureYDialogClickListener implements View.OnClickListener {
    public final ActivityFieldPropertiesPicture activity;

     public PictureYDialogClickListener(ActivityFieldPropertiesPicture activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final EditText input = new EditText(activity);

        builder.setTitle(R.string.GeneralPositionY);

        // These flags allow signed decimal input such as -3.75. The input type does not limit the
        // range of the number.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        builder.setView(input);

        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty entry gives no warning here; the dialog just closes and the Y value
                // stays the same.
                if (!TextMatchUtil.matches(input, "")){
                    TextCopier.copyText(input, activity.mPosYTextDefault);
                }
            }
        });

        // Set the behavior for the Cancel option
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }

}
