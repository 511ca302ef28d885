/*
 * Click handler that passes its stored design activity to the static editSelected method of
 * ActivityDocumentDesign; all of its behaviour lives in that method.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityDocumentDesign;

public class DocumentDesignClickListener implements View.OnClickListener {

    public final ActivityDocumentDesign activity;
    public DocumentDesignClickListener(ActivityDocumentDesign activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ActivityDocumentDesign.editSelected(activity);
    }
}
