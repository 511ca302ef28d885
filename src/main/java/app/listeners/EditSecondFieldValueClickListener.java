/*
 * Click handler for editing the value at index 2 of a print-templates screen. It opens a dialog
 * titled with templateValues.get(2) and holding an InputField. OK writes any non-empty text into
 * inputValues[2] and hands the label, a CRLF separator and the text to ButtonTextUpdater for
 * inputButton3. Cancel closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.posters.R;
import posters.list.InputField;

public class EditSecondFieldValueClickListener implements View.OnClickListener {
    public final PrintTemplatesActivity owner;

    @Override
    public void onClick(View v) {
        AlertDialog.Builder newValue = new AlertDialog.Builder(owner);
        newValue.setTitle(
                owner.templateValues.get(2));

        // Final so the OK handler can read the field's text later.
        final InputField inputField = new InputField(
                owner, owner.getApplicationContext(), R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);
        newValue.setView(inputField.createLayout());

        newValue.setPositiveButton(
                R.string.GeneralOK,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String fieldText = inputField.getText();

                        // Nothing is stored or redrawn when the text is empty.
                        if (!fieldText.equals("")) {
                            // Index 2 matches templateValues.get(2) used in the title; entering
                            // "42" stores "42" at this slot.
                            owner.inputValues[2] = fieldText;
                            StringBuilder labelText = new StringBuilder();
                            ButtonTextUpdater.setJoinedButtonText(
                                    labelText,
                                    owner.templateValues.get(2), "\r\n", fieldText, owner.inputButton3);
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

    public EditSecondFieldValueClickListener(PrintTemplatesActivity owner) {
        this.owner = owner;
    }
}
