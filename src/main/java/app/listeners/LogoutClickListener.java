/*
 * A logout click saves the default string over the stored account email, name and password in the
 * configS9 group. It then shows a long logged-out notice and opens the owner's main intent.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.legacy.LegacyConfig;
import talvorix.editors.shared.activities.ActivityAccSel;
import talvorix.posters.R;

public class LogoutClickListener implements View.OnClickListener
{
	public final ActivityAccSel owner;

	public LogoutClickListener(ActivityAccSel owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		final Context ctx = owner.getApplicationContext ();
		LegacyConfig appConfig = new LegacyConfig (ctx);
		appConfig.getValue ("accountName");
		appConfig.getValue ("accountEmail");
		appConfig.getValue ("accountPassword");

		// All three account keys receive this same default value.
		String defaultString = ctx.getString (R.string.GeneralDefault);
		appConfig.saveSetting ("accountEmail", defaultString, "configS9");
		appConfig.saveSetting ("accountName", defaultString, "configS9");
		appConfig.saveSetting ("accountPassword", defaultString, "configS9");

		// The notice is shown before leaving, then navigation moves on to mainIntent.
		Toast.makeText (owner.getApplicationContext (), owner.getString (R.string.NOTICE_LoggedOut), Toast.LENGTH_LONG).show ();

		owner.openScreen (owner.mainIntent);
	}
}
