/*
 * Click handler that dismisses the dialog given at construction; the printer activity argument is
 * neither stored nor used.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(AddPrinterActivity printerId, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
