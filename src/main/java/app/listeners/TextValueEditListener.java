/*
 * Click handler that edits the fifth online reprint variable. It shows a text input dialog titled
 * with fieldLabels element 4. On OK, a non-empty entry is stored in variableValues[4], and the
 * label and value are shown on input5Button.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import posters.list.InputField;
import talvorix.posters.R;

/**
 * Dialog listener for editing online reprint variable values.
 *
 * <p>Opens dialog for user to modify the fifth variable value.
 */
public class TextValueEditListener implements View.OnClickListener {

	public TextValueEditListener(OnlineReprintActivity owner)
	{
		this.owner = owner;
	}

	public final OnlineReprintActivity owner;

	@Override
	public void onClick(View v) {
		
		final AlertDialog.Builder valueDialog = new AlertDialog.Builder(owner);
		// Index 4 is the fifth entry, so fieldLabels must hold at least five items or get throws
		// before the dialog appears.
		valueDialog.setTitle(owner.fieldLabels.get(4));
		
		// Create the input field
		final InputField input = new InputField(owner, owner.getApplicationContext(), R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);
		valueDialog.setView(input.createLayout());
		
		valueDialog.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) {
			String value = input.getText();
			// An empty entry is ignored, keeping both the stored value and the button text as they
			// were.
			if (!value.equals(""))
			{
				owner.variableValues[4] = value;
				// Joins the label, a CRLF line break and the value, so the button shows the label
				// on one line and the entered value below it.
				ButtonTextUpdater.setJoinedButtonText(new StringBuilder(), owner.fieldLabels.get(4), "\r\n", value, owner.input5Button);
			}
		}});
										
		valueDialog.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {@Override public void onClick(DialogInterface dialog, int which) {dialog.cancel();}});												
											
			AlertDialog alert = valueDialog.create();
			alert.show();

	}

}
