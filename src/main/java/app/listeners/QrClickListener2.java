/*
 * Click listener for the QR properties screen that shows a fixed-field notice or starts data
 * source selection, depending on the data source text shown.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeQR;
import talvorix.posters.R;

public class QrClickListener2 implements View.OnClickListener {

	public final ActivityFieldPropertiesBarcodeQR qrActivity;

	public QrClickListener2(ActivityFieldPropertiesBarcodeQR qrActivity) {
		this.qrActivity = qrActivity;

	} 

	@Override
	public void onClick(View v) {
		// a fixed source cannot be changed, so only notify
		if (qrActivity.dataSourceDefaultText.getText().equals(qrActivity.getResources().getString(R.string.LIST_Values_VariableTypeDirectValue))) {
			Toast.makeText(qrActivity.getApplicationContext(), qrActivity.getString(R.string.NOTICE_BarcodeFieldFixed), Toast.LENGTH_LONG).show();
		} else {
			qrActivity.onDataSourceSelected();
		}
	}
}
