package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.posters.R;
import posters.list.InputField;

/**
 * Edits the eleventh input value; index 10 of templateValues and inputValues is that slot throughout.
 */
public class ConfirmInputClickListener implements View.OnClickListener {
    public final PrintTemplatesActivity owner;

    public ConfirmInputClickListener(PrintTemplatesActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder inputDialog = new AlertDialog.Builder(this.owner);
        inputDialog.setTitle(this.owner.templateValues.get(10));
        final InputField input = new InputField(this.owner, this.owner.getApplicationContext(), R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);
        inputDialog.setView(input.createLayout());
        inputDialog.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newText = input.getText();
                // An empty entry changes nothing, so OK with no text behaves like cancel.
                if (!newText.equals("")) {
                    ConfirmInputClickListener.this.owner.inputValues[10] = newText;
                    // The button shows the template caption and the entered text on two lines,
                    // joined by CR LF.
                    ButtonTextUpdater.setJoinedButtonText(new StringBuilder(), ConfirmInputClickListener.this.owner.templateValues.get(10), "\r\n", newText, ConfirmInputClickListener.this.owner.inputButton11);
                }
            }
        });
        inputDialog.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        inputDialog.show();
    }
}
