/*
 * Resets the print status area of OnlineReprintActivity when clicked. Both status texts get the
 * GeneralEmpty string, and the layout that holds them is hidden with GONE so it takes no space.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

public class ClearFieldsClickListener implements View.OnClickListener {

    public final OnlineReprintActivity activity;

    public ClearFieldsClickListener(OnlineReprintActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.printStatusTaskText.setText(activity.getString(R.string.GeneralEmpty));
        activity.printStatusErrorText.setText(activity.getString(R.string.GeneralEmpty));
        activity.printStatusLayout.setVisibility(View.GONE);
    }
}
