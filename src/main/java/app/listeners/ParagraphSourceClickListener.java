/*
 * Click handler that sets the owner's originKey to "paragraphDataSource" and then opens the
 * owner's selectorIntent through openScreen. The key is set first, so it is already in place when
 * openScreen runs.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;

public class ParagraphSourceClickListener implements View.OnClickListener {
	
	public final ActivityFieldPropertiesParagraph owner;
	
	public ParagraphSourceClickListener(ActivityFieldPropertiesParagraph instance) {
		owner = instance;
	}
	
	@Override
	public void onClick(View v) {
			
		owner.originKey = "paragraphDataSource";
		owner.openScreen(owner.selectorIntent);
			
	}

}
