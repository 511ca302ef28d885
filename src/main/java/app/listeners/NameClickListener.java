/*
 * Click handler that ignores the clicked view and has the held properties activity show its name
 * dialog each time it is clicked.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.PostersActivityDocumentProperties;

public class NameClickListener implements View.OnClickListener {
    public final PostersActivityDocumentProperties properties;

    public NameClickListener(PostersActivityDocumentProperties properties) {
        this.properties = properties;
    }

    @Override
    public void onClick(View v) {
        properties.showNameDialog();
    }
}
