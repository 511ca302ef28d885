/*
 * On click, shows a text dialog titled with the second template value. A non-empty answer is
 * stored in inputValues[1] and shown on inputButton2 under the title. Cancel or an empty answer
 * leaves both unchanged.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.posters.R;
import posters.list.InputField;

public class TitleDialogClickListener implements View.OnClickListener {

	public final PrintTemplatesActivity owner;
	
	public TitleDialogClickListener(PrintTemplatesActivity aOwner) {
		this.owner = aOwner;
	}

	@Override
	public void onClick(View v) {
		// prepare the alert box
		AlertDialog.Builder alertBox = new AlertDialog.Builder(owner);
		// Index 1 is used for the title, the stored value and the button together, so these three
		// must stay aligned if the index changes.
		alertBox.setTitle(owner.templateValues.get(1));
		
		final InputField input = new InputField(owner, owner.getApplicationContext(), R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);
		alertBox.setView(input.createLayout());

		// Set the behavior for the OK option
		alertBox.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
		    @Override
			public void onClick(DialogInterface dialog, int id) {
		        String aValue = input.getText();
		        if (!aValue.equals("")){
		            owner.inputValues[1] = aValue;
		            // For example, title "Title" and entry "Sale" give the button text
		            // "Title\r\nSale".
		            owner.inputButton2.setText(owner.templateValues.get(1) + "\r\n" + aValue);
		        }
            }
		});

		// Set the behavior for the Cancel option
		alertBox.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
			public void onClick(DialogInterface dialog, int id) {
		        // On cancel
		        dialog.cancel();
            }
		});
		alertBox.show();
	}

}
