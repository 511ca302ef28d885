/*
 * Click handler on the picture properties screen. It sets mPassingKey to "pictureVisibility" and
 * then launches selectorOptionsIntent through launchIntent, so the key is in place before the
 * launch.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesPicture;

public class PictureClickListener2 implements View.OnClickListener {
    public final ActivityFieldPropertiesPicture pictureActivity;

    @Override
    public void onClick(View view) {
        pictureActivity.mPassingKey = "pictureVisibility";
        pictureActivity.launchIntent(pictureActivity.selectorOptionsIntent);
    }

    public PictureClickListener2(ActivityFieldPropertiesPicture picture) {
        pictureActivity = picture;
    }
}
