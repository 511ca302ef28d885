/*
 * On each click, opens the account intent through the static launchWithDocument of
 * PostersActivityMain, passing the stored activity as the launching context.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.PostersActivityMain;

public class MainActivityListener implements View.OnClickListener {

    public final PostersActivityMain mainActivity;

    public MainActivityListener(PostersActivityMain activity) {
        this.mainActivity = activity;
    }

    @Override
    public void onClick(View view) {
        PostersActivityMain.launchWithDocument(mainActivity, mainActivity.accountIntent);
    }
}
