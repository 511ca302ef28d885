/*
 * Handles a click by asking for the fourth reprint variable in a text dialog. The dialog is titled
 * with fieldLabels entry 3. OK stores a non-empty answer in variableValues[3] and relabels
 * input4Button with the label and the answer. Cancel only dismisses the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import talvorix.posters.R;
import posters.list.InputField;

public class SetTextDialogListener implements View.OnClickListener {
    public final OnlineReprintActivity reprintActivity;

    public SetTextDialogListener(OnlineReprintActivity activity) {
        this.reprintActivity = activity;
    }

    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(reprintActivity);
        // Index 3 ties three things together: this title, variableValues[3] and input4Button.
        alert.setTitle(reprintActivity.fieldLabels.get(3));

        final InputField input = new InputField(reprintActivity, reprintActivity.getApplicationContext(), R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);

        alert.setView(input.createLayout());

        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int DialogueBox) {
                String value = input.getText();

                // An empty answer keeps the earlier value and button text.
                if (!value.equals("")) {
                    reprintActivity.variableValues[3] = value;
                    Button button = reprintActivity.input4Button;
                    StringBuilder sb = new StringBuilder();
                    // The helper gets a new StringBuilder, the label, a CRLF separator and the
                    // answer, and sets the button's text.
                    ButtonTextUpdater.setJoinedButtonText(sb,
                            reprintActivity.fieldLabels.get(3), "\r\n", value, button);
                }
            }
        });

        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int DialogueBox) {
                dialog.cancel();
            }
        });

        alert.show();
    }
}
