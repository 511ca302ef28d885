package app.listeners;

import android.content.DialogInterface;
import android.content.Intent;

import talvorix.editors.shared.activities.ActivityAccLg;

/**
 * YES of the "an account is needed, log in?" question of the distributors store: opens the login
 * screen.
 */
public class LoginAcceptListener implements DialogInterface.OnClickListener {
    public final LicenseAccountActivity owner;

    public LoginAcceptListener(LicenseAccountActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.openScreen(new Intent(owner, ActivityAccLg.class));
    }
}
