package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.view.View;
import android.view.View.OnClickListener;

import app.database.DispenserDatabase;
import app.database.ErrorContext;
import talvorix.posters.R;

/**
 * Marks the current dispenser as deleted by setting its name to '-'.
 */
    
public class FieldDeleteListener implements OnClickListener {
	
	public final PropertiesDispenserActivity activity;
	
	public FieldDeleteListener(PropertiesDispenserActivity dispenserActivity){
		this.activity = dispenserActivity;
	}

	@Override
	public void onClick(View v) {

		// Ask the user to confirm the deletion.
		AlertDialog.Builder dialogue = new AlertDialog.Builder(activity);
		dialogue.setTitle(R.string.WARNING_FieldDelete);

		// Define what to do if the user clicks OK.
		dialogue.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				// Update the selected dispenser in the database. 
				DispenserDatabase dispenser = new DispenserDatabase(activity.getApplicationContext());
				String dispenserId = activity.dispenserNumber;
				try {
					SQLiteDatabase database = dispenser.getReadableDatabase();
					// The id is bound as a parameter. Only Name changes, so the row stays and '-'
					// marks it as deleted. No matching row changes nothing and raises no error.
					database.execSQL("update dispensersList set Name='-' where InternalID=?;", new Object[] { dispenserId });
					database.close();
				} catch (SQLiteException e) {
					// A failure is reported only, and navigation below still runs.
					dispenser.logger.reportError(dispenser.context.getString(R.string.zClassDBPeripheralsDispensers),
							dispenser.context.getString(R.string.GeneralJ),
							new ErrorContext(dispenser.context, 0).formatMessage(e.getMessage()));
				}

				// Leave the current activity. Leaving saves the name field, so it is emptied first.
				activity.nameText.setText("-");
				activity.navigateTo(activity.homeIntent);

			}
		});

		// Define what to do if the user clicks Cancel.
		dialogue.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		// Show the dialog instance to wait for user interaction.
		dialogue.show();
        
	}

}
