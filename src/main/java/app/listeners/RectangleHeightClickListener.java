/*
 * Lets the user enter a rectangle height in a dialog and writes it to the activity's
 * defaultHeightView. The OK handler captures the EditText and hands it and defaultHeightView to
 * TextCopier, unless TextMatchUtil finds the field equal to an empty string. Cancel dismisses the
 * dialog.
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

public class RectangleHeightClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesRectangle rectangle;

    public RectangleHeightClickListener(ActivityFieldPropertiesRectangle rectangle) {
        this.rectangle = rectangle;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(rectangle);
        final EditText input = new EditText(rectangle);
        builder.setTitle(R.string.GeneralHeight);
        // The decimal and signed flags let the keyboard accept fractional or negative heights such
        // as -0.5, and no range check happens here.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        builder.setView(input);
        builder.setPositiveButton(R.string.GeneralOK, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Unlike the warning toasts in the other dialogs, an empty entry closes
                        // this dialog silently and leaves defaultHeightView as it was.
                        if (TextMatchUtil.matches(input, "")) {
                            // Do nothing
                        } else {
                            TextView target = rectangle.defaultHeightView;
                            TextCopier.copyText(input, target);
                        }
                    }
                });
        builder.setNegativeButton(R.string.GeneralCancel, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }
}
