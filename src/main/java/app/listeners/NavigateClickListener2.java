/*
 * A click asks the about screen to open its licenses intent through launchWithPurchases.
 */
package app.listeners;

import android.view.View;

public class NavigateClickListener2 implements View.OnClickListener
{
	public final AboutActivity owner;

	public NavigateClickListener2(AboutActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View picturesImage)
	{
		owner.launchWithPurchases (owner.licensesIntent);
	}
}
