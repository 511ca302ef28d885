/*
 * Asks for the sixth template value in a dialog built from an InputField and titled with
 * templateValues entry 5. On OK, a non-empty answer is stored in inputValues[5] and shown on
 * inputButton6. An empty answer changes nothing, and Cancel closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.posters.R;
import posters.list.InputField;

public class QuestionDialogClickListener implements View.OnClickListener {


    public final PrintTemplatesActivity activity;

    public QuestionDialogClickListener(PrintTemplatesActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(activity.templateValues.get(5));
        final InputField input = new InputField(activity, activity.getApplicationContext(), R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);

        alert.setView(input.createLayout());
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // The text is read inside the OK handler, so it is whatever the field holds when
                // the button is pressed.
                final String inputText = input.getText();
                if(!inputText.equals(""))
                {
                    activity.inputValues[5] = inputText;
                    // The title, the "\r\n" separator and the answer are passed with a fresh
                    // StringBuilder to set inputButton6's text.
                    ButtonTextUpdater.setJoinedButtonText(new StringBuilder(), activity.templateValues.get(5), "\r\n", inputText, activity.inputButton6);
                }
            }
        });

        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        alert.show();
    }
}
