/*
 * Dialog button listener that cancels whichever dialog it fires on, regardless of which button was
 * pressed.
 */
package app.listeners;

import android.content.DialogInterface;

public class CancelDialogClickListener4 implements DialogInterface.OnClickListener {
    /**
     * The owner argument is accepted but not stored.
     */
    public CancelDialogClickListener4(CustomizedSelectorActivity owner) {}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
