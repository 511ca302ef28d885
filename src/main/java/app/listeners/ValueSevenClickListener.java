/*
 * Click handler that sets the owner's applicatorNumber to the string "7", then starts
 * applicatorsIntent through the owner's startWithExtras.
 */
package app.listeners;

import android.view.View;

/*
	The default onClick(..) implementation. Used by ApplicatorsActivity.
*/
public class ValueSevenClickListener implements View.OnClickListener
{		
	public final ApplicatorsActivity owner;
	
	public ValueSevenClickListener(ApplicatorsActivity owner) 
	{this.owner = owner;}
	
	@Override
	public void onClick(View v) 
	{
		owner.applicatorNumber = "7";
		owner.startWithExtras(owner.applicatorsIntent);
	}
}
