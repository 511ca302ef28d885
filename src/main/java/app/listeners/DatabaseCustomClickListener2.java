package app.listeners;

import android.view.View;

/*
	The default onClick(..) implementation. Used by PrintLabelsActivity.
*/
public class DatabaseCustomClickListener2 implements View.OnClickListener
{	
	public final PrintLabelsActivity owner;

	public DatabaseCustomClickListener2(PrintLabelsActivity owner) 
	{this.owner = owner;}
	
	@Override
	public void onClick(View v) 
	{				
		// Both fields are set before the launch. databaseNames needs at least four entries, or get(3)
		// throws.
		owner.passingDatabaseKey = "DatabaseCustom";
		owner.passingTable = owner.labelData.databaseNames.get(3);
		owner.launchActivity(owner.soIntent);
	}
}
