/*
 * Collects an X position for a rectangle field in a numeric dialog and, on OK, copies a non-empty
 * entry into the activity's defaultPosXView through TextCopier.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import talvorix.editors.shared.activities.ActivityFieldPropertiesRectangle;
import talvorix.posters.R;

/**
 * Click listener for the Position X button of ActivityFieldPropertiesRectangle.
 * Opens a dialog for the user to enter the X position value.
 */
public class RectanglePositionXClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesRectangle activity;

    public RectanglePositionXClickListener(ActivityFieldPropertiesRectangle activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        final EditText input = new EditText(activity);
        alert.setTitle(R.string.GeneralPositionX);
        // Digits, a decimal point and a leading minus are accepted, so entries like 40 or -3.5 are
        // possible.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        alert.setView(input);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // An entry matching the empty string is dropped without any message, and the view
                // keeps its previous value; the dialog still closes.
                if (!TextMatchUtil.matches(input, "")) {
                    TextView target = activity.defaultPosXView;
                    TextCopier.copyText(input, target);
                }
            }
        });
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel closes the dialog and leaves defaultPosXView unchanged.
                dialog.cancel();
            }
        });
        alert.show();
    }
}
