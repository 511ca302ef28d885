/*
 * Checks the activity's purchaseHelper.pcTemplates flag on each click. When it is false, a yes/no
 * dialog offers to start the sample intent. When it is true, the address text must match
 * Patterns.WEB_URL; on a match, printImmediately is set and a new LoadTemplatesTask is executed,
 * and otherwise a toast is shown.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Patterns;
import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;
import app.logging.BehaviourReporter;

/**
 * Controls the functions within the online reprint activity.
 */
public class OnlinePrintClickListener implements View.OnClickListener {
	
	public OnlinePrintClickListener(OnlineReprintActivity act){
		activity = act;
	}
	
	public final OnlineReprintActivity activity;
	
	@Override
	public void onClick(View v) {
		if (!activity.purchaseHelper.pcTemplates) {
			AlertDialog.Builder sampleBuilder = new AlertDialog.Builder(activity);
			sampleBuilder.setTitle(R.string.GeneralTemplate);
			sampleBuilder.setMessage(R.string.LICENSE_Templates);
			sampleBuilder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					activity.startWithExtras(activity.sampleIntent);
				}
			});
			sampleBuilder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.cancel();
				}
			});
			sampleBuilder.show();
		}
		else{
			//Launch the task when the address is a valid URL.
			if(Patterns.WEB_URL.matcher(activity.addressEditText.getText().toString()).matches()){
				// The flag is set before execute is called, so it is already true when the task
				// starts.
				activity.printImmediately = true;
				activity.new LoadTemplatesTask().execute();
			}
			else{
				Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_LabelURLIncorrect), Toast.LENGTH_LONG).show();
				// Returning here skips the behaviour report at the end, so a rejected address is
				// never reported.
				return;
			}
		}
		// On the dialog path this runs as soon as the dialog is shown, so the report is made
		// whichever button the user later presses.
		new BehaviourReporter(activity.getApplicationContext()).collectBehaviour(activity.printerConfig, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncOnlinePrint), null, null);
	}
	
}
