/*
 * Click handler that checks the stored storage mode. In SD-card mode it opens the templates screen
 * directly; in any other mode it shows a warning dialog whose OK opens the license screen.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import talvorix.posters.R;

import app.database.ConfigDbHelper;

/*
	The default onClick(..) implementation. Used by OnlineReprintActivity.
*/
public class StorageModeClickListener implements View.OnClickListener
{		
	public final OnlineReprintActivity owner;
	
	public StorageModeClickListener(OnlineReprintActivity owner) 
	{this.owner = owner;}

	/**
	 * The Storage value is read from ConfigDbHelper on every click, so a changed mode takes effect
	 * on the next tap.
	 */
	@Override
	public void onClick(View v) 
	{
		//Storage mode is SD card
		if(new ConfigDbHelper(owner.getApplicationContext()).getConfigValue("Storage").equals(owner.getString(R.string.LIST_Values_StorageModeSDCard)))
		{owner.startWithExtras(owner.templatesIntent);}
				
		//Storage mode is not SD card
		else
		{
			AlertDialog.Builder adb = new AlertDialog.Builder(owner);
			adb.setTitle(owner.getResources().getString(R.string.GeneralWarning));
			
			// The warning text goes in a plain TextView set as the dialog's content view.
			TextView txt = new TextView(owner);
			txt.setText(owner.getString(R.string.WARNING_SDCardRequired));			
			adb.setView(txt);
			
			adb.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int whichButton) 
				{
					owner.startWithExtras(owner.licenseIntent);
				}
			});
			
			// Cancel closes the dialog and stays on this screen.
			adb.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() 
			{
				@Override
				public void onClick(DialogInterface dialog, int whichButton) 
				{dialog.cancel();}
			});
			
			adb.show();
		}
	}
}
