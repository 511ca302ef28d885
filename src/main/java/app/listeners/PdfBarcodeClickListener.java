/*
 * Guards the data source option on the PDF417 barcode screen. When the data source view shows the
 * direct-value entry, a toast says the field is fixed. Any other value is passed on to
 * handleDataSourceType.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417;
import talvorix.posters.R;

public class PdfBarcodeClickListener implements View.OnClickListener {
    public final ActivityFieldPropertiesBarcodePDF417 activity;

    public PdfBarcodeClickListener(ActivityFieldPropertiesBarcodePDF417 activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The comparison uses the localized resource string, so it follows the device language.
        if(activity.dataSourceDefaultView.getText().equals(activity.getResources().getString(R.string.LIST_Values_VariableTypeDirectValue))){
            Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.NOTICE_BarcodeFieldFixed), Toast.LENGTH_LONG).show();
        } else {
            activity.handleDataSourceType();
        }
    }
}
