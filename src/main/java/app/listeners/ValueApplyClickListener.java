/*
 * Calls the static PrintLabelsActivity.showInputDialog for the second key name, at index 1, bound
 * to input2Button.
 */
package app.listeners;

import android.view.View;

public class ValueApplyClickListener implements View.OnClickListener {
	public final PrintLabelsActivity owner;
	
	@Override
	public void onClick(View v) {
        PrintLabelsActivity.showInputDialog(owner,owner.labelData.keyNames.get(1),owner.input2Button,1);
	}

	public ValueApplyClickListener(PrintLabelsActivity aOwner) {
		this.owner = aOwner;
	}
}
