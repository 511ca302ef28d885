/*
 * Click handler for the account selection screen. It reads the stored "accountName" through
 * LegacyConfig; while that value equals the GeneralDefault string, it shows a long toast with the
 * NOTICE_NotAccount message. Otherwise it opens the activity's profileIntent through openScreen.
 */
package app.listeners;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.legacy.LegacyConfig;
import talvorix.editors.shared.activities.ActivityAccSel;
import talvorix.posters.R;

public class AccountSelectClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor; it supplies the context, the strings and the profileIntent
     * target.
     */
    public final ActivityAccSel accountSelectActivity;

    @Override
    public void onClick(View view) {
        Context appContext = accountSelectActivity.getApplicationContext();
        LegacyConfig legacyPrefs = new LegacyConfig(appContext);
        if (legacyPrefs.getValue("accountName").equals(accountSelectActivity.getString(R.string.GeneralDefault))) {
            Toast toast = Toast.makeText(accountSelectActivity.getApplicationContext(), accountSelectActivity.getString(R.string.NOTICE_NotAccount), Toast.LENGTH_LONG);
            toast.show();
        } else {
            accountSelectActivity.openScreen(accountSelectActivity.profileIntent);
        }
    }

    public AccountSelectClickListener(ActivityAccSel sel) {
        accountSelectActivity = sel;
    }
}
