/*
 * Dialog button handler on the license account screen for the store-distributors action. It
 * records a behaviour event and reads the stored account e-mail into the owner's authAccount. If
 * that e-mail still equals the default string, it shows a login prompt and stops there. Otherwise
 * it sets the owner's loading flag and starts the owner's SKU details task.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import talvorix.posters.R;
import app.legacy.LegacyConfig;
import app.logging.BehaviourReporter;

public class StoreDistributorsClickListener implements DialogInterface.OnClickListener {
    public final LicenseAccountActivity owner;

    public StoreDistributorsClickListener(LicenseAccountActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This event is recorded on every click. A second identical call further down runs only
        // when an account is set, so that path reports the event twice.
        new BehaviourReporter(this.owner.getApplicationContext()).collectBehaviour(null, this.owner.getLocalClassName(), this.owner.getString(R.string.zFunctBhFuncStoreDistributors), null, null);
        Context context = this.owner.getApplicationContext();
        LegacyConfig config = new LegacyConfig(context);
        // The account e-mail is stored even when it is still the default value.
        this.owner.authAccount = config.getValue("accountEmail");
        // An e-mail equal to the default string means no account is signed in. The yes and no
        // buttons get dedicated listeners, and the return skips the purchase loading.
        if (config.getValue("accountEmail").equals(this.owner.getString(R.string.GeneralDefault))) {
            AlertDialog.Builder loginDialog = new AlertDialog.Builder(this.owner);
            loginDialog.setTitle(R.string.GeneralLogin);
            loginDialog.setMessage(this.owner.getString(R.string.NOTICE_AccountNeededPurchases));
            loginDialog.setPositiveButton(R.string.GeneralYES, new LoginAcceptListener(this.owner));
            loginDialog.setNegativeButton(R.string.GeneralNO, new LoginDeclineListener(this.owner));
            loginDialog.show();
            return;
        }
        new BehaviourReporter(this.owner.getApplicationContext()).collectBehaviour(null, this.owner.getLocalClassName(), this.owner.getString(R.string.zFunctBhFuncStoreDistributors), null, null);
        // The loading flag is set before the task starts, so it is already true when the
        // background work begins.
        this.owner.loading = true;
        // SkuDetailsTask is an inner class of the owner, created with owner.new, and it is run
        // with an empty Integer argument array.
        this.owner.new SkuDetailsTask(null).execute(new Integer[0]);
    }
}
