/*
 * Opens the line properties screen from the field type selector. When the activity's print
 * language reports no line support it first shows a warning toast, but the start call below runs
 * in both cases, so the warning never blocks it.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivitySelectorFieldType;
import talvorix.posters.R;

public class FieldTypeSelectClickListener implements View.OnClickListener {


    public final ActivitySelectorFieldType activity;


    public FieldTypeSelectClickListener(ActivitySelectorFieldType activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        if (!activity.printLanguage.supportsLine) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_ProtocolLine), Toast.LENGTH_LONG).show();
        }

        activity.startActivityWithState(activity.linePropertiesIntent);
    }
}
