/*
 * Button listener that dismisses the dialog passed to its constructor.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public class DismissDialogClickListener3 implements View.OnClickListener {
    public final Dialog dialog;

    /**
     * Only the dialog is kept; the ActivityPrinterOptions argument is not stored.
     */
    public DismissDialogClickListener3(ActivityPrinterOptions owner, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
