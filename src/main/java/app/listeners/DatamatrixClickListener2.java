/*
 * Forwards every click on its view to the held datamatrix properties activity, which opens its
 * default-value dialog; the listener keeps only that activity reference.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix;

public class DatamatrixClickListener2 implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeDatamatrix target;

    public DatamatrixClickListener2(ActivityFieldPropertiesBarcodeDatamatrix target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.showDefaultValueDialog();
    }
}
