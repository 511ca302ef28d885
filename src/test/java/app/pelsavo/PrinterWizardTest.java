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

    /**
     * The address search lists a host that answers while the list view shows the hosts found so
     * far; a frame that the list view is drawing when the ping ends finds the list as its adapter
     * last reported it.
     */
    @Test
    public void answeringHostIsListedWhileTheListIsShown() throws Exception {
        android.app.Activity activity = org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
        android.widget.ListView list = new android.widget.ListView(activity);
        activity.setContentView(list);
        app.printer.PrinterDiscoverer discoverer = new app.printer.PrinterDiscoverer(activity, list, new TextView(activity),
                new android.widget.ProgressBar(activity), activity);
        // As an earlier ping left it: one host found, shown through an adapter over the list.
        discoverer.foundHosts.add("192.168.1.20");
        list.setAdapter(new android.widget.ArrayAdapter<>(activity, R.layout.listitem_custom, discoverer.foundHosts));
        measure(list);
        list.layout(0, 0, 480, 800);

        // A frame measures the list view, the ping of an answering host ends, the frame lays out.
        measure(list);
        discoverer.new PingTask().execute(new String[]{"127.0.0.1"}).get(10, java.util.concurrent.TimeUnit.SECONDS);
        list.layout(0, 0, 480, 800);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        measure(list);
        list.layout(0, 0, 480, 800);

        assertEquals(2, list.getCount());
        assertEquals("127.0.0.1", list.getItemAtPosition(1));
    }

    private static void measure(android.view.View view) {
        view.requestLayout();
        view.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.EXACTLY));
    }
}
