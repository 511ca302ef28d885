/*
 * Ties the billing service binding to LicenseAccountActivity. On connect it stores the
 * IInAppBillingService proxy on the owner and starts a SkuDetailsTask for the app's package. On
 * disconnect it sets the owner's field back to null.
 */
package app.listeners;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

public class BillingServiceConnection3 implements ServiceConnection {

    public final LicenseAccountActivity owner;

    public BillingServiceConnection3(LicenseAccountActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.billingService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name,
                                   IBinder service) {

        // The proxy is stored before the task is created, so billingService is already set when
        // execute runs.
        owner.billingService = IInAppBillingService.Stub.asInterface(service);
        LicenseAccountActivity.SkuDetailsTask refresher =
                owner.new SkuDetailsTask(owner.getPackageName());
        refresher.execute();
    }

}
