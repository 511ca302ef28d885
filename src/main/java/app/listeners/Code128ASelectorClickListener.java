package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivitySelectorBarcodeType;
import talvorix.posters.R;

/**
 * Listener class for the button to set the code128 barcode standard
 * */
public class Code128ASelectorClickListener implements View.OnClickListener {

    public final ActivitySelectorBarcodeType activity;

    @Override
    public void onClick(View v) {
        // The bar type is taken from a string resource and is stored before the properties screen
        // opens and this one finishes.
        activity.barType = activity.getString(R.string.LIST_Values_BarcodeFamilyCode128A);

        // Launch the activity properties
        activity.openActivityAndFinish(activity.intentStandard);
    }

    public Code128ASelectorClickListener(ActivitySelectorBarcodeType activity) {
        this.activity = activity;
    }

}
