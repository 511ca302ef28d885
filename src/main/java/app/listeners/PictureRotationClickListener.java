/*
 * A click sets the owner's mPassingKey to "pictureRotation" and launches the owner's selector
 * options intent through launchIntent.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesPicture;

public class PictureRotationClickListener implements View.OnClickListener
{
	public final ActivityFieldPropertiesPicture owner;

	public PictureRotationClickListener(ActivityFieldPropertiesPicture picture)
	{
		this.owner = picture;
	}

	@Override
	public void onClick(View picturesImage)
	{
		owner.mPassingKey = "pictureRotation";
		owner.launchIntent (owner.selectorOptionsIntent);
	}
}
