/*
 * On click, opens a text-entry dialog titled with the tenth field label. Confirming stores
 * non-empty text as the activity's tenth variable value and shows label and value on
 * input10Button; cancelling changes nothing.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.posters.R;
import posters.list.InputField;

public class TitleEditClickListener2 implements View.OnClickListener {
	
	public final OnlineReprintActivity activity;

	@Override
	public void onClick(final View v) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(activity);
		alertBuilder.setTitle(activity.fieldLabels.get(9));
		final InputField inputField = new InputField(activity, activity.getApplicationContext(), R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);
		alertBuilder.setView(inputField.createLayout());
		alertBuilder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				String input = inputField.getText();
				// Empty input is ignored, so pressing OK on a blank field keeps the previous value
				// and button text.
				if (!input.equals("")) {
					activity.variableValues[9] = input;
					// The button text becomes the label, a CR LF line break, then the input, so
					// label and value show on two lines.
					ButtonTextUpdater.setJoinedButtonText(new StringBuilder(), activity.fieldLabels.get(9), "\r\n", input, activity.input10Button);
        		}
	        }
	    });
		alertBuilder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		alertBuilder.show();
	}
	
	public TitleEditClickListener2 (OnlineReprintActivity activity) {
		super();
		this.activity = activity;
	}
}
