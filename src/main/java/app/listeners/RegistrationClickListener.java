package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

// Listener for the onClick action.
public class RegistrationClickListener implements View.OnClickListener{
	public final CustomerEditActivity activity;
	
	// Bring the variable values and keep them for the lifetime of the listener.
	public RegistrationClickListener(CustomerEditActivity app){
		activity = app;
	}

	// Launch the dialog to ask the registration value.
	@Override
	public void onClick(View v) {
		
		//Define the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The field is final so the OK callback can read it once the dialog is dismissed.
		final EditText input = new EditText(activity);
		builder.setTitle(R.string.ACTIVITY_ADEC_TXTReg);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		builder.setView(input);
		
		//Set the button action.
		builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() { 
		    public void onClick(DialogInterface dialog, int whichButton) { 
		      	// matches("") is true only for an empty string. Input made of spaces passes and is
		      	// copied.
		      	if(input.getText().toString().matches("")){
		      		Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_DatabaseFieldEmpty), Toast.LENGTH_LONG).show();
		      	}
		      	else{
		        	// Only non-empty input reaches regText.
		        	TextCopier.copyText(input, activity.regText);
		      	}
		    }
		}); 
		
		//User chose to discard the dialog. Do nothing.
		builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Cancel closes the dialog and leaves regText unchanged.
				dialog.cancel();
		    }
		});
		
		//Show the dialog.
		builder.show();
	}

}
