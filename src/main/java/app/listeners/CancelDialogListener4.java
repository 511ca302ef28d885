/*
 * Dialog button handler that cancels the dialog it is attached to and does nothing else.
 */
package app.listeners;

import android.content.DialogInterface;

public class CancelDialogListener4 implements DialogInterface.OnClickListener
{
    public CancelDialogListener4(PrintLabelsActivity activity) {}
    
    @Override
    public void onClick(DialogInterface dialog, int which) {dialog.cancel();}
}
