package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeStandard;
import talvorix.posters.R;

// Listener for the dialog to set the X position.
public class StandardBarcodePosXClickListener implements View.OnClickListener{
	
	// Bring the variable values and keep them for the lifetime of the listener.
	public StandardBarcodePosXClickListener(ActivityFieldPropertiesBarcodeStandard act){
		activity = act;
	}
	
	public final ActivityFieldPropertiesBarcodeStandard activity;
	
	// Act depending on the button selected.
	@Override
	public void onClick(View v) {
		//Define the dialog for the X position.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		final EditText input = new EditText(activity);
		builder.setTitle(R.string.GeneralPositionX);
		// Allows a decimal point and a minus sign, so fractional and negative X positions can be
		// entered.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		builder.setView(input);
		
		//Set the button action.
		builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() { 
		    public void onClick(DialogInterface dialog, int whichButton) { 
		      	// Only an empty string is rejected, with a warning. Any other text, spaces
		      	// included, is copied to posXValue.
		      	if(input.getText().toString().matches("")){
		      		Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_BarcodePosX), Toast.LENGTH_LONG).show();
		      	}
		      	else{
		        	// The copy happens only on OK with non-empty input.
		        	TextCopier.copyText(input, activity.posXDefaultText);
		      	}
		    }
		}); 
		
		//Tell the system that the user has selected to discard the dialog. Do nothing.
		builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Cancel closes the dialog and leaves posXValue unchanged.
				dialog.cancel();
		    }
		});
		
		//Show the dialog.
		builder.show();
	}
}
