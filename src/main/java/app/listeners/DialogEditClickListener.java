/*
 * On click, logs a behaviour event for the online reprint screen, then shows a text dialog titled
 * with the first field label. A non-empty answer is stored in variableValues[0] and shown on
 * input1Button under the label. Cancel or an empty answer leaves both unchanged.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.posters.R;
import app.logging.BehaviourReporter;
import posters.list.InputField;

public class DialogEditClickListener implements View.OnClickListener {

	public final OnlineReprintActivity owner;
	
	public DialogEditClickListener(OnlineReprintActivity aOwner) {
		this.owner = aOwner;
	}

	@Override
	public void onClick(View v) {
		BehaviourReporter behaviour = new BehaviourReporter(owner.getApplicationContext());
		// The event is logged with the printer config, the class name and the function string, and
		// null for the last two arguments. Logging happens before the dialog opens.
		behaviour.collectBehaviour(owner.printerConfig, owner.getLocalClassName(), owner.getString(R.string.zFunctBhFuncOnlineVar1),null,null);

		final AlertDialog.Builder builder = new AlertDialog.Builder(owner);
		builder.setTitle(owner.fieldLabels.get(0));

		final InputField input = new InputField(owner, owner.getApplicationContext(),
				R.drawable.icon_question, "", InputType.TYPE_CLASS_TEXT);
		
		builder.setView(input.createLayout());
		
		builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
		    @Override
			public void onClick(DialogInterface dialog, int id) {
		        String aValue = input.getText();
		        if (!aValue.equals("")){
		            owner.variableValues[0] = aValue;
		            // The label and the value are separated by a carriage return and line feed;
		            // for example, label "Name" and entry "Smith" give "Name\r\nSmith".
		            owner.input1Button.setText(owner.fieldLabels.get(0) + "\r\n" + aValue);
		        }
            }
		});
		
		builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
		    @Override
			public void onClick(DialogInterface dialog, int id) {
		        dialog.cancel();
		    }
		});
		builder.show();
	}

}
