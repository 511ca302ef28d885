/*
 * Sets a rectangle's Y position from a signed decimal dialog; on OK, a non-empty entry is passed
 * to TextCopier.copyText with defaultPosYView as target, and an empty one is dropped with no
 * toast, unlike the line and paragraph dialogs.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.editors.shared.activities.ActivityFieldPropertiesRectangle;
import talvorix.posters.R;

public class RectangleYClickListener implements View.OnClickListener{

    public final ActivityFieldPropertiesRectangle activity;

    public RectangleYClickListener(ActivityFieldPropertiesRectangle afpc) {
        activity = afpc;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        // Final so the anonymous OK listener can read this EditText when pressed.
        final EditText input = new EditText(activity);
        alert.setTitle(R.string.GeneralPositionY);
        // Signed and decimal flags allow negative or fractional positions such as -12.5.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        alert.setView(input);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The negated check skips the copy for empty input, so defaultPosYView keeps its
                // previous value.
                if (!TextMatchUtil.matches(input, "")) {
                    TextCopier.copyText(input, activity.defaultPosYView);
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
