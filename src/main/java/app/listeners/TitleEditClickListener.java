/*
 * On the online reprint screen, a click opens a dialog titled with the label at index 8 and
 * containing a plain-text InputField. On OK, a non-empty entry is stored in variableValues[8], and
 * ButtonTextUpdater writes the label and the value, joined by "\r\n", onto input9Button. An empty
 * entry changes nothing, and Cancel only closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.posters.R;
import posters.list.InputField;

public class TitleEditClickListener implements View.OnClickListener {

    public final OnlineReprintActivity activity;

    public TitleEditClickListener(OnlineReprintActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // A fresh StringBuilder is made on each click and handed to ButtonTextUpdater only when OK
        // stores a value.
        final StringBuilder builder2 = new StringBuilder();
        builder.setTitle(this.activity.fieldLabels.get(8));
        final InputField inputField = new InputField(this.activity, this.activity.getApplicationContext(), R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);
        builder.setView(inputField.createLayout());
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String text = inputField.getText();
                if(!text.equals("")) {
                    // Index 8 ties together fieldLabels.get(8), variableValues[8] and
                    // input9Button, the ninth input.
                    activity.variableValues[8] = text;
                    ButtonTextUpdater.setJoinedButtonText(builder2, activity.fieldLabels.get(8), "\r\n", text, activity.input9Button);
                }
            }
        });
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
