/*
 * Lets the user edit a text field's default value, but only when the data source shown in
 * dataSourceDefault equals the direct-value resource string; for any other source the click does
 * nothing. The dialog opens filled with the current textDataDefault text. On OK, an entry that
 * TextMatchUtil does not match to the empty string replaces that text. Cancel closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import talvorix.editors.shared.activities.ActivityFieldPropertiesText;
import talvorix.posters.R;

public class TextDefaultValueClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesText activity;

    public TextDefaultValueClickListener(ActivityFieldPropertiesText activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        final String dataSource = activity.dataSourceDefault.getText().toString();
        // The comparison is exact and case-sensitive against the localized resource, so the shown
        // source text must match it character for character.
        if (dataSource.equals(activity.getResources().getString(R.string.LIST_Values_VariableTypeDirectValue))) {

            AlertDialog.Builder alert = new AlertDialog.Builder(activity);
            final EditText edittext = new EditText(activity);
            // Because of the prefill, pressing OK without edits copies the same value back.
            edittext.setText(activity.textDataDefault.getText().toString());
            alert.setTitle(R.string.GeneralDefaultValue);
            edittext.setInputType(InputType.TYPE_CLASS_TEXT);
            alert.setView(edittext);
            alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {

                    if (!TextMatchUtil.matches(edittext, "")) {
                        TextView defaultValueView = activity.textDataDefault;
                        TextCopier.copyText(edittext, defaultValueView);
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
}
