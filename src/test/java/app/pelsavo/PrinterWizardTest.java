package app.pelsavo;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.PrinterDatabase;
import talvorix.posters.R;

/**
 * The printer wizard recognises a Bluetooth printer by the name it announces and saves it as the
 * default printer, column by column.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterWizardTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void detectedPrinterIsSavedAsTheDefaultPrinter() {
        new PrinterDatabase(context).addDefaultPrinters();
        String bluetooth = context.getString(R.string.LIST_Values_PrinterPortBluetooth);
        String device = context.getString(R.string.PrinterDetectBrother_RJ4250) + "-0815";
        TextView status = new TextView(context);
        PelsaVo wizard = new PelsaVo(context, null, status, null);
        wizard.settings = new PrinterSettings("Printer1", context.getString(R.string.GeneralDefault), "Other company",
                "Generic Printer", context.getString(R.string.LIST_Values_PrinterRibbonOFF), "4", "10", "1.5", "2",
                "3", context.getString(R.string.GeneralDefault), bluetooth, device, "9100");

        wizard.detectPrinterModel(device, wizard.settings);
        PelsaVo.savePrinterSettings(wizard);

        PrinterSettings saved = new PrinterDatabase(context).getDefaultPrinter();
        assertEquals(device, saved.name);
        assertEquals("Brother", saved.brand);
        assertEquals("Brother RJ-4250WB", saved.model);
        assertEquals("4", saved.speed);
        assertEquals("10", saved.darkness);
        assertEquals("1.5", saved.offsetX);
        assertEquals("2", saved.offsetY);
        assertEquals("3", saved.tearOff);
        assertEquals(bluetooth, saved.port);
        assertEquals(device, saved.ipAddress);
        assertEquals("9100", saved.portNumber);
        assertEquals(device, status.getText().toString());
    }
}
