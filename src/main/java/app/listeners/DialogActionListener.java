/*
 * Dialog button handler for the online reprint screen: whichever dialog or button triggers it, it
 * calls startWithExtras with the activity's launchIntent.
 */
package app.listeners;

import android.content.DialogInterface;

public class DialogActionListener implements DialogInterface.OnClickListener {
	
	// Declarations and initializations.
	public final OnlineReprintActivity activity;
	
	public DialogActionListener(OnlineReprintActivity reprintActivity){
		this.activity = reprintActivity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.startWithExtras(activity.launchIntent);
	}

}
