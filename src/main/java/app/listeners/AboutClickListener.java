/*
 * Forwards a click to the PostersActivityAbout it was built with, which opens its
 * licensesImagesIntent through openWithExtras.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.PostersActivityAbout;

public class AboutClickListener implements View.OnClickListener {

    public final PostersActivityAbout activity;

    public AboutClickListener(PostersActivityAbout paa) {
        activity = paa;
    }

    @Override
    public void onClick(View v) {
        activity.openWithExtras(activity.licensesImagesIntent);
    }
}
