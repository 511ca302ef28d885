/*
 * On click, prompts for a list name in a text dialog and writes a non-empty answer into the
 * owner's defaultNameView through TextCopier. An empty answer only shows a notice toast, and
 * Cancel closes the dialog without any change.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

public class ListNameClickListener implements View.OnClickListener {

	public final VariableListActivity owner;

	@Override
	public void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		final EditText input = new EditText(owner);
		builder.setTitle(R.string.ACTIVITY_AVL_TXTListName);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		builder.setView(input);
		builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// This compares with "" directly, so a name made only of spaces counts as
				// non-empty and is copied. The dialog closes on OK either way, so an empty entry
				// needs a fresh tap to retry.
				if (!input.getText().toString().equals("")) {
					TextCopier.copyText(input, owner.defaultNameView);
				} else {
					Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_VariableListEmptyName), Toast.LENGTH_LONG).show();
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

	public ListNameClickListener(VariableListActivity owner) {
		this.owner = owner;
	}
}
