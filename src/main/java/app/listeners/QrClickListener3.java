package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeQR;

/**
 * Listener class for the button to set the default value of the activity
 * */
public class QrClickListener3 implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeQR activity;

    /**
     * All the dialog logic lives in the activity; this listener only forwards the click.
     */
    @Override
    public void onClick(View v) {
        activity.showDefaultValueDialog();
    }

    public QrClickListener3(ActivityFieldPropertiesBarcodeQR activity) {
        this.activity = activity;
    }
}
