/*
 * Lets the user replace the seventh template value through a dialog. A text input field is shown
 * under the seventh template label. OK stores a non-empty entry in inputValues[6] and shows it on
 * inputButton7.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.posters.R;
import posters.list.InputField;

public class DescriptionEditListener implements View.OnClickListener {

    public final PrintTemplatesActivity editActivity;

    public DescriptionEditListener(PrintTemplatesActivity activity) {
        this.editActivity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(editActivity);
        builder.setTitle(editActivity.templateValues.get(6));
        final InputField inputField = new InputField(editActivity, editActivity.getApplicationContext(), R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);
        builder.setView(inputField.createLayout());
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newText = inputField.getText();
                // An empty entry leaves both the stored value and the button text unchanged, so OK
                // with no text acts like Cancel.
                if (!newText.equals("")) {
                    editActivity.inputValues[6] = newText;
                    // The button shows the label and the value on two lines: the label, then CR
                    // LF, then the typed text.
                    editActivity.inputButton7.setText(new StringBuilder().append(editActivity.templateValues.get(6)).append("\r\n").append(newText).toString());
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
