/*
 * Opens a one-line text dialog on click. On OK, it passes the entered text into the owner's
 * address2Text through TextCopier, or shows a warning toast when TextMatchUtil reports the input
 * matches the empty string. Cancel just closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

public class AddressFieldClickListener implements View.OnClickListener {

	public final CustomerEditActivity owner;

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		final EditText input = new EditText(owner);
		builder.setTitle(R.string.ACTIVITY_ADEC_TXTAddress2);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		builder.setView(input);
		builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// AlertDialog buttons close the dialog when tapped, so an empty entry leaves
				// address2Text unchanged and the user must open the dialog again to retry.
				if (TextMatchUtil.matches(input, "")) {
					Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.WARNING_DatabaseFieldEmpty), Toast.LENGTH_LONG).show();
				} else {
					TextCopier.copyText(input, owner.address2Text);
				}
			}
		});
		builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();
	}

	public AddressFieldClickListener(CustomerEditActivity owner) {
		this.owner = owner;
	}
}
