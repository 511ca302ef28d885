/*
 * Asks for a paragraph's X position in a dialog and writes any non-empty entry into the activity's
 * xPosTxtDefault view. It makes no other change.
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
 * Listener for the X-position dialog in the paragraph properties screen.
 */
public class ParagraphPositionClickListener implements View.OnClickListener {
    /** Associated paragraph properties activity. */
    public final ActivityFieldPropertiesParagraph paragraph;

    /**
     * Creates a listener bound to the paragraph properties screen.
     *
     * @param paragraph associated activity
     */
    public ParagraphPositionClickListener(ActivityFieldPropertiesParagraph paragraph) {
        this.paragraph = paragraph;
    }

    /**
     * Shows the paragraph X-position input dialog.
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        // The dialog and its EditText are built fresh on every click, so the field starts empty
        // each time.
        AlertDialog.Builder builder = new AlertDialog.Builder(paragraph);
        final EditText input = new EditText(paragraph);
        builder.setTitle(R.string.GeneralPositionX);
        // Accepts negative and fractional numbers, for example -2.5. The keyboard limits the
        // characters but does not check the format.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        builder.setView(input);

        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty entry shows the WARNING_TextPosX toast and leaves xPosTxtDefault
                // unchanged.
                if (TextMatchUtil.matches(input, "")) {
                    Toast.makeText(paragraph.getApplicationContext(), paragraph.getString(R.string.WARNING_TextPosX), Toast.LENGTH_LONG).show();
                } else {
                    // A non-empty entry is copied as typed into xPosTxtDefault by TextCopier, with
                    // no range or parse check here.
                    TextView target = paragraph.xPosTxtDefault;
                    TextCopier.copyText(input, target);
                }
            }
        });
        // Cancel closes the dialog without touching the activity.
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
