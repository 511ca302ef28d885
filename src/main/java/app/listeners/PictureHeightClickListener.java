/*
 * Click handler that asks for a picture height in a dialog with a numeric input and copies any
 * non-empty text into the picture screen's mHeightTextDefault.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.editors.shared.activities.ActivityFieldPropertiesPicture;
import talvorix.posters.R;

public class PictureHeightClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesPicture pictureActivity;

    public PictureHeightClickListener(ActivityFieldPropertiesPicture fieldPropertiesPicture) {
        pictureActivity = fieldPropertiesPicture;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder editDialog = new AlertDialog.Builder(pictureActivity);
        // Declared final so the anonymous OK listener can read the typed text when the button is
        // pressed.
        final EditText input = new EditText(pictureActivity);
        editDialog.setTitle(R.string.GeneralHeight);
        // The decimal and signed flags allow values like -2.5; no range check happens before the
        // copy.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED);
        editDialog.setView(input);
        editDialog.setPositiveButton(R.string.GeneralOK,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Empty input is ignored silently and the old height stays. This differs
                        // from the ITF-14 bar space dialog, which shows a warning toast.
                        if (!TextMatchUtil.matches(input, "")) {
                            TextCopier.copyText(input, pictureActivity.mHeightTextDefault);
                        }
                    }
                });
        editDialog.setNegativeButton(R.string.GeneralCancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // Cancel only closes the dialog and changes nothing.
                        dialog.cancel();
                    }
                });
        editDialog.show();
    }
}
