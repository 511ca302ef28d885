package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import talvorix.posters.R;

/**
 * The labels app's main menu: on a fresh install it asks for the terms first, and its print tile
 * opens the print labels screen only once they are accepted.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    @Test
    public void printTileOpensPrintLabelsOnceTermsAreAccepted() {
        // A device always has an id; the emulated one starts without.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        Dialog terms = ShadowDialog.getLatestDialog();
        assertNotNull(terms.findViewById(R.id.dltermsBTNAccept));

        // Before acceptance the tile only brings the terms back.
        menu.findViewById(R.id.asmLytPrint).performClick();
        assertNull(shadowOf(menu).getNextStartedActivity());

        ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();
        menu.findViewById(R.id.asmLytPrint).performClick();

        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(PrintLabelsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("originMainMenu", started.getStringExtra(menu.getString(R.string.zPassOrigin)));
        assertTrue(menu.isFinishing());
    }
}
