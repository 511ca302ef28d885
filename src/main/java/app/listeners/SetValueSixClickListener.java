/*
 * A click sets the owner's applicatorNumber to "6" and then starts applicatorsIntent through
 * startWithExtras.
 */
package app.listeners;

import android.view.View;

public class SetValueSixClickListener implements View.OnClickListener
{
	public final ApplicatorsActivity owner;

	public SetValueSixClickListener(ApplicatorsActivity applicatorsActivity)
	{
		this.owner = applicatorsActivity;
	}

	@Override
	public void onClick(View picturesImage)
	{
		owner.applicatorNumber = "6";
		owner.startWithExtras (owner.applicatorsIntent);
	}
}
