/*
 * On click, asks for an ellipse line width in a numeric dialog. A non-empty entry is copied as
 * text into the activity's lineWidthDefaultView. Cancel dismisses the dialog without changes.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import talvorix.editors.shared.activities.ActivityFieldPropertiesEllipse;
import talvorix.posters.R;

public class EllipseLineWidthListener implements View.OnClickListener {
    public final ActivityFieldPropertiesEllipse ellipseActivity;

    public EllipseLineWidthListener(ActivityFieldPropertiesEllipse ellipseActivity) {
        this.ellipseActivity = ellipseActivity;
    }

    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ellipseActivity);
        final EditText input = new EditText(ellipseActivity);
        builder.setTitle(R.string.GeneralLineWidth);
        // These flags request a keyboard for signed decimals, so digits, one decimal point and a
        // minus sign can be typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        builder.setView(input);
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int DialogueBox) {
                // An empty entry leaves lineWidthDefaultView showing its previous width.
                if (!TextMatchUtil.matches(input, "")) {
                    TextView lineWidth = ellipseActivity.lineWidthDefaultView;
                    // The entry is copied as text only; no number is parsed or range-checked here.
                    TextCopier.copyText(input, lineWidth);
                }
            }
        });
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int DialogueBox) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
