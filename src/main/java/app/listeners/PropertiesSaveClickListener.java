/*
 * Click handler that passes each click straight to the properties activity's editDirectValue3,
 * using nothing from the clicked view.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public class PropertiesSaveClickListener implements View.OnClickListener {

    public final ActivityPropertiesGS1 activity;

    public PropertiesSaveClickListener(ActivityPropertiesGS1 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick (View v) {
    	activity.editDirectValue3();
    }

}
