/*
 * Shows a numeric dialog over the ITF-14 properties activity and, when OK is pressed with text
 * entered, passes that text to TextCopier.copyText along with the activity's txtBarcodePosXDefault
 * view. Empty text shows a long warning toast instead, and Cancel only cancels the dialog. A fresh
 * dialog and input field are built on each click.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14;
import talvorix.posters.R;

/**
 * Asks for the X position of the barcode.
 */
public class Itf14PosXClickListener implements View.OnClickListener {
	
	public Itf14PosXClickListener(ActivityFieldPropertiesBarcodeITF14 act){
		activity = act;
	}
	
	public final ActivityFieldPropertiesBarcodeITF14 activity;
	
	/**
	 * Show a dialog and copy the entered value to the X position field.
	 */
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		final EditText input = new EditText(activity);
		builder.setTitle(R.string.GeneralPositionX);
		// The flags let the user type a sign and a decimal separator, so values such as -2.5 can
		// be entered.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		builder.setView(input);
		
		builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() { 
		    public void onClick(DialogInterface dialog, int whichButton) { 
		      	// Only a completely empty field triggers the warning, because the regular
		      	// expression "" matches nothing but the empty string.
		      	if(input.getText().toString().matches("")){
		      		Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_BarcodePosX), Toast.LENGTH_LONG).show();
		      	}
		      	else{ TextCopier.copyText(input, activity.txtBarcodePosXDefault); }
		    }
		});
		
		builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) { dialog.cancel(); }
		});
		builder.show();
	}
	
}
