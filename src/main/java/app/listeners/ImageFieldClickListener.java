/*
 * Click handler on a PrintTemplatesActivity that opens a text dialog titled with the owner's
 * template value at index 3. When OK is pressed with a non-empty entry, the entry is stored at
 * index 3 of inputValues and inputButton4's text is updated. Cancel or empty input leaves both
 * untouched.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.posters.R;
import posters.list.InputField;

/**
 * Asks for the value of the fourth input line and shows it on its button.
 */

public class ImageFieldClickListener implements View.OnClickListener {
	
	public final PrintTemplatesActivity owner;
	
	public ImageFieldClickListener(PrintTemplatesActivity instance) {
		
		owner = instance;
		
	}

	@Override
	public void onClick(View v) {

		AlertDialog.Builder alert = new AlertDialog.Builder(owner);
		// templateValues must hold at least four entries, since index 3 is read here and again on
		// OK.
		alert.setTitle(owner.templateValues.get(3));
		
		final InputField inputField = new InputField(owner, owner.getApplicationContext(), R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);
		alert.setView(inputField.createLayout());

		alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int whichButton) {

				String value = inputField.getText();
				
				// An empty entry is ignored, so any value stored earlier stays in place.
				if (!value.equals("")) {
				
					owner.inputValues[3] = value;
					
					// Passes the title, a CRLF separator and the entered value to the helper that
					// sets inputButton4's text.
					ButtonTextUpdater.setJoinedButtonText(
						new StringBuilder(),
						owner.templateValues.get(3),
						"\r\n",
						value,
						owner.inputButton4
					);
					
				}
				
			}
			
		});

		alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
			
		});

		alert.show();
		
	}

}
