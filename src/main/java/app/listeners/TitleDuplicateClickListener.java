/*
 * Lets the user enter the value at index 7 of the print templates activity. The dialog is titled
 * with templateValues.get(7) and shows an InputField. OK with non-empty text stores it in
 * inputValues[7] and refreshes inputButton8 through ButtonTextUpdater, while empty text or Cancel
 * changes nothing.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.posters.R;
import posters.list.InputField;

public class TitleDuplicateClickListener implements View.OnClickListener {
    public final PrintTemplatesActivity activity;

    public TitleDuplicateClickListener(PrintTemplatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        // Index 7 is the eighth entry, matching inputButton8 and inputValues[7] below; all three
        // must change together.
        dialog.setTitle(activity.templateValues.get(7));
        final InputField content = new InputField(activity, activity.getApplicationContext(), R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);
        dialog.setView(content.createLayout());
        dialog.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String inputText = content.getText();
                if (!inputText.equals("")) {
                    activity.inputValues[7] = inputText;
                    // The helper receives a fresh StringBuilder, the label, a CRLF separator, the
                    // input and the button to update.
                    ButtonTextUpdater.setJoinedButtonText(new StringBuilder(), activity.templateValues.get(7), "\r\n", inputText, activity.inputButton8);
                }
            }
        });

        dialog.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }});
        dialog.show();
    }
}
