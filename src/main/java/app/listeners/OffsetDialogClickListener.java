/*
 * Opens a dialog with a signed-integer field. OK copies the entry into the activity's offset view
 * and refreshes its variable key and resolved text. Cancel just closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import talvorix.posters.R;

public class OffsetDialogClickListener implements View.OnClickListener {

    public final VariableDateOffsetActivity activity;

    public OffsetDialogClickListener(VariableDateOffsetActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onClick (View v) {
		AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
		final EditText input = new EditText(this.activity);
		alert.setTitle(R.string.ACTIVITY_AVDO_Offset);
		// Whole numbers only: the keyboard allows a minus sign but no decimal point.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		alert.setView(input);
		alert.setPositiveButton(R.string.GeneralOK,
		new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				TextView target = activity.offsetView;
				TextCopier.copyText(input, target);

                // Runs after the copy, so both refreshes happen with the new offset already on
                // screen, the key first and the resolved text second.
                activity.refreshVariableKey();
                activity.refreshResolvedText();
			}
		});
		
		alert.setNegativeButton(R.string.GeneralCancel,
		new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
		});
		alert.show();
	}
}
