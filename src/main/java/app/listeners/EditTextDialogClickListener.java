/*
 * Prompts for the twelfth template input of PrintTemplatesActivity. The dialog title is entry 11
 * of templateValues. OK stores a non-empty answer in inputValues[11] and relabels inputButton12
 * from the title, a CRLF separator and the answer.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import talvorix.posters.R;
import posters.list.InputField;

public class EditTextDialogClickListener implements View.OnClickListener {

    public final PrintTemplatesActivity owner;

    public EditTextDialogClickListener(PrintTemplatesActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        // Index 11 is the twelfth element, so templateValues needs at least twelve entries or get
        // throws IndexOutOfBoundsException.
        builder.setTitle(owner.templateValues.get(11));

        final InputField inputField =
                new InputField(owner, owner.getApplicationContext(), R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);
        builder.setView(inputField.createLayout());

        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                String editTextContent = inputField.getText();
                // An empty answer returns early, so the earlier value and the button label stay as
                // they were.
                if (editTextContent.equals("")) return;

                // The stored value and the button label are updated together, which keeps them in
                // step.
                owner.inputValues[11] = editTextContent;
                Button button = owner.inputButton12;
                ButtonTextUpdater.setJoinedButtonText(new StringBuilder(),
                        owner.templateValues.get(11), "\r\n", editTextContent, button);
            }
        });

        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
