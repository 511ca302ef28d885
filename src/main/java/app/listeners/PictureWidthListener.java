/*
 * Width button of the picture properties screen: it opens a dialog with a numeric box and, on OK,
 * hands the box and mWidthTextDefault to TextCopier.copyText unless TextMatchUtil.matches reports
 * a match against the empty string, in which case nothing changes. Cancel closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import talvorix.editors.shared.activities.ActivityFieldPropertiesPicture;
import talvorix.posters.R;

public class PictureWidthListener implements OnClickListener {

	public final ActivityFieldPropertiesPicture activity;
	
	public PictureWidthListener(ActivityFieldPropertiesPicture picture){
		activity = picture;
	}
	
	@Override
	public void onClick(View v) {
		
	       // Declarations and initializations.
			Builder builder = new Builder(activity);
			final EditText input = new EditText(activity);
			
			// Set the alert dialog initial parameters.
			builder.setTitle(R.string.GeneralWidth); 
			// The keyboard allows a minus sign and a decimal point, so a value such as -2.5 can be
			// typed.
			input.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_SIGNED|InputType.TYPE_NUMBER_FLAG_DECIMAL);
			builder.setView(input);
			
			// Define what to do if user clicks OK.
			builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			    	
			    	String fieldTextInput = "";
			    	// fieldTextInput is the empty string; on a match this branch does nothing and
			    	// the width view keeps its previous text.
			    	if (TextMatchUtil.matches(input,fieldTextInput)){
				    
			    	}
			    	else{
			    		
				    	TextView viewToEdit = activity.mWidthTextDefault;	    	
				    	TextCopier.copyText(input,viewToEdit);
						
			    	}
			    }
			});

			// Define what to do if the user clicks cancel.
			builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
			    @Override
			    public void onClick(DialogInterface dialog, int which) {
			        dialog.cancel();
			    }
			});
			
			// Show the alert dialog.
			builder.show();
	}

}
