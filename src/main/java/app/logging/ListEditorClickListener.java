package app.logging;

import android.content.Intent;
import android.view.View;

import talvorix.posters.R;

import app.listeners.EditorMenuActivity;

/**
 * Menu slot 5, the lists editor: counts the click, opens EditorMenuActivity, then closes the menu.
 */
public class ListEditorClickListener implements View.OnClickListener {

    //define owner context as local
    public final MainMenuActivity owner;

    //constructor
    public ListEditorClickListener(MainMenuActivity mainMenuActivity) {
        this.owner = mainMenuActivity;
    }

    //onClick instructions
    @Override
    public void onClick(View v) {
        owner.incrementCounter(owner.context.getString(R.string.zCounterListEditor));
        final Intent intent = new Intent(owner.context, EditorMenuActivity.class);
        intent.putExtra(owner.passKey, owner.passValue);
        owner.purchasesSubs = owner.purchaseManager.drainInAppPurchases();
        owner.purchasesInapp = owner.purchaseManager.subscriptionPurchases;
        //send purchase data
        intent.putExtra("passPurchasesInapp", owner.purchasesSubs);
        intent.putExtra("passPurchasesSubs", owner.purchasesInapp);
        // A non-Activity owner.context needs NEW_TASK to start an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        owner.context.startActivity(intent);
        owner.activity.finish();
    }
}
