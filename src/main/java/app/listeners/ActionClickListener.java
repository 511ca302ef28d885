/*
 * Forwards each click on the attached view to the owner's applyValueToDocument, holding only the
 * owner reference.
 */
package app.listeners;

import android.view.View;

public class ActionClickListener implements View.OnClickListener {

	public final VariableCheckDigitActivity owner;

	@Override
	public void onClick(View v) {
		owner.applyValueToDocument();
	}

	public ActionClickListener(VariableCheckDigitActivity owner) {
		this.owner = owner;
	}
}
