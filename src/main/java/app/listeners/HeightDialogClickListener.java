/*
 * Click handler that opens a dialog with a decimal-number input for the height. OK copies the
 * entered text into the activity's height text view if it passes the check below, and Cancel only
 * closes the dialog. The input is declared final so the OK callback can read it.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.editors.shared.activities.PostersActivityDocumentProperties;
import talvorix.posters.R;

import posters.list.InputField;

public class HeightDialogClickListener implements View.OnClickListener {
    public final PostersActivityDocumentProperties activity;

    public HeightDialogClickListener(PostersActivityDocumentProperties activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final InputField input;
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(R.string.GeneralHeight);
        input = new InputField(activity, activity.getApplicationContext(), R.drawable.icon_height, "", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        alert.setView(input.createLayout());
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText();
                // Empty text is tested first, so parseDouble never runs on an empty string. A
                // value must be above 5 to be kept: "5" or "2.5" leave heightText unchanged, while
                // "5.1" or "30" replace it.
                if (!(value.equals("")) && Double.parseDouble(value) > 5) {
                    activity.heightText.setText(value);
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
