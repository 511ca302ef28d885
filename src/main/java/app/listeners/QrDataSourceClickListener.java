/*
 * Click handler that, once the QR properties activity has a purchase catalog, records a passing
 * key and opens the activity's selector intent.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeQR;

import java.util.Objects;

public class QrDataSourceClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeQR ACTIVITY;

    public QrDataSourceClickListener(ActivityFieldPropertiesBarcodeQR activity) {
        this.ACTIVITY = activity;
    }

    @Override
    public void onClick(View v) {
        // Throws NullPointerException before anything changes when purchaseCatalog is null, so
        // neither the key nor the navigation happens then.
        Objects.requireNonNull(ACTIVITY.purchaseCatalog);
        ACTIVITY.passingKey = "barcodeQRDataSource";
        ACTIVITY.openScreen(ACTIVITY.selectorIntent);
    }

}
