/*
 * Opens a dialog with a plain text input for the database editor's register value. On OK, an empty
 * entry shows a long warning toast about an empty database field, and otherwise the text is copied
 * into the activity's textRegDefault view. Cancel dismisses the dialog and leaves the field
 * unchanged.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

public class RegisterClickListener implements View.OnClickListener{
	
		public final ActivityDatabaseEditorProvider activity;

		public RegisterClickListener(ActivityDatabaseEditorProvider activity){
			this.activity = activity;
		}
		
		public void onClick(View v) {
                    
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);

	    final EditText input = new EditText(activity);
	    alert.setTitle(R.string.ACTIVITY_ADEC_TXTReg);
	    
		// Plain text input, so unlike the numeric position dialogs any characters can be entered.
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		alert.setView(input);

	    alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int whichButton) {
	        if (TextMatchUtil.matches(input, "")){
	        	Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_DatabaseFieldEmpty), Toast.LENGTH_LONG).show();
	        }else{
	        	//Copy string to field
	        	TextCopier.copyText(input, activity.textRegDefault);
	        }
	      
	    }
	    });

	    alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
	    public void onClick(DialogInterface dialog, int whichButton) {
	        dialog.cancel();
	    }
	    });

	    alert.show();
		}
	}
