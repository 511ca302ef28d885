/*
 * When a document element is selected, a click records the last action as a value change and
 * starts voice input on the owning activity.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityDocumentDesign;

public class ChangeValueClickListener implements View.OnClickListener
{
	public final ActivityDocumentDesign owner;

	public ChangeValueClickListener(ActivityDocumentDesign owner)
	{
		this.owner = owner;
	}

	@Override
	public void onClick(View v)
	{
		if (owner.selectedElementKey != null)
		{
			owner.lastAction = "CHANGE_VALUE";
			ActivityDocumentDesign.startVoiceInput(owner);
		}
	}
}
