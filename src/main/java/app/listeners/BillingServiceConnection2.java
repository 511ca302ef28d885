/*
 * Tracks the owner's billing service binding: on connect it wraps the binder as the billing
 * interface, stores it on the owner and starts the owner's details task; on disconnect it clears
 * the stored reference.
 */
package app.listeners;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

public class BillingServiceConnection2 implements ServiceConnection {
    public final ActivityPrinterOptions owner;
    public BillingServiceConnection2(ActivityPrinterOptions owner) {
        this.owner = owner;
    }

    /**
     * Changes purchase state.
     */
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder service) {
        // Create Billing service and check the purchases with that.
        owner.billingService = IInAppBillingService.Stub.asInterface(service);
        // The task starts only after billingService has been assigned on the line above, and it is
        // given an empty Integer array as its parameters.
        owner.new SkuDetailsTask(owner.getPackageName()).execute(new Integer[0]);
    }

    /**
     * Nullifies billing.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        owner.billingService = null;
    }
}
