/*
 * Routes taps on the settings selector list to other screens by position: 1 opens home, 3
 * printers, 5 peripherals after setting passedData to DELETE, and 7 automation. Any other position
 * does nothing. Each launch finishes the owner.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

public class OptionItemClickListener implements AdapterView.OnItemClickListener
{
	public final  SettingsSelectorActivity owner; 

  
  public OptionItemClickListener(SettingsSelectorActivity activity)
   {
	  this.owner = activity;
   }


	@Override
	public void onItemClick( AdapterView<?> av, View v, int position, long id )
	{
			 // start the selected activity
			if (position == 1)
				{ owner.launchAndFinish(owner.homeIntent);  }
		if (position == 3)
			{ owner.launchAndFinish(owner.printersIntent);  }
	    if (position == 5)
		    { 
				  owner.passedData = "DELETE";
		 	   owner.launchAndFinish(owner.peripheralsIntent);
			 } 	
		if (position == 7)
		{
			owner.launchAndFinish(owner.automationIntent);
		}
	}
}
