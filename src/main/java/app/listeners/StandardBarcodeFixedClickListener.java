package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard;
import talvorix.posters.R;

/**
 * Listener for the fixed data source option in the standard barcode properties screen.
 */
public class StandardBarcodeFixedClickListener implements View.OnClickListener {
    /** Associated standard barcode properties activity. */
    public final ActivityFieldPropertiesBarcodeStandard standard;

    /**
     * Creates a listener bound to the standard barcode properties screen.
     *
     * @param standard associated activity
     */
    public StandardBarcodeFixedClickListener(ActivityFieldPropertiesBarcodeStandard standard) {
        this.standard = standard;
    }

    /**
     * Shows a notice if the data source is a direct value, otherwise lets the activity handle the variable type.
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        // Seeing the direct-value label in serverIpDefaultText means the barcode is fixed, so only
        // a notice appears. Any other text, including an empty one, goes to handleVariableType
        // instead.
        if (standard.serverIpDefaultText.getText().equals(standard.getResources().getString(R.string.LIST_Values_VariableTypeDirectValue))) {
            Toast.makeText(standard.getApplicationContext(), standard.getString(R.string.NOTICE_BarcodeFieldFixed), Toast.LENGTH_LONG).show();
        } else {
            standard.handleVariableType();
        }
    }
}
