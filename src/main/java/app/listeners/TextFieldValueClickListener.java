/*
 * On click, either refuses to edit a fixed text field or hands editing to the activity's
 * editValue.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesText;
import talvorix.posters.R;

public class TextFieldValueClickListener implements View.OnClickListener {
    public final ActivityFieldPropertiesText textActivity;

    public TextFieldValueClickListener(ActivityFieldPropertiesText activity) {
        textActivity = activity;
    }

    public void onClick(View v) {
        // When the data source shows the direct-value entry, a long toast says the field is fixed
        // and editValue is not called.
        if(textActivity.dataSourceDefault.getText().equals(textActivity.getResources().getString(R.string.LIST_Values_VariableTypeDirectValue))) {
            Toast.makeText(textActivity.getApplicationContext(), textActivity.getString(R.string.NOTICE_TextFieldFixed),Toast.LENGTH_LONG).show();
        } else {
            textActivity.editValue();
        }
    }
}
