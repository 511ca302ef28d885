/*
 * Saves the document properties screen's fields and only then opens its design intent, so the
 * design step starts after saveFields has returned. If saveFields throws, no screen opens.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.PostersActivityDocumentProperties;

public class DocumentPropertiesClickListener implements View.OnClickListener {

    private final PostersActivityDocumentProperties activity;

    public DocumentPropertiesClickListener(PostersActivityDocumentProperties activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Save document properties
        activity.saveFields();

        // Open next activity
        activity.openWithExtras(activity.designIntent);
    }
}
