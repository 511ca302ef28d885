/*
 * Dialog button listener that cancels the dialog it belongs to; the constructor argument is not
 * kept.
 */
package app.listeners;

import android.content.DialogInterface;

public class CancelDialogClickListener implements DialogInterface.OnClickListener{
	public CancelDialogClickListener(PrintLabelsActivity printLabelsActivity) {}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
