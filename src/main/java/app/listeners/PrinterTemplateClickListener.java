/*
 * Click handler that records a select-printer behaviour event for the owner's print session, then
 * sets passingKey and calls launchWithExtras with selectorIntent.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

import app.logging.BehaviourReporter;

/*
	The default onClick(..) implementation. Used by PrintTemplatesActivity.
*/
public class PrinterTemplateClickListener implements View.OnClickListener
{		
	public final PrintTemplatesActivity owner;
	
	public PrinterTemplateClickListener(PrintTemplatesActivity owner)
	{this.owner = owner;}
	
	@Override
	public void onClick(View v) 
	{
		BehaviourReporter st = new BehaviourReporter(owner.getApplicationContext());
		st.collectBehaviour(owner.printSession, owner.getLocalClassName(), owner.getString(R.string.zFunctBhFuncTemplatesSelectPrinter), null, null);
		// passingKey is assigned before launchWithExtras, so the launch sees
		// "selectTemplatesPrinter".
		owner.passingKey = "selectTemplatesPrinter";
		owner.launchWithExtras(owner.selectorIntent);
	}
}
