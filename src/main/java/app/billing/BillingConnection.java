/*
 * Receives the billing service binder once the bind requested by BillingActivity completes, and
 * writes the owned subscription and in-app product lists into that BillingActivity's fields; a
 * lost connection only clears its service reference.
 */
package app.billing;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import talvorix.posters.R;

import com.android.vending.billing.IInAppBillingService;

/**
 * The billing service connection. Loads the subscription purchases and in-app purchases
 * into the {@link BillingActivity}.
 */
public class BillingConnection implements ServiceConnection {
    public final BillingActivity billing;

    public BillingConnection(BillingActivity billing) {
        this.billing = billing;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        try {
            billing.billingService = IInAppBillingService.Stub.asInterface(service);
            Bundle ownedItems;
            // API version 3 with a null continuation token fetches the first page of owned "subs"
            // items; the next call repeats this with "inapp", and each list is read from the
            // INAPP_PURCHASE_ITEM_LIST key.
            ownedItems = billing.billingService.getPurchases(3, billing.context.getPackageName(), "subs", null);
            billing.subscriptionPurchases = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
            ownedItems = billing.billingService.getPurchases(3, billing.context.getPackageName(), "inapp", null);
            billing.inAppPurchases = ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");
        } catch (RemoteException e) {
            // handlerPosted limits the fallback post to once per BillingActivity. If the exception
            // comes from the second query, subscriptionPurchases is already set while
            // inAppPurchases keeps its earlier value.
            if (!billing.handlerPosted) {
                try {
                    billing.handlerPosted = true;
                    new Handler().post(EmptyRunnable.instance);
                } catch (Exception e2) {
                    billing.logger.reportError(billing.context.getString(R.string.zClassNamePurchasesManager), billing.context.getString(R.string.GeneralA), e2.getMessage());
                }
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        billing.billingService = null;
    }
}
