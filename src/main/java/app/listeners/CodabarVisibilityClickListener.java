/*
 * Click handler that records a pending action key on the Codabar properties activity and then
 * opens that activity's date-time target.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeCodabar;

public class CodabarVisibilityClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeCodabar ACTIVITY;

    public CodabarVisibilityClickListener(ActivityFieldPropertiesBarcodeCodabar activity) {
        this.ACTIVITY = activity;
    }

    @Override
    public void onClick(View v) {
        // The key is stored first, so it is already set on the activity when openTarget runs.
        ACTIVITY.pendingAction = "barcodeCodabarTextVisible";
        ACTIVITY.openTarget(ACTIVITY.dateTimeIntent);
    }

}
