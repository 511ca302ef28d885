/*
 * Asks the template's ninth question in a dialog built around an InputField; a non-empty answer is
 * saved in inputValues[8] and passed with the question to ButtonTextUpdater for inputButton9,
 * while an empty answer or Cancel leaves both unchanged.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.posters.R;
import posters.list.InputField;

public class ProductQuestionClickListener implements View.OnClickListener {
    public final PrintTemplatesActivity activity;

    public ProductQuestionClickListener(PrintTemplatesActivity pta) {
        activity = pta;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder ad = new AlertDialog.Builder(activity);
        // Index 8 is the ninth template value, which is why the matching button is inputButton9.
        ad.setTitle(activity.templateValues.get(8));
        // Final so the OK listener can read the answer from this same InputField later.
        final InputField inputField = new InputField(activity, activity.getApplicationContext(), R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);
        ad.setView(inputField.createLayout());
        ad.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String answer = inputField.getText();
                if (!answer.equals("")) {
                    // The answer is stored before the button is updated, and only when it is
                    // non-empty.
                    activity.inputValues[8] = answer;
                    // Hands a fresh StringBuilder, the question, a "\r\n" separator and the answer
                    // to setJoinedButtonText for inputButton9.
                    ButtonTextUpdater.setJoinedButtonText(new StringBuilder(), activity.templateValues.get(8), "\r\n", answer, activity.inputButton9);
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
