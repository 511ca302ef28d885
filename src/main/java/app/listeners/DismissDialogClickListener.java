/*
 * Closes the dialog on click. Only when the CancelDialogHost flag purchaseSucceeded is set does it
 * then call goBack, so the host leaves only after a successful purchase.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {

    public final CancelDialogHost owner;
    public final Dialog dialog;

    public DismissDialogClickListener(CancelDialogHost owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if(owner.purchaseSucceeded) {
            dialog.dismiss();
            owner.goBack();
        } else {
            dialog.dismiss();
        }
    }
}
