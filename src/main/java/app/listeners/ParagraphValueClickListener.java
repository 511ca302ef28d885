/*
 * Opens a text dialog for the paragraph's default value only when dataSourceTextDefault shows the
 * direct-value source string; for any other source the click does nothing. The dialog is prefilled
 * from textDataTextDefault. Its OK handler copies the edited text back into that same view through
 * TextCopier, unless TextMatchUtil reports that it matches the empty string. Cancel only cancels
 * the dialog, so the view keeps its old text.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;
import talvorix.posters.R;

/** Shows a dialog and copies information after pressing BUTTON OK (in fact, positive button) */
public class ParagraphValueClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesParagraph paragraph;

    public ParagraphValueClickListener(ActivityFieldPropertiesParagraph paragraph) {
        this.paragraph = paragraph;
    }

    @Override
    public void onClick(View view) {
        // The two strings are compared exactly with equals, so the shown source text must match
        // the resource string character for character.
        String dataSource = paragraph.dataSourceTextDefault.getText().toString();
        String variableTypeDirectValue = paragraph.getResources().getString(R.string.LIST_Values_VariableTypeDirectValue);

        //Only editable when source is a direct value
        if (dataSource.equals(variableTypeDirectValue)) {
            final AlertDialog.Builder alertValueDialog = new AlertDialog.Builder(paragraph);
            final EditText editValueText = new EditText(paragraph);

            //Current default value
            String defaultValue = paragraph.textDataTextDefault.getText().toString();
            // Because of this prefill, pressing OK without any edits copies the same text back.
            editValueText.setText(defaultValue);

            alertValueDialog.setTitle(R.string.GeneralDefaultValue);

            //And set input method
            editValueText.setInputType(InputType.TYPE_CLASS_TEXT);
            alertValueDialog.setView(editValueText);

            //On positive button listener
            DialogInterface.OnClickListener okValueButtonListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface arg0, int arg1) {
                    // An empty edit is ignored, so the default value cannot be cleared through
                    // this dialog.
                    if (!TextMatchUtil.matches(editValueText, "")) {
                        //Text view edit new string
                        TextCopier.copyText(editValueText, paragraph.textDataTextDefault);
                    }
                }
            };

            //On cancel button listener
            DialogInterface.OnClickListener cancelValueButtonListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            };

            //Initialize and show positive and negative listeners
            alertValueDialog.setPositiveButton(R.string.GeneralOK, okValueButtonListener);
            alertValueDialog.setNegativeButton(R.string.GeneralCancel, cancelValueButtonListener);

            alertValueDialog.show();
        }
    }
}
