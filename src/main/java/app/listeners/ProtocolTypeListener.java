/*
 * Opens the ellipse properties screen from the field type selector. First it shows a warning toast
 * when the active print language does not support ellipses.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivitySelectorFieldType;
import talvorix.posters.R;

public class ProtocolTypeListener implements View.OnClickListener {

    public final ActivitySelectorFieldType fieldTypeActivity;

    public ProtocolTypeListener(ActivitySelectorFieldType activity) {
        this.fieldTypeActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!fieldTypeActivity.printLanguage.supportsEllipse) {
            Toast.makeText(fieldTypeActivity.getApplicationContext(), fieldTypeActivity.getString(R.string.WARNING_ProtocolEllipse), Toast.LENGTH_LONG).show();
        }
        // The warning does not block anything, and the ellipse screen opens in both cases.
        fieldTypeActivity.startActivityWithState(fieldTypeActivity.ellipsePropertiesIntent);
    }
}
