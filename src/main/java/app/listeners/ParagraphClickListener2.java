/*
 * Click handler that calls saveAndReturn on its owning paragraph properties screen, leaving the
 * whole click to that method.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;

public class ParagraphClickListener2 implements View.OnClickListener {
    public final ActivityFieldPropertiesParagraph owner;
    public ParagraphClickListener2(ActivityFieldPropertiesParagraph paragraph) {
        this.owner = paragraph;
    }

    @Override
    public void onClick(View v) {
        this.owner.saveAndReturn();
    }
}
