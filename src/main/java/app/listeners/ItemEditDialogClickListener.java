/*
 * Each click builds a dialog titled with fieldLabels.get(5), whose body is a new InputField layout
 * with a text keyboard. On OK the field's text is read once. A non-empty value is written to
 * variableValues[5] and passed to ButtonTextUpdater for input6Button, together with the same label
 * and a CRLF separator. An empty value changes nothing, and Cancel dismisses the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.Button;

import posters.list.InputField;
import talvorix.posters.R;

// Shows a text-input dialog that populates field 6 (index 5) of the values
// array and updates the corresponding button label.
public class ItemEditDialogClickListener implements View.OnClickListener {

    public final OnlineReprintActivity owner;

    public ItemEditDialogClickListener(OnlineReprintActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        builder.setTitle(owner.fieldLabels.get(5));
        // The InputField gets the activity, its application context, the question icon and an
        // empty initial string rather than the current variableValues[5].
        final InputField content = new InputField(
                owner,
                owner.getApplicationContext(),
                R.drawable.icon_question,
                "",
                InputType.TYPE_CLASS_TEXT);
        builder.setView(content.createLayout());
        builder.setPositiveButton(R.string.GeneralOK, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String text = content.getText();
                        // For typed text "42", the slot becomes "42" and the button update
                        // receives the label, "\r\n" and "42". For "", both the slot and the
                        // button stay as they were.
                        if (!text.equals("")) {
                            owner.variableValues[5] = text;
                            android.widget.Button target = owner.input6Button;
                            ButtonTextUpdater.setJoinedButtonText(
                                    new StringBuilder(),
                                    owner.fieldLabels.get(5),
                                    "\r\n",
                                    text,
                                    target);
                        }
                    }
                });
        builder.setNegativeButton(R.string.GeneralCancel, new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }
}
