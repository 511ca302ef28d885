package app.listeners;

import android.view.View;

/**
 * Opens the selector with the print list and the button text as passing data.
 */
public class PrintListClickListener7 implements View.OnClickListener {
	
	public PrintListClickListener7(PrintLabelsActivity act){
		activity = act;
	}
	
	public final PrintLabelsActivity activity;	
	
	@Override
	public void onClick(View v) {
		// Both passing fields are set before launchActivity runs with the selector intent.
		activity.passingKey = "printList";
		activity.passingKeyList = activity.list8Button.getText().toString();
		activity.launchActivity(activity.selectorIntent);
	}

}
