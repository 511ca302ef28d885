package app.listeners;

import android.content.DialogInterface;

/**
 * Dialog listener that launches the target activity of the host
 * */
public class OptionDialogClickListener implements DialogInterface.OnClickListener {

    public final CancelDialogHost owner;

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs for whichever button it is attached to; the which argument is ignored.
        owner.startScreen(owner.accountIntent);
    }

    public OptionDialogClickListener(CancelDialogHost owner) {
        this.owner = owner;
    }
}
