/*
 * Shows a numeric dialog over the Datamatrix properties activity and, when OK is pressed with text
 * entered, passes that text to TextCopier.copyText along with the activity's posYDefault view.
 * Empty text shows a long warning toast instead, and Cancel only cancels the dialog. A new dialog
 * and input field are built on every click, so nothing is kept between presses.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix;
import talvorix.posters.R;

/**
 * Asks for the Y position of the barcode.
 */
public class DatamatrixPosYClickListener implements View.OnClickListener {
	
	public DatamatrixPosYClickListener(ActivityFieldPropertiesBarcodeDatamatrix act){
		activity = act;
	}
	
	public final ActivityFieldPropertiesBarcodeDatamatrix activity;

	/**
	 * Show a dialog and copy the entered value to the Y position field.
	 */
	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		final EditText input = new EditText(activity);
		builder.setTitle(R.string.GeneralPositionY);
		// The keyboard accepts digits, a decimal separator and a sign, so negative and fractional
		// positions can be typed.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		builder.setView(input);
		
		builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() { 
		    public void onClick(DialogInterface dialog, int whichButton) { 
		      	// matches("") is true only for an empty string, so any other text, even a lone
		      	// space, goes on to the copy.
		      	if(input.getText().toString().matches("")){
		      		Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_BarcodePosY), Toast.LENGTH_LONG).show();
		      	}
		      	else{
		        	TextCopier.copyText(input, activity.posYDefault);
		      	}
		    }
		}); 
		
		builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
		    }
		});
		builder.show();
	}	
	
}
