/*
 * Close-button handler for a dialog on the printer options screen. It sets the panel's
 * dialogClosed flag to true and then dismisses the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public class DismissDialogClickListener2 implements android.view.View.OnClickListener {

    public final ActivityPrinterOptions panel;
    public final Dialog dialog;

    public DismissDialogClickListener2(ActivityPrinterOptions panel, Dialog dialog) {
        this.panel = panel;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        panel.dialogClosed = true;
        dialog.dismiss();
    }
}
