/*
 * Click handler that shows a notice when the barcode's data source is the direct-value option, and
 * otherwise hands the click to the activity's dispatchVariableType.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix;
import talvorix.posters.R;

public class BarcodeDirectValueClickListener implements View.OnClickListener {

    public final ActivityFieldPropertiesBarcodeDatamatrix activity;

    public BarcodeDirectValueClickListener(ActivityFieldPropertiesBarcodeDatamatrix activityFieldPropertiesBarcodeDatamatrix) {
        this.activity = activityFieldPropertiesBarcodeDatamatrix;
    }

    @Override
    public void onClick(View v) {
        // The shown data-source text is compared with the direct-value label. On a match the
        // notice appears and the method returns early, so dispatchVariableType is not called.
        if (activity.dataSourceDefault.getText().equals(activity.getResources().getString(R.string.LIST_Values_VariableTypeDirectValue))) {
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.NOTICE_BarcodeFieldFixed), Toast.LENGTH_LONG).show();
            return;
        }
    
        activity.dispatchVariableType();
    }
}
