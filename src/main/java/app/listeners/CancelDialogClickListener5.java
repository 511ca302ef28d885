/*
 * Dialog button handler that cancels its dialog. The constructor ignores the activity it receives.
 */
package app.listeners;

import android.content.DialogInterface;

public class CancelDialogClickListener5 implements DialogInterface.OnClickListener {

    public CancelDialogClickListener5(SelectorFilesActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
