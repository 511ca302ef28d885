/*
 * Click handler on the print-labels screen: it sets passingDatabaseKey to DatabaseCustom and
 * passingTable to element 7 of labelData.databaseNames, then launches soIntent.
 */
package app.listeners;

import android.view.View;
import android.view.View.OnClickListener;

public class DatabaseCustomListener2 implements OnClickListener{

	public final PrintLabelsActivity activity;
	
	public DatabaseCustomListener2(PrintLabelsActivity labels) {
		this.activity = labels;
	}
	
	@Override
	public void onClick(View view) {
		activity.passingDatabaseKey = "DatabaseCustom";
		activity.passingTable = activity.labelData.databaseNames.get(7);
		activity.launchActivity(activity.soIntent);

	}

}
