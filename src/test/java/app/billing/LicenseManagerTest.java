package app.billing;

import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Without a purchase (the store stand-in answers unpaid) and with the default license of a fresh
 * install, the license manager grants no feature.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenseManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void noLicenseGrantsNoFeature() {
        LicenseManager licenses = new LicenseManager(context, null, null);

        assertFalse(licenses.hasAnyFeature());
        assertFalse(licenses.hasFonts());
        assertFalse(licenses.hasPictures());
        assertFalse(licenses.printers5);
    }
}
