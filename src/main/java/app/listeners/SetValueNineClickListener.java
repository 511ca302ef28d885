/*
 * A click sets the owner's selectedCutter to "9" and then launches applicatorIntent through
 * launchWithExtras.
 */
package app.listeners;

import android.view.View;

public class SetValueNineClickListener implements View.OnClickListener
{
	public final CutterListActivity owner;

	public SetValueNineClickListener(CutterListActivity owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View picturesImage)
	{
		owner.selectedCutter = "9";
		owner.launchWithExtras (owner.applicatorIntent);
	}
}
