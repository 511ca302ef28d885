package app.listeners;

import android.content.DialogInterface;

/**
 * Cancels the dialog when the user presses the button.
 */
public class CancelDialogListener implements DialogInterface.OnClickListener{
	
	/**
	 * The activity argument is not stored. The listener only cancels the dialog.
	 */
	public CancelDialogListener(PrintDocumentsActivity myActivity){
	}
	
	public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    	
	}

}
