package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesLine;
import talvorix.posters.R;

// Listener for the onClick action.
public class LineWidthClickListener implements View.OnClickListener{
	
	// Bring the variable values and keep them for the lifetime of the listener.
	public LineWidthClickListener(ActivityFieldPropertiesLine act){
		activity = act;
	}
	
	public final ActivityFieldPropertiesLine activity;

	// Launch the dialog to ask the line width.
	@Override
	public void onClick(View v) {
		//Define the dialog for the line width.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		final EditText input = new EditText(activity);
		builder.setTitle(R.string.GeneralLineWidth);
		// The signed flag means a negative width can be typed; no range is checked here.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		builder.setView(input);
		
		//Set the button action.
		builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() { 
		    public void onClick(DialogInterface dialog, int whichButton) { 
		      	// Only an empty string triggers the warning. Every other value is copied unchanged
		      	// into widthDefaultView.
		      	if(input.getText().toString().matches("")){
		      		Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_LineWidth), Toast.LENGTH_LONG).show();
		      	}
		      	else{
		        	TextCopier.copyText(input, activity.widthDefaultView);
		      	}
		    }
		}); 
		
		//Tell the system that the user has selected to discard the dialog. Do nothing.
		builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Cancel dismisses the dialog without changing the width field.
				dialog.cancel();
		    }
		});
		
		//Show the dialog.
		builder.show();
    }	
}
