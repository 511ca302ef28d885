package talvorix.editors.shared.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.listeners.LicenseActivity;
import talvorix.posters.R;

/**
 * The account screens reached from the Posters main screen's login label. The sign-in service is
 * not rebuilt: its address refuses on this machine, so login and registration end in the screens'
 * own error notice, and the user stays where they are. The about screen leads to the licences.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobTest {

    @Test
    public void loginAndRegistrationEndInTheirErrorPathWhenTheServiceRefuses() throws Exception {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5f2b9c0d1e3a4b6c");
        PostersActivityMain main = Robolectric.buildActivity(PostersActivityMain.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();
        main.loginLabel.performClick();
        Intent toSelector = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityAccSel.class.getName(), toSelector.getComponent().getClassName());

        ActivityAccSel selector = Robolectric.buildActivity(ActivityAccSel.class, toSelector).setup().get();
        selector.loginText.performClick();
        Intent toLogin = shadowOf(selector).getNextStartedActivity();
        assertEquals(ActivityAccLg.class.getName(), toLogin.getComponent().getClassName());

        ActivityAccLg login = Robolectric.buildActivity(ActivityAccLg.class, toLogin).setup().get();
        login.emailField.setText("ana@example.org");
        login.passwordField.setText("secret123");
        login.loginButton.performClick();
        awaitToast(login.getString(R.string.GeneralError));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        login.registerText.performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        assertEquals(ActivityAccReg.class.getName(), toRegister.getComponent().getClassName());
        ActivityAccReg register = Robolectric.buildActivity(ActivityAccReg.class, toRegister).setup().get();
        register.aaccRegTXTName.setText("Ana");
        register.aaccRegTXTEmail.setText("ana@example.org");
        register.aaccRegTXTPassword.setText("secret123");
        register.aaccRegTXTPasswordRepeat.setText("secret123");
        register.aaccRegBTNRegister.performClick();
        awaitToast(register.getString(R.string.GeneralError));
        assertNull(shadowOf(register).getNextStartedActivity());
        assertFalse(register.isFinishing());
    }

    @Test
    public void loginWithACharacterTheFormRefusesIsNotSent() throws Exception {
        ActivityAccLg login = Robolectric.buildActivity(ActivityAccLg.class, new Intent()).setup().get();
        login.emailField.setText("ana@example.org");
        login.passwordField.setText("secret&123");
        login.loginButton.performClick();
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertFalse(login.finished);
        assertEquals(login.getString(R.string.NOTICE_CharactersInvalid) + " \\/=:&?'\"" + login.getString(R.string.GeneralPassword),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutOpensTheLicencesWhichLeadBackToAbout() {
        Intent toAbout = Robolectric.buildActivity(PostersActivityMain.class).setup().get().aboutIntent;
        PostersActivityAbout about = Robolectric.buildActivity(PostersActivityAbout.class, toAbout).setup().get();
        about.licensesButton.performClick();
        Intent toLicences = shadowOf(about).getNextStartedActivity();
        assertEquals(LicenseActivity.class.getName(), toLicences.getComponent().getClassName());

        LicenseActivity licences = Robolectric.buildActivity(LicenseActivity.class, toLicences).setup().get();
        licences.onBackPressed();
        assertEquals(PostersActivityAbout.class.getName(),
                shadowOf(licences).getNextStartedActivity().getComponent().getClassName());
    }

    /** Waits for the background request to fail and its notice to reach the main thread. */
    private static void awaitToast(String expected) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            String shown = ShadowToast.getTextOfLatestToast();
            if (shown != null && (expected == null || expected.equals(shown))) {
                return;
            }
            Thread.sleep(100);
        }
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }
}
