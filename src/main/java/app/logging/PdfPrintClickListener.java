/*
 * Click handler for menu slot 8: it counts the click, opens PrintDocumentsActivity in PDF mode
 * with the origin extra and the purchase lists, and finishes the owner's activity.
 */
package app.logging;

import android.content.Intent;
import android.view.View;

import talvorix.posters.R;

import app.listeners.PrintDocumentsActivity;

public class PdfPrintClickListener implements View.OnClickListener {

    //define owner context as local
    public final MainMenuActivity owner;

    //constructor
    public PdfPrintClickListener(MainMenuActivity mainMenuActivity) {
        this.owner = mainMenuActivity;
    }

    //onClick instructions
    @Override
    public void onClick(View v) {
		//increase counter
	    owner.incrementCounter(owner.context.getString(R.string.zCounterPrintPDF));
	    // ImagePrintClickListener opens the same PrintDocumentsActivity; apart from the counter
	    // key, only the "selectDocumentType" extra differs, carrying the PDF value instead of the
	    // image value, so that extra is the only thing that tells the two launches apart.
	    final Intent intent = new Intent(owner.context, PrintDocumentsActivity.class);
	    intent.putExtra(owner.passKey, owner.passValue);
        owner.purchasesSubs = owner.purchaseManager.drainInAppPurchases();
        owner.purchasesInapp = owner.purchaseManager.subscriptionPurchases;
        //send purchase data
        intent.putExtra("passPurchasesInapp", owner.purchasesSubs);
        intent.putExtra("passPurchasesSubs", owner.purchasesInapp);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        //configure PDF printing
        intent.putExtra("selectDocumentType", owner.context.getString(R.string.LIST_VALUES_DOCUMENT_TYPE_PDF));
		// start new activity
        owner.context.startActivity(intent);
	    //finish activity
	    owner.activity.finish();
    }
}
