/*
 * Dialog button handler that only cancels the dialog it is attached to; the owner passed to the
 * constructor is ignored.
 */
package app.listeners;

public class CancelDialogClickListener3 implements android.content.DialogInterface.OnClickListener {

    public CancelDialogClickListener3(CustomizedSelectorActivity owner) {}

    @Override
    public void onClick(android.content.DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
