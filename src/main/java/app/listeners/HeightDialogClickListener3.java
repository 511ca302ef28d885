/*
 * Shows a dialog on the ellipse properties screen, titled with the height string and holding a
 * numeric text box. On OK, a non-empty entry is passed with heightDefaultView to
 * TextCopier.copyText. An empty entry or Cancel leaves the view unchanged.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.editors.shared.activities.ActivityFieldPropertiesEllipse;
import talvorix.posters.R;

public class HeightDialogClickListener3 implements View.OnClickListener {

    public final ActivityFieldPropertiesEllipse activity;

    public HeightDialogClickListener3(ActivityFieldPropertiesEllipse activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final EditText input = new EditText(activity);

        builder.setTitle(R.string.GeneralHeight);

        // These flags allow digits, a decimal point and a leading minus sign, such as -12.5. The
        // input type does not limit the range of the number.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL |
                InputType.TYPE_NUMBER_FLAG_SIGNED);
        builder.setView(input);

        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty entry shows no message; the dialog simply closes.
                if (!TextMatchUtil.matches(input, "")) {
                    TextCopier.copyText(input, activity.heightDefaultView);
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
