/*
 * Dialog button handler that only cancels the dialog it belongs to. The activity passed in is
 * ignored.
 */
package app.listeners;

import android.content.DialogInterface;

public class LabelCancelListener implements DialogInterface.OnClickListener {
    public LabelCancelListener(LabelSelectorActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
