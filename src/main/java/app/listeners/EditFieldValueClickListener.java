/*
 * Click handler that lets the user edit the value at index 1 of an online-reprint screen. The
 * dialog is titled with fieldLabels.get(1) and hosts an InputField layout. OK stores non-empty
 * text in variableValues[1] and passes the label, a CRLF separator and the text to
 * ButtonTextUpdater for input2Button. Cancel closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.posters.R;
import posters.list.InputField;

public class EditFieldValueClickListener implements View.OnClickListener {
    public final OnlineReprintActivity owner;

    @Override
    public void onClick(View v) {
        AlertDialog.Builder newValue = new AlertDialog.Builder(owner);
        newValue.setTitle(
                owner.fieldLabels.get(1));

        // Final so the OK handler can read its text after the dialog is dismissed.
        final InputField inputField = new InputField(
                owner, owner.getApplicationContext(), R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);
        newValue.setView(inputField.createLayout());

        newValue.setPositiveButton(
                R.string.GeneralOK,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String fieldText = inputField.getText();

                        // An empty entry leaves both the stored value and the button unchanged.
                        if (!fieldText.equals("")) {
                            // Index 1 matches the label index used for the title, so value and
                            // label stay paired; typing "ABC" stores "ABC" here.
                            owner.variableValues[1] = fieldText;
                            // A fresh builder each time, so no text from an earlier edit carries
                            // over.
                            StringBuilder joinedText = new StringBuilder();
                            ButtonTextUpdater.setJoinedButtonText(
                                    joinedText,
                                    owner.fieldLabels.get(1), "\r\n", fieldText, owner.input2Button);
                        }
                    }
                }
        );

        newValue.setNegativeButton(
                R.string.GeneralCancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                }
        );

        newValue.show();
    }

    public EditFieldValueClickListener(OnlineReprintActivity owner) {
        this.owner = owner;
    }
}
