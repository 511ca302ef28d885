/*
 * Asks for a plain text value in a dialog on the database editor screen. On OK, an empty entry
 * shows the empty-field warning toast. Any other entry is passed with textInternetDefault to
 * TextCopier.copyText.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

public class InternetTextDialogClickListener implements View.OnClickListener {

	public final ActivityDatabaseEditorProvider owner;
	
	public InternetTextDialogClickListener(ActivityDatabaseEditorProvider owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		final EditText input = new EditText(owner);

		builder.setTitle(R.string.ACTIVITY_ADEC_TXTInternet);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		builder.setView(input);

		builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Unlike the height and picture dialogs, an empty entry here gives the user
				// feedback instead of closing silently.
				if (TextMatchUtil.matches(input, "")){
					Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.WARNING_DatabaseFieldEmpty), Toast.LENGTH_LONG).show();
				} else {
					TextCopier.copyText(input, owner.textInternetDefault);
				}
			}
		});

		// Set the behavior for the Cancel option
		builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				// Cancel drops whatever was typed, and textInternetDefault keeps its old content.
				dialog.cancel();              
			}
		});
		builder.show();
	}

}
