/*
 * Click handler that opens a dialog with a numeric field for a text field's Y position. On OK,
 * when TextMatchUtil reports that the input matches the empty string, a warning toast is shown.
 * Otherwise the entered text is copied into the owner's posYDefault. Cancel only closes the
 * dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesText;
import talvorix.posters.R;

/**
 * Dialog listener for Y position adjustment of text fields.
 *
 * <p>Opens a dialog for the user to enter the Y position.
 */
public class TextPositionYListener implements View.OnClickListener {

	public TextPositionYListener(ActivityFieldPropertiesText owner)
	{
		this.owner = owner;
	}

	public final ActivityFieldPropertiesText owner;

	@Override
	public void onClick(View v) {
		
		final AlertDialog.Builder tableDialog = new AlertDialog.Builder(owner);
		final EditText input = new EditText(owner);
		tableDialog.setTitle(R.string.GeneralPositionY);
		// Allows signed decimal entries such as -12.5; the keyboard limits what can be typed, but
		// nothing here parses the value.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		tableDialog.setView(input);
		tableDialog.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) {
									
			// On an empty entry nothing is copied, so posYDefault keeps its previous content.
			if (TextMatchUtil.matches(input, ""))
				Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.WARNING_TextPosY), Toast.LENGTH_LONG).show();
			// Copy the value from the dialog.
			else
				TextCopier.copyText(input, owner.posYDefault);
		}});
										
		tableDialog.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {@Override public void onClick(DialogInterface dialog, int which) {dialog.cancel();}});												
											
			AlertDialog alert = tableDialog.create();
			alert.show();

	}

}
