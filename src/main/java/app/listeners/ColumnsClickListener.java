/*
 * On click, asks for a column count in a numeric dialog. It copies the answer into the owner's
 * columnsText only when it is non-empty and parses above zero; any other answer closes the dialog
 * with no message.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.posters.R;

public class ColumnsClickListener implements View.OnClickListener {

	public final LabelPropertiesActivity owner;

	@Override
	public void onClick(View arg0) {
		AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		final EditText input = new EditText(owner);
		builder.setTitle(R.string.GeneralColumns);
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		builder.setView(input);
		builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The && stops Double.parseDouble from running when the empty match holds. For
				// example, "3" parses to 3.0 and is copied, while "0" fails the > 0 test and
				// nothing changes.
				if (!TextMatchUtil.matches(input, "") && Double.parseDouble(input.getText().toString()) > 0) {
					TextCopier.copyText(input, owner.columnsText);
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

	public ColumnsClickListener(LabelPropertiesActivity owner) {
		this.owner = owner;
	}
}
