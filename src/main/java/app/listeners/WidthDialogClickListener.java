/*
 * Prompts for a document width in a dialog and writes accepted input into the activity's widthText
 * view. A click builds an InputField with a width icon and a decimal number input type, then shows
 * it with OK and Cancel buttons. OK copies the entered text only when it is non-empty and parses
 * to a value greater than 5. Cancel closes the dialog without touching widthText.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.editors.shared.activities.PostersActivityDocumentProperties;
import talvorix.posters.R;
import posters.list.InputField;

import java.util.Objects;

public class WidthDialogClickListener implements View.OnClickListener {
    public final PostersActivityDocumentProperties activity;

    public WidthDialogClickListener(PostersActivityDocumentProperties activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View V) {
        // Fails fast with a NullPointerException if the listener was built without an activity,
        // before any dialog is created.
        Objects.requireNonNull(this.activity);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
        alertDialogBuilder.setTitle(R.string.GeneralWidth);
        final InputField input = new InputField(this.activity, this.activity.getApplicationContext(), R.drawable.icon_width, "", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        alertDialogBuilder.setView(input.createLayout());
        alertDialogBuilder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                String inputString = input.getText();
                // Example: "12.5" parses to 12.5 and is copied as typed; "5" and "3" fail the
                // strict comparison; an empty string skips parsing entirely.
                if (!inputString.equals("") && Double.parseDouble(inputString) > 5.0d) {
                    WidthDialogClickListener.this.activity.widthText.setText(inputString);
                }
            }
        });
        alertDialogBuilder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }
}
