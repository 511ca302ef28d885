/*
 * Tutorial button of the print-templates screen: each click records a behaviour event for
 * printSession with this class name and the tutorial function string, then opens sessionIntent
 * through launchWithExtras.
 */
package app.listeners;

import android.view.View;
import android.view.View.OnClickListener;

import app.logging.BehaviourReporter;
import talvorix.posters.R;

public class TemplatesTutorialListener implements OnClickListener {
	
	public final PrintTemplatesActivity activity;
	
	public TemplatesTutorialListener(PrintTemplatesActivity templates) {
		this.activity = templates;
	}

	@Override
	public void onClick(View v) {
		
		// Collect user behavior data.
		BehaviourReporter bhr = new BehaviourReporter(activity.getApplicationContext());
		// The document and count arguments are passed as null, and the event is recorded before
		// the tutorial launches.
		bhr.collectBehaviour(activity.printSession, 
				activity.getLocalClassName(), 
				activity.getString(R.string.zFunctBhFuncTemplatesTutorial), 
				null, 
				null);
        
		// Open the tutorial.
        activity.launchWithExtras(activity.sessionIntent);
        
	}

}
