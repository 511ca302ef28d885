/*
 * saveDefaults runs first, so defaults are persisted before passingKey changes and before
 * launchWithExtras gets the selector intent. Moving the save after the launch would start the
 * selector before defaults are saved.
 */
package app.listeners;

import android.view.View;

// Persists defaults, stores the Shared_DesignDocumentUpdate passing key,
// and launches the selector.
public class DesignDocumentUpdateClickListener implements View.OnClickListener {

    public final LabelPropertiesActivity activity;

    public DesignDocumentUpdateClickListener(LabelPropertiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.saveDefaults();
        activity.passingKey = "Shared_DesignDocumentUpdate";
        activity.launchWithExtras(activity.selectorIntent);
    }
}
