/*
 * Handles a click by delegating to the Codabar properties activity's saveAndReturn; the clicked
 * view is ignored and nothing else happens here.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeCodabar;

public class CodabarClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeCodabar activity;

    public CodabarClickListener(ActivityFieldPropertiesBarcodeCodabar activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.saveAndReturn();
    }
}
