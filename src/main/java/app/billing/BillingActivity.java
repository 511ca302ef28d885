package app.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import app.logging.ErrorReporter;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

/**
 * Connects with the Play Store to check the user's licensed features.
 */
public class BillingActivity extends Activity {
    public final Context context;
    public IInAppBillingService billingService;
    public ArrayList<String> subscriptionPurchases;
    // Volatile: MainMenuActivity.StoreWaitTask polls it from a background thread.
    public volatile ArrayList<String> inAppPurchases;
    public final ErrorReporter logger;
    public ServiceConnection connection;
    public boolean handlerPosted = false;

    public BillingActivity(Context context) {
        this.context = context;
        logger = new ErrorReporter(context);
        /*
         * Start connecting with the Play Store e.g. the in-app billing service
         */
        connection = new BillingConnection(this);
        try {
            Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            serviceIntent.setPackage("com.android.vending");
            context.bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE);
        } catch (Exception serviceUnavailable) {
            // The billing service could not be bound; purchases stay unloaded
        }
    }

    /**
     * Clears and returns {@link #inAppPurchases}.
     * @return The in-app purchases list, emptied, or null if it was never loaded.
     */
    public ArrayList<String> drainInAppPurchases() {
        if (inAppPurchases != null) {
            inAppPurchases.clear();
        }
        return inAppPurchases;
    }
}
