/*
 * Handles a click on the field type selector by opening the rectangle properties screen through
 * the activity's startActivityWithState, first warning with a long toast when the current print
 * language lacks picture support.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivitySelectorFieldType;
import talvorix.posters.R;

public class FieldTypeClickListener2 implements View.OnClickListener {
    public final ActivitySelectorFieldType activity;
    @Override public void onClick(View v) {
        // The toast only warns: the next statement runs whether or not pictures are supported.
        if(!activity.printLanguage.supportsPicture) { Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_ProtocolPicture), Toast.LENGTH_LONG).show(); }
        activity.startActivityWithState(activity.rectanglePropertiesIntent); }
    public FieldTypeClickListener2(ActivitySelectorFieldType activity){ this.activity = activity; }
}
