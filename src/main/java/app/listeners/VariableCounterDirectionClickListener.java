/*
 * Click handler that opens the direction option selector for the owner's current counter.
 */
package app.listeners;

import android.view.View;

/*
	The variable counter button "direction".<br><br>Used by VariableCounterActivity.
*/	
public class VariableCounterDirectionClickListener implements View.OnClickListener
{		
	public final VariableCounterActivity owner;
	
	public VariableCounterDirectionClickListener(VariableCounterActivity owner)
	{this.owner = owner;}
	
	@Override
	public void onClick(View v) 
	{
		// Counter values are saved first, then the counter's key and passingKey are set, all
		// before startWithExtras runs.
		owner.saveCounterValues();
		owner.counterKey = owner.counter.getKey();
		owner.passingKey = "variableCounterDirection";
		owner.startWithExtras(owner.selectorOptionsIntent);		
	}
}
