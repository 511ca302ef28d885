package app.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.model.BaseElement;
import app.model.Document2;
import app.model.LabelElement;
import app.model.LabelFormat;
import app.pelsavo.PrinterSettings;
import app.print.PrintTask;
import app.print.PrintTaskTracker;
import talvorix.posters.R;

/**
 * Builds the commands of every printer language for one label with a text and a Code 128
 * barcode, and prints that label to an Ethernet printer that listens on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterLanguagesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * A 60 x 40 mm label: "Fresh milk" in printer font 0 at 5,6 mm and Code 128 "ABC123" at 10,20
     * mm, 15 mm high.
     */
    private Document2 label() {
        String yes = context.getString(R.string.LIST_Values_BarcodeShowTextYes);
        String direct = context.getString(R.string.LIST_Values_VariableTypeDirectValue);
        String rotation0 = context.getString(R.string.LIST_Values_TextRotation0);
        Document2 document = new Document2(new LabelFormat(context, "Shelf", "60", "40", "1",
                context.getString(R.string.LIST_Values_LabelTypeValue1), context.getString(R.string.LIST_Values_LabelRotation0),
                "1", "No", "White"));
        document.addText(new LabelElement("T1", "P0", "Title", direct, "K1", "Fresh milk", rotation0, "5", "6",
                "Zebra Font 0", "Bold", "4", "3", yes, "No", "SAVED", "Black"));
        document.addBarcode(new BaseElement("B1", "P0", "Code", direct, "K2", "ABC123",
                context.getString(R.string.LIST_Values_BarcodeFamilyCode128B), rotation0, "10", "20", "2", "4", "15", "1",
                yes, yes, yes, "LOCKED"));
        return document;
    }

    /** The printer as the printers database gives it back, at the address and port given. */
    private PrinterSettings printer(String brand, String model, String address, String port) {
        return new PrinterSettings("Printer1", "Shelf printer", brand, model,
                context.getString(R.string.LIST_Values_PrinterRibbonOFF), "4", "10", "0", "0", "0",
                context.getString(R.string.GeneralDefault), context.getString(R.string.LIST_Values_PrinterPortEthernet),
                address, port);
    }

    private PrinterSettings printer(String brand, String model) {
        return printer(brand, model, "127.0.0.1", "9100");
    }

    private static void assertHas(String language, String output, String... parts) {
        for (String part : parts) {
            assertTrue(language + " lacks " + part + " in:\n" + output, output.contains(part));
        }
    }

    @Test
    public void everyLanguageBuildsTheTextAndTheBarcode() {
        String zpl = new ZplBuilder(printer("Zebra", "Zebra GK420t"), label(), "1", context, false).output;
        assertTrue(zpl, zpl.startsWith("^XA"));
        assertHas("ZPL", zpl, "^PW480", "^FO80,160^BY2", "^BCN,120.0,Y,N,Y^FD>:ABC123", "^FO40,20", "^FDFresh milk",
                "^PQ1,0,1,Y", "^XZ");

        assertHas("TSPL", new TsplLabelWriter(printer("TSC", "TSC TTP-244 Pro"), label(), "1", context).output,
                "SIZE 60 mm,40 mm", "CLS", "BARCODE 80,160,\"128\",120,1,0,2,2,0,\"ABC123\"",
                "TEXT 40,16,\"0\",0,24,16,0,\"Fresh milk\"", "PRINT 1,1");
        assertHas("CPCL", new CpclLabelBuilder(printer("Zebra", "Zebra iMZ320"), label(), "1", context).output,
                "! 0 203 203 320 1", "BARCODE 128 4 0 120 80 160 ABC123", "TEXT 4 3 40 8 Fresh milk", "PRINT");
        assertHas("ArgoxPPLB", new LabelBuilder(printer("Argox", "Argox OS-214 plus"), label(), "1", context, false).output,
                "Q480,0", "B80,160,0,1,1,3,120,B,\"ABC123\"", "A40,16,0,3,1,1,N,\"Fresh milk\"", "P1");
        assertHas("EZPL", new LabelCommandBuilder3(printer("Godex", "Godex G500"), label(), "1", context, false).output,
                "^Q40", "^W60", "BQ,80,160,1,1,120,0,1,ABC123", "Fresh milk", "E");
        assertHas("CVP", new LabelScriptBuilder(printer("Carl Valentin", "Carl Valentin Spectra II"), label(), "1", context).output,
                "1]ABC123", "2]Fresh milk");
        assertHas("CABPL", new LabelCommandBuilder(printer("Cab", "Cab Eos2 300"), label(), "1", context).commandBuffer,
                "J", "B10.00,20.00,0,CODE128", "ABC123", "T 5.00,6.00,0,3,4.00,b,q187;Fresh milk", "A 1");
        assertHas("DTPLPortable", new LabelCommandBuilder2(printer("Datamax O'Neil", "Datamax O'Neil RL4e"), label(), "1",
                context, false).output, "1E2115000200100ABC123", "Fresh milk", "E");
        assertHas("DTPL", new LabelCommands(printer("Datamax", "Datamax E-4205A"), label(), "1", context, false).output,
                "ABC123", "Fresh milk", "E");
        assertHas("STP", new LabelCommandBuilder4(printer("Sato", "Sato CL4NX"), label(), "1", context).output,
                "ABC123", "Fresh milk", "Q1", "Z");
        assertHas("DirectProtocol", new LabelScriptBuilder2(printer("Intermec", "Intermec PC43t"), label(), "1", context,
                false).script, "BARSET \"CODE128B\"", "PRBAR \"ABC123\"", "PT \"Fresh milk\"", "PF 1");
        assertHas("Tec", new LabelCommandBuilder5(printer("Tec", "Tec B-EX4T1"), label(), "1", context).output,
                "{D0400,0600,0400|}", "=ABC123|}", "B=Fresh milk|}", "{XS;I,0001");
        // The bitmap languages send the label as one raster image.
        assertHas("ESC-POS", new EscPosPosterBuilder(printer("Epson", "Epson TM-T20"), label(), "1", context).result,
                "\u001dv0");
        assertHas("Evolis", new PosterBinaryEncoder(printer("Evolis", "Evolis Primacy"), label(), "1", context).binaryData,
                "\u001bPsync;1;0", "<CARD>");
        assertHas("brotherPL", new PrinterLabelComposer(printer("Brother", "Brother RJ-2030"), label(), "1", context).output,
                "\u001b@", "\u001bi");
    }

    @Test
    public void ethernetPrintSendsTheCommandsToThePrinterAddress() throws Exception {
        try (ServerSocket printerPort = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            printerPort.setSoTimeout(20000);
            PrinterSettings printer = printer("Zebra", "Zebra GK420t", "127.0.0.1",
                    Integer.toString(printerPort.getLocalPort()));
            PrintTask task = new PrintTask(printer, label(), "1", context, null, false, null, new PrintTaskTracker(context));

            task.doInBackground(new Object[0]);

            String received;
            try (Socket connection = printerPort.accept(); InputStream input = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int read; (read = input.read(buffer)) != -1; ) {
                    bytes.write(buffer, 0, read);
                }
                received = new String(bytes.toByteArray(), StandardCharsets.ISO_8859_1);
            }
            assertEquals(new ZplBuilder(printer, label(), "1", context, false).output, received);
            assertHas("ZPL over Ethernet", received, "^FDFresh milk", "^FD>:ABC123", "^XZ");
        }
    }
}
