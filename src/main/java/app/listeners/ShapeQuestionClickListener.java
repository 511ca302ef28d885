/*
 * Asks the reprint form's twelfth question in a dialog built around an InputField; a non-empty
 * answer is saved in variableValues[11] and passed with the label to ButtonTextUpdater for
 * input12Button, while an empty answer or Cancel leaves both unchanged.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.posters.R;
import posters.list.InputField;

public class ShapeQuestionClickListener implements View.OnClickListener {

    public final OnlineReprintActivity activity;

    public ShapeQuestionClickListener(OnlineReprintActivity ora) {
        activity = ora;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        // Index 11 is the twelfth label, which is why the matching button is input12Button.
        ad.setTitle(activity.fieldLabels.get(11));
        // Final so the OK listener can read the answer from this same InputField later.
        final InputField inputField = new InputField(activity, activity.getApplicationContext(), R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);
        ad.setView(inputField.createLayout());
        ad.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String answer = inputField.getText();
                if (!answer.equals("")) {
                    // The answer is stored before the button is updated, and only when it is
                    // non-empty.
                    activity.variableValues[11] = answer;
                    // Hands a fresh StringBuilder, the label, a "\r\n" separator and the answer to
                    // setJoinedButtonText for input12Button.
                    ButtonTextUpdater.setJoinedButtonText(new StringBuilder(), activity.fieldLabels.get(11), "\r\n", answer, activity.input12Button);
                }
            }
        });
        ad.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        ad.show();
    }
}
