/*
 * Handles a click by asking the user for the fifth template input in a text dialog. The dialog is
 * titled with templateValues entry 4. OK stores a non-empty answer in inputValues[4] and relabels
 * inputButton5 with the title and the answer. Cancel only dismisses the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import talvorix.posters.R;
import posters.list.InputField;

public class ButtonTextDialogListener implements View.OnClickListener {
    public final PrintTemplatesActivity templatesActivity;

    public ButtonTextDialogListener(PrintTemplatesActivity activity) {
        this.templatesActivity = activity;
    }

    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(templatesActivity);
        // Index 4 links three things: this title, the inputValues[4] slot and inputButton5. They
        // must move together if the slot changes.
        alert.setTitle(templatesActivity.templateValues.get(4));

        final InputField input = new InputField(templatesActivity, templatesActivity.getApplicationContext(),
                R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);

        alert.setView(input.createLayout());

        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int DialogueBox) {
                final String value = input.getText();

                // An empty answer changes nothing, so the old value and the old button text stay
                // in place.
                if (!value.equals("")) {
                    templatesActivity.inputValues[4] = value;

                    final Button button = templatesActivity.inputButton5;
                    final StringBuilder sb = new StringBuilder();
                    // Passes a new StringBuilder, the same title, a CRLF separator and the answer
                    // to the helper that sets the button text.
                    ButtonTextUpdater.setJoinedButtonText(sb,
                            templatesActivity.templateValues.get(4), "\r\n", value, button);
                }
            }
        });

        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int DialogueBox) {
                dialog.cancel();
            }
        });

        alert.show();
    }
}
