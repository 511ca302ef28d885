package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeCodabar;

import java.util.Objects;

/**
 *  Callback to open the data source of a Codabar barcode.
 */
public class CodabarDataSourceClickListener implements View.OnClickListener {

    /**
     * Standard constructor.
     *
     * @param act The activity with the action.
     */
    public CodabarDataSourceClickListener(ActivityFieldPropertiesBarcodeCodabar act) {
        activity = act;
    }

    // Actual activity.
    public final ActivityFieldPropertiesBarcodeCodabar activity;

    /**
     * User pressed the data source button.
     *
     * @param inTextField The view pressed.
     */
    public void onClick(View inTextField) {

        // Throws NullPointerException when the purchase manager is missing, before any state
        // changes.
        Objects.requireNonNull(activity.purchaseManager);
        // The pending action is recorded before openTarget runs, so it is already set when the
        // target opens.
        activity.pendingAction = "barcodeCodabarDataSource";
        activity.openTarget(activity.dateTimeIntent);
    }
}
