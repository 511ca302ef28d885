/*
 * Lets the user replace the value at index 10 of OnlineReprintActivity's variable values. The
 * dialog is titled with fieldLabels.get(10) and holds an InputField. OK with non-empty text stores
 * it in variableValues[10] and updates input11Button through ButtonTextUpdater, while empty text
 * or Cancel changes nothing.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.posters.R;
import posters.list.InputField;

/**
 * Click listener for the title field edit button of OnlineReprintActivity.
 * Opens a dialog for the user to change the title value sent to the printer.
 */
public class TitleEditClickListener3 implements View.OnClickListener {

    public final OnlineReprintActivity activity;

    public TitleEditClickListener3(OnlineReprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        // Index 10 is the eleventh entry, which is why the button updated below is input11Button;
        // the label, the value slot and the button must stay on the same index.
        alert.setTitle(activity.fieldLabels.get(10));
        final InputField content = new InputField(activity, activity.getApplicationContext(), R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);
        alert.setView(content.createLayout());
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                String inputText = content.getText();
                if (!inputText.equals("")) {
                    activity.variableValues[10] = inputText;
                    // The label and the input are passed with a CRLF separator and a new
                    // StringBuilder on each OK.
                    ButtonTextUpdater.setJoinedButtonText(new StringBuilder(), activity.fieldLabels.get(10), "\r\n", inputText, activity.input11Button);
                }
            }
        });
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }
}
