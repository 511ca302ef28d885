package distributor.activation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.billing.LicenseManager;
import talvorix.posters.R;

/**
 * A distributor account whose expiry date the web service does not confirm (no service answers
 * here) gets its license paused, and the license manager grants nothing for it.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpiryCheckTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void unconfirmedDistributorIsRefused() {
        Distributor stored = new Distributor(context);
        stored.save(context.getString(R.string.zConfigDistributorEmail), "dist@example.test");
        assertTrue(new AccountSync(context).isSynced());

        ExpiryCheck check = new ExpiryCheck(context);
        ExpiryCheck.ExpiryCheckTask task = check.new ExpiryCheckTask();
        task.doInBackground();
        task.onPostExecute(null);

        assertFalse(check.active);
        assertNull(check.expiryDate);
        AccountSync account = new AccountSync(context);
        assertTrue(account.isLicensePaused());
        assertFalse(account.isLicenseActive());
        assertFalse(new LicenseManager(context, null, null).hasAnyFeature());
    }
}
