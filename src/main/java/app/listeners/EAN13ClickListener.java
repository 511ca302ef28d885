/*
 * On click, stores the EAN-13 family string from resources in the activity's barType field, then
 * passes the activity's intentStandard to openActivityAndFinish, in that order.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivitySelectorBarcodeType;
import talvorix.posters.R;

public class EAN13ClickListener implements View.OnClickListener {
	public final ActivitySelectorBarcodeType activity;
	@Override
	public void onClick(View v) {
		activity.barType = activity.getString(R.string.LIST_Values_BarcodeFamilyEAN13);
		activity.openActivityAndFinish(activity.intentStandard);
	}
	public EAN13ClickListener(ActivitySelectorBarcodeType activity) {
		super();
		this.activity = activity;
	}
}
