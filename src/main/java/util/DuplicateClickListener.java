package util;

import app.listeners.DesignSelectionClickListener;
import talvorix.editors.shared.activities.ActivityDocumentDesign;

/**
 * The design screen's Duplicate button and its layout.
 */
public class DuplicateClickListener extends DesignSelectionClickListener {

    public DuplicateClickListener(ActivityDocumentDesign design) {
        // The design screen's duplicate action is DesignSelectionClickListener's.
        super(design);
    }
}
