/*
 * Prompts for free text for the eighth input of the online reprint screen, titled with that
 * field's label. A non-empty answer is stored in variableValues and shown on the matching button.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import posters.list.InputField;

import talvorix.posters.R;

public class LabelTextDialogClickListener implements View.OnClickListener {
    public final OnlineReprintActivity owner;

    public LabelTextDialogClickListener(OnlineReprintActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        // Index 7 is used for the title, the stored value and the label on input8Button, so all
        // three must stay on the same slot.
        builder.setTitle(owner.fieldLabels.get(7));
        final InputField content = new InputField(owner, owner.getApplicationContext(),
                R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);
        builder.setView(content.createLayout());

        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String documentName = content.getText();
                // An empty answer keeps the previous value and button text.
                if(!documentName.equals("")) {
                    owner.variableValues[7] = documentName;
                    // The button is given the field label, a CR-LF separator and the answer, in
                    // that order.
                    ButtonTextUpdater.setJoinedButtonText(new StringBuilder(), owner.fieldLabels.get(7), "\r\n", documentName, owner.input8Button);
                }
            }
        });

        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
