package app.listeners;

import static talvorix.posters.ScreenSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RobolectricTestRunner;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.billing.LicenseManager;
import app.db.LabelFileManager;
import app.service.DataInitializer;
import talvorix.posters.R;

/**
 * The store and licence screens of the Labels app with the billing stand-in answering unpaid:
 * a licensed function sends the user to the store, the store offers the plans but no purchase
 * goes through, the licence status stays inactive, and no feature is granted on the way.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceJobTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void labelsApp() {
        app.getApplicationInfo().labelRes = R.string.app_name_labels;
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b6c");
        new DataInitializer(app).initDatabases();
    }

    /** The store's price query runs in the background once the billing service is bound. */
    private static void waitFor(TextView price) throws InterruptedException {
        for (int i = 0; i < 100 && price.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    @Test
    public void unpaidUserIsSentToTheStoreAndNothingIsUnlocked() throws InterruptedException {
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        menu.findViewById(R.id.asmLytFunctions).performClick();
        FunctionsActivity functions = next(menu, FunctionsActivity.class);
        LicenseManager licence = new LicenseManager(app,
                (ArrayList<String>) functions.getIntent().getSerializableExtra("passPurchasesSubs"),
                (ArrayList<String>) functions.getIntent().getSerializableExtra("passPurchasesInapp"));
        assertFalse(licence.hasAnyFeature() || licence.extraTemplates || licence.dataSources || licence.unlimited);

        // Importing labels is licensed: the user is asked to go to the store instead.
        ((ListView) functions.findViewById(R.id.ascLSVOptions)).performItemClick(null, 7, 7);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.LICENSE_ImportLabels), shadowOf(refused).getMessage().toString());
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(functions).getLastRequestedPermission());
        ActivityPrinterOptions store = next(functions, ActivityPrinterOptions.class);

        // The store knows no prices and sells nothing.
        waitFor(store.basicPriceText);
        assertEquals("? / " + app.getString(R.string.GeneralMonth), store.standardPriceText.getText().toString());
        store.subscribeButton.performClick();
        assertEquals(app.getString(R.string.WARNING_LicenseUnsucesfull), ShadowToast.getTextOfLatestToast());
        assertFalse(store.purchased);
        // Leaving without a licence explains how to activate and stays.
        store.onBackPressed();
        assertEquals(app.getString(R.string.NOTICE_HowToActivate),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dwnTXTInfo)).getText().toString());
        assertNull(shadowOf(store).getNextStartedActivity());

        shadowOf(store).clickMenuItem(12348);
        LicenseStatusActivity status = next(store, LicenseStatusActivity.class);
        assertEquals(app.getString(R.string.GeneralInactive), status.licenseStatusView.getText().toString());
        assertEquals(app.getString(R.string.LIST_Values_LicenseTypeClassic), status.licenseTypeView.getText().toString());

        // The distributors' licence account: no licence found and no purchase either.
        LicenseAccountActivity account = Robolectric.buildActivity(LicenseAccountActivity.class, new Intent()).setup().get();
        waitFor(account.priceText);
        assertEquals(app.getString(R.string.GeneralNotFound), account.statusText.getText().toString());
        account.purchaseLayout.performClick();
        assertEquals(app.getString(R.string.WARNING_LicenseUnsucesfull), ShadowToast.getTextOfLatestToast());

        // No label was imported on the way.
        assertTrue(new LabelFileManager(app, "LABEL", null, null, null).listNames().isEmpty());
    }
}
