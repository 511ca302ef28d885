/*
 * Click handler for menu slot 6: it counts the click, opens PrintLabelsActivity (the same screen
 * as slot 10) with an extra boolean flag set to true, then finishes the owner's activity.
 */
package app.logging;

import android.content.Intent;
import android.view.View;

import talvorix.posters.R;

import app.listeners.PrintLabelsActivity;

public class ReadAndPrintClickListener implements View.OnClickListener {

    //define owner context as local
    public final MainMenuActivity owner;

    //constructor
    public ReadAndPrintClickListener(MainMenuActivity mainMenuActivity) {
        this.owner = mainMenuActivity;
    }

    //onClick instructions
    @Override
    public void onClick(View v) {
	    //increase counter
	    owner.incrementCounter(owner.context.getString(R.string.zCounterReadAndPrint));
        // Apart from its counter key, this launch differs from the one in LabelPrintClickListener
        // only by the boolean extra named by zConfigReadAndPrint.
        Intent intent = new Intent(owner.context, PrintLabelsActivity.class);
        intent.putExtra(owner.passKey, owner.passValue);
        owner.purchasesSubs = owner.purchaseManager.drainInAppPurchases();
        owner.purchasesInapp = owner.purchaseManager.subscriptionPurchases;
        //send purchase data
        intent.putExtra("passPurchasesInapp", owner.purchasesSubs);
        intent.putExtra("passPurchasesSubs", owner.purchasesInapp);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    //configuration
	    intent.putExtra(owner.context.getString(R.string.zConfigReadAndPrint), true);
        // start new activity
        owner.context.startActivity(intent);
        //finish activity
        owner.activity.finish();
    }
}
