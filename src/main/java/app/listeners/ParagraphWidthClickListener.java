package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;
import talvorix.posters.R;

// Listener for the dialog to set the paragraph width.
public class ParagraphWidthClickListener implements View.OnClickListener{
	
	// Bring the variable values and keep them for the lifetime of the listener.
	public ParagraphWidthClickListener(ActivityFieldPropertiesParagraph act){
		activity = act;
	}
	
	public final ActivityFieldPropertiesParagraph activity;
	
	@Override
	public void onClick(View v) {
		//Define the dialog for the paragraph width.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		final EditText input = new EditText(activity);
		builder.setTitle(R.string.ACTIVITY_AFPPA_ParagraphWidth);
		// Decimal and signed flags: fractional and negative widths can be typed, and no range is
		// checked here.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		builder.setView(input);
		
		//Set the button action.
		builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() { 
		    public void onClick(DialogInterface dialog, int whichButton) { 
		      	// Only an empty string is refused with GeneralWarningEmptyValue. Whitespace passes
		      	// and is copied.
		      	if(input.getText().toString().matches("")){
		      		Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.GeneralWarningEmptyValue), Toast.LENGTH_LONG).show();
		      	}
		      	else{
		        	// paraWidthDefaultText changes only on OK with non-empty input.
		        	TextCopier.copyText(input, activity.paraWidthTextDefault);
		      	}
		    }
		}); 
		
		//Tell the system that the user has selected to discard the dialog. Do nothing.
		builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Cancel closes the dialog and leaves the width untouched.
				dialog.cancel();
		    }
		});
		
		//Show the dialog.
		builder.show();
	}
}
