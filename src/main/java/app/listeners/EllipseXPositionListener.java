/*
 * Asks for the ellipse's X position in a dialog when the setting is clicked. On OK, an entry that
 * TextMatchUtil.matches pairs with the empty string raises a long toast and leaves posXDefaultView
 * unchanged. Otherwise TextCopier.copyText moves the entry into that view on
 * ActivityFieldPropertiesEllipse. Cancel dismisses the dialog with no change.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesEllipse;
import talvorix.posters.R;

public class EllipseXPositionListener implements View.OnClickListener{
    public final ActivityFieldPropertiesEllipse activity;

    public EllipseXPositionListener(ActivityFieldPropertiesEllipse activity){ this.activity = activity; }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        // Final so the positive-button callback can reach the box when it fires after the dialog
        // is shown.
        final EditText input = new EditText(activity);
        alert.setTitle(R.string.GeneralPositionX);
        // Allows a minus sign and a decimal point, so values such as -2.5 can be typed, since a
        // position may be negative or fractional.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        alert.setView(input);
        alert.setPositiveButton(R.string.GeneralOK,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // This is the only check before copying; any non-matching text is copied
                        // as typed.
                        if (TextMatchUtil.matches(input, "")) {
                            Toast errorMessage = Toast.makeText(
                                    activity.getApplicationContext(),
                                    activity.getString(R.string.WARNING_LinePosX),
                                    Toast.LENGTH_LONG);
                            errorMessage.show();
                        } else {
                            // The view that receives the value belongs to the activity, which
                            // keeps it as its displayed X position.
                            TextView mainTextView = activity.posXDefaultView;
                            TextCopier.copyText(input, mainTextView);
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
