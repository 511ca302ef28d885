/*
 * Click handler on an OnlineReprintActivity that opens a text dialog titled with the owner's field
 * label at index 2. When OK is pressed with a non-empty entry, the entry is stored at index 2 of
 * variableValues and input3Button's text is updated. Cancel or empty input leaves both untouched.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.posters.R;
import posters.list.InputField;

/**
 * Asks for the value of the third input line and shows it on its button.
 */

public class TextFieldClickListener implements View.OnClickListener {
	
	public final OnlineReprintActivity owner;
	
	public TextFieldClickListener(OnlineReprintActivity instance) {
		
		owner = instance;
		
	}

	@Override
	public void onClick(View v) {

		AlertDialog.Builder alert = new AlertDialog.Builder(owner);
		// fieldLabels must hold at least three entries, since index 2 is read here and again on
		// OK.
		alert.setTitle(owner.fieldLabels.get(2));
		
		final InputField inputField = new InputField(owner, owner.getApplicationContext(), R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);
		alert.setView(inputField.createLayout());

		alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int whichButton) {

				String value = inputField.getText();
				
				// An empty entry is ignored, so any value stored earlier stays in place.
				if (!value.equals("")) {
				
					owner.variableValues[2] = value;
					
					// Passes the label, a CRLF separator and the entered value to the helper that
					// sets input3Button's text.
					ButtonTextUpdater.setJoinedButtonText(
						new StringBuilder(),
						owner.fieldLabels.get(2),
						"\r\n",
						value,
						owner.input3Button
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
