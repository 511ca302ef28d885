package app.listeners;

import android.content.DialogInterface;

/*
	The default OnClickListener implementation for cancel dialogs.
	Used by CancelDialogHost.
*/
public class CancelDialogListener3 implements DialogInterface.OnClickListener 
{	
	/**
	 * owner is not stored. The listener only cancels the dialog it is attached to.
	 */
	public CancelDialogListener3(CancelDialogHost owner)
	{}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{dialog.cancel();}
}
