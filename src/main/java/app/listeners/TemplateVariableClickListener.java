/*
 * Asks for the value of the first template variable: after logging the action, it opens a dialog
 * titled with that variable's name and holding an InputField layout; on OK a non-empty value is
 * stored in the owner's first input slot and shown on the first input button, while Cancel closes
 * the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.posters.R;
import app.logging.BehaviourReporter;
import posters.list.InputField;

public class TemplateVariableClickListener implements View.OnClickListener {
    public final PrintTemplatesActivity owner;
    public TemplateVariableClickListener(PrintTemplatesActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        new BehaviourReporter(owner.getApplicationContext()).collectBehaviour(owner.printSession, owner.getLocalClassName(), owner.getString(R.string.zFunctBhFuncTemplatesVar1), null, null);

        // Creates layout
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        builder.setTitle(owner.templateValues.get(0));

        // Sets layout
        final InputField input = new InputField(owner, owner.getApplicationContext(), R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);
        // The InputField is built with an icon, an empty starting text and plain text input;
        // createLayout supplies the view the dialog shows.
        builder.setView(input.createLayout());

        // If OK saves variable
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Copies value
                String userValue = input.getText();

                // If not empty
                if (!userValue.equals("")) {
                    // Index 0 matches the templateValues.get(0) used for the title, pairing the
                    // value with its variable; an empty value leaves this slot and the button
                    // unchanged, so an earlier value survives.
                    owner.inputValues[0] = userValue;

                    // Button content
                    ButtonTextUpdater.setJoinedButtonText(new StringBuilder(), owner.templateValues.get(0), "\r\n", userValue, owner.inputButton1);

                }
            }
        });

        // Handles cancellation
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Present the dialog.
        builder.show();
    }
}
