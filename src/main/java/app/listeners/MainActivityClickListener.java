/*
 * Opens document properties from the main posters screen by passing the held activity and its
 * documentPropertiesIntent to the static launchWithDocument helper.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.PostersActivityMain;

public class MainActivityClickListener implements View.OnClickListener {

    public final PostersActivityMain target;

    public MainActivityClickListener(PostersActivityMain target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        PostersActivityMain.launchWithDocument(target, target.documentPropertiesIntent);
    }
}
