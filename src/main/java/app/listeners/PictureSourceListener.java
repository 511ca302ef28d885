/*
 * Starts file browsing for a picture field. It puts the GeneralPicture string into the owner's
 * mPassingKey and then launches browserFilesIntent through launchIntent.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesPicture;
import talvorix.posters.R;

public class PictureSourceListener implements View.OnClickListener
{
    public final ActivityFieldPropertiesPicture owner;
    
    @Override
    public void onClick(View v)
    {
        // Set first so the key is ready before the launch happens.
        owner.mPassingKey = owner.getString(R.string.GeneralPicture);
        owner.launchIntent(owner.browserFilesIntent);
    }
    
    public PictureSourceListener(ActivityFieldPropertiesPicture picture) { this.owner = picture; }
}
