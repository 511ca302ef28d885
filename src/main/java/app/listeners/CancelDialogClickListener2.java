/*
 * Dialog button handler that cancels the dialog it is attached to; the owner argument is ignored.
 */
package app.listeners;

import android.content.DialogInterface;

public class CancelDialogClickListener2 implements DialogInterface.OnClickListener {
    public CancelDialogClickListener2(SelectorActivity owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
