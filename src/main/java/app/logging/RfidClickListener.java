package app.logging;

import android.content.Intent;
import android.view.View;

import talvorix.posters.R;

import app.listeners.RfidReaderActivity;

/**
 * Menu slot 11: counts the click, opens RfidReaderActivity (the RFID list recorder), then closes the menu.
 */
public class RfidClickListener implements View.OnClickListener {

    //define owner context as local
    public final MainMenuActivity owner;

    //constructor
    public RfidClickListener(MainMenuActivity mainMenuActivity) {
        this.owner = mainMenuActivity;
    }

    //onClick instructions
    @Override
    public void onClick(View v) {
	    // Counted before navigating, so the click is recorded even if starting the activity fails.
	    owner.incrementCounter(owner.context.getString(R.string.zCounterRFID));
        final Intent intent = new Intent(owner.context, RfidReaderActivity.class);
        intent.putExtra(owner.passKey, owner.passValue);
        // Purchase lists are refreshed on every click so the started activity receives current
        // ones.
        owner.purchasesSubs = owner.purchaseManager.drainInAppPurchases();
        owner.purchasesInapp = owner.purchaseManager.subscriptionPurchases;
        //send purchase data
        intent.putExtra("passPurchasesInapp", owner.purchasesSubs);
        intent.putExtra("passPurchasesSubs", owner.purchasesInapp);
        // A non-Activity owner.context needs NEW_TASK to start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // start new activity
        owner.context.startActivity(intent);
        //finish activity
        owner.activity.finish();
    }
}
