/*
 * Relays a click to the document design activity, which launches its own barcodeTypeIntent through
 * launchWithDocument; the listener holds only that activity.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityDocumentDesign;

public class DesignClickListener5 implements View.OnClickListener {

    public final ActivityDocumentDesign target;

    public DesignClickListener5(ActivityDocumentDesign target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.launchWithDocument(target.barcodeTypeIntent);
    }
}
