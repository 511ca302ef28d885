/*
 * Click listener that sets the held Codabar properties activity's pendingAction to
 * "barcodeCodabarRotation" and then opens that activity's dateTimeIntent through openTarget.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeCodabar;

public class CodabarRotationClickListener implements View.OnClickListener {

	public final ActivityFieldPropertiesBarcodeCodabar codabarActivity;

	public CodabarRotationClickListener(ActivityFieldPropertiesBarcodeCodabar codabarActivity) {
		this.codabarActivity = codabarActivity;
	}

	@Override
	public void onClick(View v) {
		// Set first so the value is already stored on the activity when openTarget runs.
		codabarActivity.pendingAction = "barcodeCodabarRotation";
		codabarActivity.openTarget(codabarActivity.dateTimeIntent);
	}
}
