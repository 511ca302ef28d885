/*
 * Click handler for the GS1-128 barcode properties screen; each click calls saveAndGoBack on the
 * activity given to the constructor.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeGS1128;

public class Gs1128ClickListener implements View.OnClickListener {
    public final ActivityFieldPropertiesBarcodeGS1128 gs1128Activity;

    public Gs1128ClickListener(ActivityFieldPropertiesBarcodeGS1128 gs) {
        gs1128Activity = gs;
    }

    @Override
    public void onClick(View view) {
        gs1128Activity.saveAndGoBack();
    }
}
