/*
 * Links the host to the in-app billing service. On connect it wraps the binder as an
 * IInAppBillingService proxy in billingService and starts a PriceLoadTask for the app's package.
 * On disconnect it sets billingService to null, so code that uses it must allow for null.
 */
package app.listeners;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

public class BillingServiceConnection implements ServiceConnection {
    public final CancelDialogHost activity;

    public BillingServiceConnection(CancelDialogHost activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        activity.billingService = IInAppBillingService.Stub.asInterface(service);
        activity.new PriceLoadTask(activity.getPackageName()).execute(new Integer[0]);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        activity.billingService = null;
    }
}
