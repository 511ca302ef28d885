/*
 * Picks one of four passedKey values by comparing the reason text in reasonDefault with localized
 * list strings, then calls launchWithState with selectorIntent.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

// Writes the support-detail key that matches the selected reason, then
// launches the next activity.
public class SupportRequestClickListener implements View.OnClickListener {

    public final SupportActivity activity;

    public SupportRequestClickListener(SupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The text is fetched and compared again in each branch. For example, text equal to
        // LIST_Values_SupportRequestPurchases fails the first two branches and sets
        // "supportDetailsPurchases".
        if (activity.reasonDefault
                .getText()
                .toString()
                .equals(activity.getResources().getString(R.string.LIST_Values_SupportRequestMalfunction))) {
            activity.passedKey = "supportDetailsMalfunction";
        } else if (activity.reasonDefault
                .getText()
                .toString()
                .equals(activity.getResources().getString(R.string.LIST_Values_SupportRequestEdition))) {
            activity.passedKey = "supportDetailsEdition";
        } else if (activity.reasonDefault
                .getText()
                .toString()
                .equals(activity.getResources().getString(R.string.LIST_Values_SupportRequestPurchases))) {
            activity.passedKey = "supportDetailsPurchases";
        } else if (activity.reasonDefault
                .getText()
                .toString()
                .equals(activity.getResources().getString(R.string.LIST_Values_SupportRequestConfiguration))) {
            activity.passedKey = "supportDetailsConfiguration";
        } else {
            // Text that matches none of the four strings returns early, so passedKey stays
            // unchanged and nothing is launched.
            return;
        }

        activity.launchWithState(activity.selectorIntent);
    }
}
