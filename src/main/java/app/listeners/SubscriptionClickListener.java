package app.listeners;

import android.util.AndroidException;
import android.view.View;

public class SubscriptionClickListener implements View.OnClickListener {

    public final LicenseAccountActivity host;

    public SubscriptionClickListener(LicenseAccountActivity activity) {
        this.host = activity;

    }

    @Override
    public void onClick(View v) {
        try {
            // Starts a purchase for "subscription_distributor". A RuntimeException is only
            // printed, so a failed launch gives the user no feedback.
            this.host.startPurchase("subscription_distributor", 0);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
