/*
 * Button listener that dismisses the dialog given at construction.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public class DismissOtherDialogClickListener implements View.OnClickListener {
    public final Dialog dialog;

    /**
     * Only the dialog is kept; the SupportActivity2 argument is not stored.
     */
    public DismissOtherDialogClickListener(SupportActivity2 owner, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
