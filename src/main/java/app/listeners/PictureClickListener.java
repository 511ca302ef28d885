/*
 * Forwards a click on its view straight to saveAndReturn on the picture properties screen it
 * holds, and does nothing else itself.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesPicture;

public class PictureClickListener implements android.view.View.OnClickListener {

    public final ActivityFieldPropertiesPicture activity;

    @Override
    public void onClick(View v) {
        activity.saveAndReturn();
    }

    public PictureClickListener(ActivityFieldPropertiesPicture activity) {
        this.activity = activity;
    }
}
