package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard;

/**
 * Listener class for the button to select the big bar option of the activity
 * */
public class StandardBarcodeClickListener2 implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeStandard activity;

    @Override
    public void onClick(View v) {
        // Set the key for the intent
        activity.passedKey = "barcodeBigBar";

        // Opened only after passedKey is set, so the selector gets the big bar key and not an
        // earlier one.
        activity.openActivityWithState(activity.selectorOptionsIntent);
    }

    public StandardBarcodeClickListener2(ActivityFieldPropertiesBarcodeStandard activity) {
        this.activity = activity;

    }
}
