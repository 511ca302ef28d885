/*
 * On click it saves the label defaults, sets passingKey to "Shared_DesignDocumentTypeFull", then
 * launches selectorIntent, so the key is in place before launchWithExtras runs.
 */
package app.listeners;

import android.view.View;

public class DocumentTypeClickListener implements View.OnClickListener {

    public final LabelPropertiesActivity target;

    public DocumentTypeClickListener(LabelPropertiesActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.saveDefaults();
        target.passingKey = "Shared_DesignDocumentTypeFull";
        target.launchWithExtras(target.selectorIntent);
    }
}
