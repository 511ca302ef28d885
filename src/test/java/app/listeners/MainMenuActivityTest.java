package app.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.db.LabelExporter;
import app.model.Document2;
import app.model.LabelFormat;
import talvorix.posters.R;

/**
 * The labels app's main menu: on a fresh install it asks for the terms first, and its print tile
 * opens the print labels screen only once they are accepted; its lateral drawer opens the screens
 * of its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMenuActivityTest {

    private static MainMenuActivity startMenu() {
        return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    @Test
    public void printTileOpensPrintLabelsOnceTermsAreAccepted() {
        MainMenuActivity menu = startMenu();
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

        // A saved label is listed among the recent labels of the next start and opens printing.
        new File(menu.getFilesDir(), "Labels").mkdirs();
        new LabelExporter(new Document2(new LabelFormat(menu, "Shelf", "60", "40", "1", menu.getString(R.string.LIST_Values_LabelTypeValue1),
                menu.getString(R.string.LIST_Values_LabelRotation0), "1", "No", "#FFFFFF")), "Shelf", menu, null);
        menu = startMenu();
        ((RecyclerView) menu.findViewById(R.id.amDocumentRecycler)).getChildAt(0).performClick();
        assertEquals(PrintLabelsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerRowOpensItsScreen() {
        MainMenuActivity menu = startMenu();
        ShadowDialog.getLatestDialog().findViewById(R.id.dltermsBTNAccept).performClick();

        // Row 11 is "configure the printer list"; every row is drawn through the drawer adapter.
        ListView drawer = menu.findViewById(R.id.asmLateralBar);
        for (int row = 0; row < drawer.getAdapter().getCount(); row++) {
            assertNotNull(drawer.getAdapter().getView(row, null, drawer));
        }
        drawer.performItemClick(drawer.getAdapter().getView(11, null, drawer), 11, 11);

        Intent started = shadowOf(menu).getNextStartedActivity();
        assertEquals(PrinterPropertiesActivity.class.getName(), started.getComponent().getClassName());
    }
}
