package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14;
import talvorix.posters.R;

/**
 * Listener for the fixed data source option in the ITF-14 barcode properties screen.
 */
public class ITF14FixedClickListener implements View.OnClickListener {
    /** Associated ITF-14 barcode properties activity. */
    public final ActivityFieldPropertiesBarcodeITF14 itf;

    /**
     * Creates a listener bound to the ITF-14 properties screen.
     *
     * @param itf associated activity
     */
    public ITF14FixedClickListener(ActivityFieldPropertiesBarcodeITF14 itf) {
        this.itf = itf;
    }

    /**
     * Shows a notice if the data source is a direct value, otherwise lets the activity handle the data source.
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        // When the default data source shows the direct-value label, the barcode data is fixed.
        // Only a notice is shown and handleDataSource is not called. Any other text, empty
        // included, goes to the activity.
        if (itf.txtDataSourceDefault.getText().equals(itf.getResources().getString(R.string.LIST_Values_VariableTypeDirectValue))) {
            Toast.makeText(itf.getApplicationContext(), itf.getString(R.string.NOTICE_BarcodeFieldFixed), Toast.LENGTH_LONG).show();
        } else {
            itf.handleDataSource();
        }
    }
}
