/*
 * Opens a dialog that asks for the Y position of a GS1-128 barcode field, using a number input
 * that also accepts decimals and a minus sign. On OK, an empty entry shows a long warning toast
 * and leaves the field as it was, and any other text is copied into the activity's
 * posYDefaultText. Cancel dismisses the dialog without changing anything.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeGS1128;
import talvorix.posters.R;

public class GS1128PosClickListener implements View.OnClickListener{
	
	public final ActivityFieldPropertiesBarcodeGS1128 activity;

	public GS1128PosClickListener(ActivityFieldPropertiesBarcodeGS1128 activity){
		this.activity = activity;
	}
	
	  public void onClick(View v) {

	    	AlertDialog.Builder alert = new AlertDialog.Builder(activity);

		    final EditText input = new EditText(activity);
		    
		    alert.setTitle(R.string.GeneralPositionY);
		    input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);			
			alert.setView(input);

		    alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int whichButton) {
		        // This check runs only when OK is pressed, and the dialog closes either way, so an
		        // empty entry gets a toast rather than a second prompt.
		        if (TextMatchUtil.matches(input, "")){
		        	Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_BarcodePosY), Toast.LENGTH_LONG).show();
		        }else{
		        	//field not empty
		        	TextCopier.copyText(input, activity.posYDefaultText);
		        }
		      
		    }
		    });

		    alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int whichButton) {
		        // Canceled.
		        dialog.cancel();
		    }
		    });

		    alert.show();
	    }
	
	}
