package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;

/**
 * Listener for paragraph alignment button.
 *
 * <p>Opens the selector for vertical text alignment
 * in paragraph fields.
 */
public class ParagraphAlignListener implements View.OnClickListener{

    public ParagraphAlignListener(ActivityFieldPropertiesParagraph owner)
    {
        this.owner = owner;
    }

    public final ActivityFieldPropertiesParagraph owner;

    /**
     * Opens alignment selector for paragraph text.
     */
    @Override
    public void onClick(View v) {
        // originKey is set before openScreen so the owner knows which selector returned. Keep the
        // "paragraphVerAllig" spelling exactly as it is.
        owner.originKey = "paragraphVerAllig";

        // Open alignment selector
        owner.openScreen(owner.selectorIntent);
    }

}
