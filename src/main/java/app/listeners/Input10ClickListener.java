/*
 * Click handler for the tenth template input. It opens a text dialog titled with templateValues
 * entry 9. A non-empty answer is stored in inputValues[9], and inputButton10 is relabelled to show
 * both the prompt and the answer.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.posters.R;
import posters.list.InputField;

public class Input10ClickListener implements View.OnClickListener {
    public final PrintTemplatesActivity owner;

    public Input10ClickListener(PrintTemplatesActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this.owner);
        // Index 9 is the tenth entry, so the title, the stored slot and the button all refer to
        // the same input.
        inputDialog.setTitle(this.owner.templateValues.get(9));
        // InputField builds the dialog's content with a question icon, an empty starting text and
        // a plain-text input type.
        final InputField input = new InputField(this.owner, this.owner.getApplicationContext(), R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);
        inputDialog.setView(input.createLayout());
        inputDialog.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newText = input.getText();
                // An empty answer changes nothing, so the earlier value and button label stay in
                // place.
                if (!newText.equals("")) {
                    Input10ClickListener.this.owner.inputValues[9] = newText;
                    // The button shows the prompt and the value on two lines joined by "\r\n". For
                    // example, prompt "Weight" and value "12" give "Weight", a line break, then
                    // "12".
                    ButtonTextUpdater.setJoinedButtonText(new StringBuilder(), Input10ClickListener.this.owner.templateValues.get(9), "\r\n", newText, Input10ClickListener.this.owner.inputButton10);
                }
            }
        });
        inputDialog.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        inputDialog.show();
    }
}
