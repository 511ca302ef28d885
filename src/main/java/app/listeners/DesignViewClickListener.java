/*
 * Click handler on the document design screen that swaps panels. It hides actionsLayout with GONE,
 * so that panel takes no space, and shows componentsLayout.
 */
package app.listeners;

import android.view.View;
import android.widget.LinearLayout;

import talvorix.editors.shared.activities.ActivityDocumentDesign;

public class DesignViewClickListener implements View.OnClickListener {
    public final ActivityDocumentDesign designActivity;

    public DesignViewClickListener(ActivityDocumentDesign design) {
        designActivity = design;
    }

    @Override
    public void onClick(View view) {
        designActivity.actionsLayout.setVisibility(LinearLayout.GONE);
        designActivity.componentsLayout.setVisibility(LinearLayout.VISIBLE);
    }
}
