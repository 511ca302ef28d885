/*
 * Lets the user type a value for the seventh input field of the activity. A dialog titled with
 * fieldLabels.get(6) holds an InputField layout that starts with empty text and a plain-text input
 * type. On OK, a non-empty value is stored in variableValues[6] and passed, with the label and a
 * CRLF separator, to ButtonTextUpdater, which sets the text of input7Button. Cancel only cancels
 * the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.posters.R;
import posters.list.InputField;

public class NoteEditClickListener implements View.OnClickListener {

    public final OnlineReprintActivity activity;

    public NoteEditClickListener(OnlineReprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(activity.fieldLabels.get(6)); //Label name

        //Custom dialog
        final InputField content = new InputField(activity, activity.getApplicationContext(), R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);

        builder.setView(content.createLayout());

        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String value = content.getText();

                //Ignore empty values
                if (!value.equals("")) {
                    // Index 6 must match fieldLabels.get(6) and input7Button; an empty entry
                    // leaves both the previous value and the button text unchanged.
                    activity.variableValues[6] = value;
                    StringBuilder stringBuilder = new StringBuilder();
                    ButtonTextUpdater.setJoinedButtonText(stringBuilder, activity.fieldLabels.get(6), "\r\n", value, activity.input7Button);
                }
            }
        });

        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();
    }
}
