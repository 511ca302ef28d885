/*
 * Collects a Y position for a paragraph field in a numeric dialog. On OK, an entry that
 * TextMatchUtil matches against the empty string is refused with a warning toast. Any other entry
 * is copied by TextCopier into the activity's yPosTxtDefault view, and Cancel closes the dialog
 * without changes.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;
import talvorix.posters.R;

/**
 * Click listener for the Y position button of ActivityFieldPropertiesParagraph.
 * Opens a dialog for the user to enter the Y position value.
 */
public class ParagraphPositionYClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesParagraph activity;

    public ParagraphPositionYClickListener(ActivityFieldPropertiesParagraph activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        final EditText input = new EditText(activity);
        alert.setTitle(R.string.GeneralPositionY);
        // The decimal and signed flags allow values such as -12.5 as well as whole numbers.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        alert.setView(input);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // The dialog closes after OK either way, so after the warning the user has to open
                // it again.
                if (TextMatchUtil.matches(input, "")) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_TextPosY), Toast.LENGTH_LONG).show();
                } else {
                    // The target view is read when OK is tapped.
                    TextView target = activity.yPosTxtDefault;
                    TextCopier.copyText(input, target);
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
