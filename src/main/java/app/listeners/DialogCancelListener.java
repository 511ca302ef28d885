/*
 * Dialog button handler that cancels the dialog it fires in, whichever button index arrives. The
 * activity passed to the constructor is not kept.
 */
package app.listeners;

import android.content.DialogInterface;

public class DialogCancelListener implements DialogInterface.OnClickListener {

    public DialogCancelListener(FunctionsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
