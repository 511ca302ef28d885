package app.listeners;

import android.content.DialogInterface;

/**
 * NO of the "an account is needed, log in?" question of the distributors store: closes the dialog.
 */
public class LoginDeclineListener implements DialogInterface.OnClickListener {

    /**
     * The activity argument is not kept; declining needs only the dialog.
     */
    public LoginDeclineListener(LicenseAccountActivity owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
