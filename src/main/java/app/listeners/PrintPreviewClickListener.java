/*
 * Click handler that reloads the owner's label data. Only when that data has a link does it
 * refresh the value references and record a usage event.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

public class PrintPreviewClickListener implements View.OnClickListener {
	
	public final PrintLabelsActivity owner;
	
	public PrintPreviewClickListener(PrintLabelsActivity instance) {
		
		owner = instance;
		
	}

	@Override
	public void onClick(View v) {

		// Reloads the items with true and two nulls; hasLink is read after this reload.
		owner.labelData.loadItems(true, null, null);
		
		if (owner.labelData.hasLink) {
			
			owner.labelData.updateValueReferences();
			
			// Report the use of this function

			app.logging.BehaviourReporter behaviourReporter = new app.logging.BehaviourReporter(owner.getApplicationContext());

			app.pelsavo.PrinterSettings pSettings = owner.printer;
			String className = owner.getLocalClassName();
			String functionId = owner.getString(R.string.zFunctBhFuncPrintBtnVariables);
			Object fName = owner.labelDocument;
			// The label count text currently shown on the screen is sent along as the observation.
			String observation = owner.numberOfLabelsText.getText().toString();

			behaviourReporter.collectBehaviour(pSettings, className, functionId, fName, observation);

		}
		
	}

}
