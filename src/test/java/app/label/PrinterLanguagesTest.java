package app.label;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.PrinterDatabase;
import app.db.LabelExporter;
import app.db.LabelTemplateActivity;
import app.model.ArrowElement;
import app.model.BarcodeGS1128;
import app.model.BaseElement;
import app.model.ColorPalette;
import app.model.DataMatrixItem;
import app.model.Document2;
import app.model.ImageElement;
import app.model.LabelElement;
import app.model.LabelFormat;
import app.model.LineElement;
import app.model.ShapeElement;
import app.model.StrokeElement;
import app.pelsavo.PrinterConfig;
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

    /**
     * A 60 x 40 mm label with the values where their screens store them: a QR "QRDATA1" at 5,5 mm with
     * error level M, a DataMatrix "DMDATA2" at 30,5 mm, a PDF417 "PDFDATA3" at 5,25 mm (4 columns,
     * 10 rows) and a 50 x 30 mm rectangle at 2,3 mm with a 1 mm line.
     */
    private Document2 symbolsLabel() {
        String yes = context.getString(R.string.LIST_Values_BarcodeShowTextYes);
        String direct = context.getString(R.string.LIST_Values_VariableTypeDirectValue);
        String rotation0 = context.getString(R.string.LIST_Values_TextRotation0);
        Document2 document = new Document2(new LabelFormat(context, "Shelf", "60", "40", "1",
                context.getString(R.string.LIST_Values_LabelTypeValue1), context.getString(R.string.LIST_Values_LabelRotation0),
                "1", "No", "White"));
        // The QR screen builds the element from its default texts and then saves the edited
        // values into the same fields.
        ImageElement qr = new ImageElement("Q1", "P0", "QR", direct, "K3", "DEFAULT",
                context.getString(R.string.LIST_Values_BarcodeFamilyQR), rotation0, "0", "0", "-", "-", "-", "1", "-", "-",
                yes, "SAVED", context.getString(R.string.LIST_Values_QRModel2), context.getString(R.string.LIST_Values_QRChasrSetA),
                context.getString(R.string.LIST_Values_QRMaskAuto), "1", context.getString(R.string.LIST_Values_QRErrorH));
        qr.fillColor = "QRDATA1";
        qr.height = "5";
        qr.posY = "5";
        qr.borderColor = context.getString(R.string.LIST_Values_QRErrorM);
        document.addQrCode(qr);
        document.addDataMatrix(new DataMatrixItem("D1", "P0", "DM", direct, "K4", "DMDATA2",
                context.getString(R.string.LIST_Values_BarcodeFamilyDatamatrix), rotation0, "30", "5", "-", "-", "-", "1", "-",
                "-", yes, "SAVED", "1", "1", "1", context.getString(R.string.LIST_Values_DatamatrixErrorC0),
                context.getString(R.string.LIST_Values_DatamatrixCharset1)));
        document.addPdf417(new ShapeElement("F1", "P0", "PDF", direct, "K5", "PDFDATA3",
                context.getString(R.string.LIST_Values_BarcodeFamilyPDF417), rotation0, "5", "25", "-", "-", "10", "1", "-", "-",
                yes, "SAVED", "1", "2", "3", context.getString(R.string.LIST_Values_PDF417ErrorLevel2),
                context.getString(R.string.LIST_Values_PDF417StyleStandard), "4", "10"));
        document.addRectangle(new ArrowElement("R1", "P0", "Box", "2", "3", rotation0, "30", "50", "1", "SAVED", yes, "0",
                context.getString(R.string.ColorBlack)));
        return document;
    }

    /** A blank 60 x 40 mm label. */
    private Document2 blankLabel() {
        return new Document2(new LabelFormat(context, "Shelf", "60", "40", "1",
                context.getString(R.string.LIST_Values_LabelTypeValue1), context.getString(R.string.LIST_Values_LabelRotation0),
                "1", "No", "White"));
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
    public void everyLanguageBuildsTheQrDataMatrixPdf417AndRectangle() {
        assertHas("ZPL", new ZplBuilder(printer("Zebra", "Zebra GK420t"), symbolsLabel(), "1", context, false).output,
                "^FO40,40", "^BQN,2,4", "^FDMA,QRDATA1", "^FO240,40", "^BXN,", "^FDDMDATA2", "^FO40,200", "^B7N,",
                ",4,10,N", "^FDPDFDATA3", "^FO16,24", "^GB400,240,8");
        assertHas("TSPL", new TsplLabelWriter(printer("TSC", "TSC TTP-244 Pro"), symbolsLabel(), "1", context).output,
                "QRCODE 40,40,M,", "\"QRDATA1\"", "DMATRIX 240,40,", "\"DMDATA2\"", "PDF417 40,200,", "\"PDFDATA3\"",
                "BOX 16,24,416,264,8");
        // The CPCL builder has no DataMatrix command.
        assertHas("CPCL", new CpclLabelBuilder(printer("Zebra", "Zebra iMZ320"), symbolsLabel(), "1", context).output,
                "BARCODE QR 40 40 M 2", "QRDATA1", "BARCODE PDF-417 40 200", "PDFDATA3", "BOX 16 24 416 264 8");
        assertHas("ArgoxPPLB", new LabelBuilder(printer("Argox", "Argox OS-214 plus"), symbolsLabel(), "1", context, false)
                .output, "b40,40,Q,", "eM", "\"QRDATA1\"", "b240,40,D,", "\"DMDATA2\"", "b40,200,P,", "r10,c4",
                "\"PDFDATA3\"", "X16,24,8,");
        assertHas("EZPL", new LabelCommandBuilder3(printer("Godex", "Godex G500"), symbolsLabel(), "1", context, false)
                .output, "W40,40,2,2,M,", "QRDATA1", "XRB240,40,", "DMDATA2", "PC40,200,", "PDFDATA3", "R16,24,416,264,8");
        assertHas("CVP", new LabelScriptBuilder(printer("Carl Valentin", "Carl Valentin Spectra II"), symbolsLabel(), "1",
                context).output, "]QRDATA1", "]DMDATA2", "]PDFDATA3", ";5000;3000;");
        assertHas("CABPL", new LabelCommandBuilder(printer("Cab", "Cab Eos2 300"), symbolsLabel(), "1", context)
                .commandBuffer, "B5.00,5.00,0,QRCODE", "QRDATA1", "B30.00,5.00,0,DATAMATRIX", "DMDATA2",
                "B5.00,25.00,0,PDF417", "PDFDATA3", "G2.00,3.00,0;R:50.00,30.00,1.00,1.00");
        for (LabelLanguage datamax : new LabelLanguage[] {
                () -> new LabelCommandBuilder2(printer("Datamax O'Neil", "Datamax O'Neil RL4e"), symbolsLabel(), "1",
                        context, false).output,
                () -> new LabelCommands(printer("Datamax", "Datamax E-4205A"), symbolsLabel(), "1", context, false).output}) {
            assertHas("DTPL", datamax.build(), "1W1D", "QRDATA1", "1W1c", "DMDATA2", "1z", "PDFDATA3", "1X11000");
        }
        // DTPL's PDF417: standard style (F), error level 2 (1), default aspect ratio (00), 10 rows
        // and 4 columns.
        assertHas("DTPL", new LabelCommands(printer("Datamax", "Datamax E-4205A"), symbolsLabel(), "1", context, false).output,
                "F1001004PDFDATA3");
        assertHas("DTPLPortable", new LabelCommandBuilder2(printer("Datamax O'Neil", "Datamax O'Neil RL4e"), symbolsLabel(),
                "1", context, false).output, "F1001004PDFDATA3");
        assertHas("STP", new LabelCommandBuilder4(printer("Sato", "Sato CL4NX"), symbolsLabel(), "1", context).output,
                "\u001b2D30,M,", "QRDATA1", "\u001bBX", "DMDATA2", "\u001bBK", "PDFDATA3", "\u001bFW08");
        assertHas("DirectProtocol", new LabelScriptBuilder2(printer("Intermec", "Intermec PC43t"), symbolsLabel(), "1",
                context, false).script, "BARSET \"QRCODE\",1,1,4,2,2", "PRBAR \"QRDATA1\"", "BARSET \"DATAMATRIX\"",
                "PRBAR \"DMDATA2\"", "BARSET \"PDF417\"", "PRBAR \"PDFDATA3\"", "PRBOX");
        assertHas("Tec", new LabelCommandBuilder5(printer("Tec", "Tec B-EX4T1"), symbolsLabel(), "1", context).output,
                "0050,0050,T,M,", "=QRDATA1", "0300,0050,Q,", "=DMDATA2", "0050,0250,P,", "=PDFDATA3", "{LC;0020,0030,0520,0330,1,9,");
        assertHas("ESC-POS", new EscPosPosterBuilder(printer("Epson", "Epson TM-T20"), symbolsLabel(), "1", context).result,
                "\u001dv0");
        assertHas("Evolis", new PosterBinaryEncoder(printer("Evolis", "Evolis Primacy"), symbolsLabel(), "1", context)
                .binaryData, "<CARD>");
        assertHas("brotherPL", new PrinterLabelComposer(printer("Brother", "Brother RJ-2030"), symbolsLabel(), "1", context)
                .output, "\u001bi");
    }

    @Test
    public void honeywellMpd31dIsGivenTspl() {
        // The print task picks the language builder by the model's settings.
        assertEquals("TSPL", new PrinterConfig(context, "Honeywell", "Honeywell MPD31D").resolution);
    }

    @Test
    public void escPosSendsTheWholeLabelHeightAsLowAndHighByte() {
        // 60 x 40 mm at 8 dots a millimetre: 60 bytes a row, 320 rows, so yL 64 and yH 1.
        String escPos = new EscPosPosterBuilder(printer("Epson", "Epson TM-T20"), label(), "1", context).result;
        assertTrue(escPos.startsWith("\u001dv00" + (char) 60 + (char) 0 + (char) 64 + (char) 1));
        assertEquals(4 + 4 + 60 * 320, escPos.length());
    }

    @Test
    public void datamaxSendsTheVisibleBarcodeOnceAfterAHiddenOne() {
        Document2 document = label();
        document.barcodes.add(0, new BaseElement("B0", "P0", "Hidden", context.getString(R.string.LIST_Values_VariableTypeDirectValue),
                "K0", "HID999", context.getString(R.string.LIST_Values_BarcodeFamilyCode128B),
                context.getString(R.string.LIST_Values_TextRotation0), "10", "30", "2", "4", "15", "1",
                context.getString(R.string.LIST_Values_BarcodeShowTextYes), "No", context.getString(R.string.GeneralNO), "LOCKED"));
        for (String dtpl : new String[] {
                new LabelCommands(printer("Datamax", "Datamax E-4205A"), document, "1", context, false).output,
                new LabelCommandBuilder2(printer("Datamax O'Neil", "Datamax O'Neil RL4e"), document, "1", context, false).output}) {
            assertEquals(dtpl, 1, dtpl.split("ABC123", -1).length - 1);
            assertTrue(dtpl, !dtpl.contains("HID999"));
        }
    }

    private interface LabelLanguage {
        String build();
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

    /**
     * A 60 x 40 mm label with a PDF417, a line and an ellipse, each built with the arguments its
     * screen gives it: the Tec sends the PDF417 once and the ellipse as its rounded box, the Cab the
     * line and the ellipse.
     */
    @Test
    public void tecAndCabSendTheShapesOfTheirShapeSections() {
        String yes = context.getString(R.string.GeneralYES);
        String rotation0 = context.getString(R.string.LIST_Values_LabelRotation0);
        String black = context.getString(R.string.ColorBlack);
        Document2 document = new Document2(new LabelFormat(context, "Shelf", "60", "40", "1",
                context.getString(R.string.LIST_Values_LabelTypeValue1), rotation0, "1", "No", "White"));
        // The PDF417 screen's arguments: its line width and the slots it does not use are "-".
        document.addPdf417(new ShapeElement("-", "-", "PDF", context.getString(R.string.LIST_Values_VariableTypeDirectValue),
                "-", "PDFDATA4", context.getString(R.string.LIST_Values_BarcodeFamilyPDF417), rotation0, "5", "25", "-", "-",
                "-", "1", "-", "-", yes, "SAVED", "2", "1", "1", context.getString(R.string.LIST_Values_PDF417ErrorLevel2),
                context.getString(R.string.LIST_Values_PDF417StyleStandard), "4", "10"));
        // The line screen's: place 5,10 mm, orientation, length 30, thickness 0.5, lock, visibility, colour.
        document.addLine(new StrokeElement("L1", "L1", "Line", "5", "10",
                context.getString(R.string.LIST_Values_LineOrientationHorizontal), "30", "0.5", "SAVED", yes, black));
        // The ellipse screen's: place 30,5 mm, rotation, height 10, width 20, radius 0, line width
        // 0.5 mm, lock status, visibility and colour.
        document.addEllipse(new LineElement("E1", "E1", "Ellipse", "30", "5", rotation0, "10", "20", "0", "0.5", "SAVED", yes,
                black));

        String tec = new LabelCommandBuilder5(printer("Tec", "Tec B-EX4T1"), document, "1", context).output;
        String pdf417 = ";0050,0250,P,01,02,04,0,0001=PDFDATA4|}";
        assertEquals(tec, 1, tec.split(java.util.regex.Pattern.quote(pdf417), -1).length - 1);
        // A 20 x 10 mm ellipse at 30,5 mm: box 300,50 to 500,150, line width 5, radius 100.
        assertHas("Tec", tec, "{LC;0300,0050,0500,0150,1,5,100|}");

        // The Cab centres the ellipse at 30 + 20/2, 5 + 10/2 with radii 10 and 5.
        assertHas("CABPL", new LabelCommandBuilder(printer("Cab", "Cab Eos2 300"), document, "1", context).commandBuffer,
                "G5.00,10.00,0;L:30.00,0.50\r\n", "G40.00,10.00,0;C:10.00,5.00,0.50\r\n");
    }

    /**
     * A Code 128 barcode counting down by 1 between 1 and 100, as the counter screen saves it
     * (start|step|sign|width|fill|refill|min|max|labels): from 100 it prints 99, and from its lowest
     * value 1 it goes round to 100.
     */
    @Test
    public void zplPrintsADecreasingCounter() {
        String counter = context.getString(R.string.LIST_Values_VariableTypeCounter);
        for (String[] startAndPrinted : new String[][] {{"100", "99"}, {"1", "100"}}) {
            Document2 document = label();
            document.getBarcode(0).variableType = counter;
            document.getBarcode(0).variableSource = startAndPrinted[0] + "|1|-|0|0||1|100|1";
            assertHas("ZPL", new ZplBuilder(printer("Zebra", "Zebra GK420t"), document, "1", context, false).output,
                    "^FD" + startAndPrinted[1] + "\r\n^FS");
        }
    }

    @Test
    public void cpclAndDtplPortableSendTheGs1128SavedFromItsScreen() {
        String yes = context.getString(R.string.GeneralYES);
        String[] none = new String[6];
        // As the GS1-128 screen saves it: no bar sizes, multiplicity 2, 15 mm high at 10,20 mm, and
        // the Set up row AI 10 with the direct value LOT42.
        Document2 document = label();
        document.addGs1(new BarcodeGS1128("BARCODE1", "BARCODE1", "BARCODE1", null, null, "(10)LOT42",
                context.getString(R.string.LIST_Values_BarcodeFamilyGS1128), context.getString(R.string.LIST_Values_LabelRotation0),
                "10", "20", null, null, "15", "2", yes, null, yes, "SAVED", new ColorPalette(context,
                new String[] {"10", null, null, null, null, null},
                new String[] {context.getString(R.string.LIST_Values_VariableTypeDirectValue), null, null, null, null, null},
                none, new String[] {"LOT42", null, null, null, null, null})));
        // The GS1 encoder reads the default printer, which the first start stores.
        new PrinterDatabase(context).addDefaultPrinters();
        new File(context.getFilesDir(), "Labels").mkdirs();
        new LabelExporter(document, "gs1", context, null);
        Document2 read = new LabelTemplateActivity(context, "gs1").getLabel();

        // Narrow bar 2 - 1, ratio 0, then the bar height, x and y in dots (8 a millimetre).
        assertHas("CPCL", new CpclLabelBuilder(printer("Bixolon", "Bixolon SPP-L310"), read, "1", context).output,
                "BARCODE 128 1 0 120 80 160 (10)LOT42");
        // Rotation 1, E (text shown), wide 1, ratio 2, 150 high, row (40 - 15 - 3 - 20) mm = 0020, column 0100.
        String dtpl = new LabelCommandBuilder2(printer("Datamax O'Neil", "Datamax O'Neil RL4e"), read, "1", context, false).output;
        assertHas("DTPLPortable", dtpl, "1E121500020010010LOT42\r\n");
        assertTrue(dtpl, !dtpl.contains("null"));
    }

    /**
     * The label's "Fresh milk" text and a text panel "Panel note" as its screen fills it: the
     * Carl Valentin sends each text once.
     */
    @Test
    public void cvpSendsEachTextOnceWithATextPanel() {
        Document2 document = label();
        app.model.TextElement panel = new app.model.TextElement(context).createDefault();
        panel.width = "Panel note";
        panel.rotation = "8";
        panel.opacity = "20";
        panel.text = "50";
        panel.fontName = "60";
        panel.strokeColor = "5";
        panel.fontSize = "3";
        panel.fontStyle = "1";
        panel.zIndex = "Zebra Font 0";
        document.addParagraph(panel);

        String cvp = new LabelScriptBuilder(printer("Carl Valentin", "Carl Valentin Spectra II"), document, "1", context).output;
        assertEquals(cvp, 1, cvp.split("Fresh milk", -1).length - 1);
        assertEquals(cvp, 1, cvp.split("Panel note", -1).length - 1);
    }

    /**
     * A Cab printer whose cutter "Knife" the cutter screen saved in the interval mode, every 3
     * labels: the job cuts every third label.
     */
    @Test
    public void cabCutsAtTheIntervalOfAnIntervalCutter() {
        new app.database.CuttersDatabase(context).insertCutter("Cutter1",
                context.getString(R.string.LIST_Values_CutterStatusEnabled), "Knife",
                context.getString(R.string.LIST_Values_CutterModeInterval), "3", "0",
                context.getString(R.string.LIST_Values_CutterDblcutDisabled), "0");
        PrinterSettings printer = printer("Cab", "Cab Eos2 300");
        printer.peripheral = "Knife";
        assertHas("CABPL", new LabelCommandBuilder(printer, label(), "1", context).commandBuffer, "C 3,0.00\r\n");
    }

    /** A blank 60 x 40 mm label: the Brother gets one raster row for every dot row of its height. */
    @Test
    public void brotherSendsEveryRasterRowOfTheLabel() {
        Document2 document = blankLabel();
        String brother = new PrinterLabelComposer(printer("Brother", "Brother RJ-2030"), document, "1", context).output;
        int rows = (int) (40 * Double.parseDouble(new PrinterConfig(context, "Brother", "Brother RJ-2030").driver));
        // Every row but the last is "g", 0, "Z"; the last is "g", "a", "Z".
        assertEquals(rows - 1, brother.split("g\u0000Z", -1).length - 1);
        assertEquals(1, brother.split("gaZ", -1).length - 1);
    }

    /**
     * A PDF417 at 7,25 mm as its screen saves it (no line width), module 4, turned 90 degrees: the
     * EZPL and the Sato move it by the symbol's height, 5 mm, not by its x position.
     */
    @Test
    public void ezplAndSatoMoveATurnedPdf417ByItsHeight() {
        String yes = context.getString(R.string.GeneralYES);
        Document2 document = blankLabel();
        document.addPdf417(new ShapeElement("-", "-", "PDF", context.getString(R.string.LIST_Values_VariableTypeDirectValue),
                "-", "PDFDATA3", context.getString(R.string.LIST_Values_BarcodeFamilyPDF417),
                context.getString(R.string.LIST_Values_TextRotation90), "7", "25", "-", "-", "-", "1", "-", "-", yes, "SAVED",
                "4", "1", "1", context.getString(R.string.LIST_Values_PDF417ErrorLevel2),
                context.getString(R.string.LIST_Values_PDF417StyleStandard), "4", "10"));
        // 7 mm + 5 mm at 8 dots a millimetre.
        assertHas("EZPL", new LabelCommandBuilder3(printer("Godex", "Godex G500"), document, "1", context, false).output,
                "PC96,200,");
        // The Sato counts from the far edge: 60 - 7 - 5 mm.
        assertHas("STP", new LabelCommandBuilder4(printer("Sato", "Sato CL4NX"), document, "1", context).output,
                "\u001b%1\u001bH0384");
    }

    /** A 20 x 10 mm ellipse at 30,5 mm: the EZPL sends it 20 mm wide at 0 degrees and 10 mm wide at 90. */
    @Test
    public void ezplSendsTheEllipseWithItsSidesForItsRotation() {
        for (String[] rotationAndHeader : new String[][] {
                {context.getString(R.string.LIST_Values_TextRotation0), "Q240,40,21,80\r\n"},
                {context.getString(R.string.LIST_Values_TextRotation90), "Q240,40,11,160\r\n"}}) {
            Document2 document = blankLabel();
            document.addEllipse(new LineElement("E1", "E1", "Ellipse", "30", "5", rotationAndHeader[0], "10", "20", "0", "0.5",
                    "SAVED", context.getString(R.string.GeneralYES), context.getString(R.string.ColorBlack)));
            assertHas("EZPL", new LabelCommandBuilder3(printer("Godex", "Godex G500"), document, "1", context, false).output,
                    rotationAndHeader[1]);
        }
    }

    /**
     * An ITF-14 at 10,20 mm with 15 mm bars and a DataMatrix at 30,5 mm, both turned 90 degrees:
     * the EZPL and the Sato move each by its own height, not by its x position.
     */
    @Test
    public void turnedItf14AndDataMatrixAreMovedByTheirHeight() {
        String yes = context.getString(R.string.GeneralYES);
        String direct = context.getString(R.string.LIST_Values_VariableTypeDirectValue);
        String rotation90 = context.getString(R.string.LIST_Values_TextRotation90);
        Document2 document = blankLabel();
        document.addItf14(new app.model.Itf14Element("-", "-", "ITF", direct, "-", "1234567890123",
                context.getString(R.string.LIST_Values_BarcodeFamilyITF14), rotation90, "10", "20", "2", "4", "15", "1", yes, yes,
                yes, "SAVED", context.getString(R.string.LIST_Values_BarcodeITF14BarType1), "0", "0"));
        document.addDataMatrix(new DataMatrixItem("D1", "P0", "DM", direct, "K4", "DMDATA2",
                context.getString(R.string.LIST_Values_BarcodeFamilyDatamatrix), rotation90, "30", "5", "-", "-", "-", "1", "-",
                "-", yes, "SAVED", "1", "1", "1", context.getString(R.string.LIST_Values_DatamatrixErrorC0),
                context.getString(R.string.LIST_Values_DatamatrixCharset1)));
        // The DataMatrix is 14 mm square: 30 + 14 mm at 8 dots a millimetre.
        assertHas("EZPL", new LabelCommandBuilder3(printer("Godex", "Godex G500"), document, "1", context, false).output,
                "XRB352,40,");
        // The Sato counts from the far edge: 60 - 10 - 15 mm and 60 - 30 - 14 mm.
        assertHas("STP", new LabelCommandBuilder4(printer("Sato", "Sato CL4NX"), document, "1", context).output,
                "\u001b%1\u001bH0280\u001bV0160\u001bB", "\u001b%1\u001bH0128\u001bV0280\u001bBX");
    }

    @Test
    public void cvpPlacesEachTextByItsOwnRotationOnly() {
        Document2 document = label();
        String direct = context.getString(R.string.LIST_Values_VariableTypeDirectValue);
        String yes = context.getString(R.string.LIST_Values_BarcodeShowTextYes);
        document.texts.add(0, new LabelElement("T0", "P0", "Side", direct, "K0", "Side note",
                context.getString(R.string.LIST_Values_TextRotation90), "5", "6", "Zebra Font 0", "Bold", "4", "3", yes,
                "No", "SAVED", "Black"));
        document.addText(new LabelElement("T2", "P0", "Down", direct, "K2", "Down note",
                context.getString(R.string.LIST_Values_TextRotation270), "5", "6", "Zebra Font 0", "Bold", "4", "3", yes,
                "No", "SAVED", "Black"));

        String cvp = new LabelScriptBuilder(printer("Carl Valentin", "Carl Valentin Spectra II"), document, "1", context).output;
        // 0 degrees at 5,6 mm on a 40 mm label: y 600 - 4 * 105, x 4000 - 500; 270 degrees: y 600, x 3500 + 4 * 105.
        assertHas("CVP", cvp, "]180;3500;", "]600;3920;");
    }

    @Test
    public void cvpLeavesOutAHiddenEllipse() {
        String cvpWithout = new LabelScriptBuilder(printer("Carl Valentin", "Carl Valentin Spectra II"), label(), "1", context).output;
        Document2 document = label();
        document.ellipses.add(new LineElement("E1", "E1", "Ring", "10", "10", context.getString(R.string.LIST_Values_TextRotation0),
                "8", "8", "1", "1", "SAVED", context.getString(R.string.GeneralNO), context.getString(R.string.ColorBlack)));

        String cvp = new LabelScriptBuilder(printer("Carl Valentin", "Carl Valentin Spectra II"), document, "1", context).output;
        assertEquals(cvpWithout, cvp);
    }

    @Test
    public void argoxPlacesATurnedTextAfterAStraightOneByItsOwnRotationOnly() {
        Document2 document = label();
        document.addText(new LabelElement("T2", "P0", "Side", context.getString(R.string.LIST_Values_VariableTypeDirectValue),
                "K2", "Side note", context.getString(R.string.LIST_Values_TextRotation90), "5", "6", "Zebra Font 0", "Bold", "4",
                "3", context.getString(R.string.LIST_Values_BarcodeShowTextYes), "No", "SAVED", "Black"));
        // 90 degrees at 5,6 mm, 8 dots a millimetre: x 40 + 4 * 8, y 48 with no shift of its own.
        assertHas("ArgoxPPLB", new LabelBuilder(printer("Argox", "Argox OS-214 plus"), document, "1", context, false).output,
                "A40,16,0,3,", "A72,48,1,3,");
    }

    /** A Carl Valentin whose dispenser "Feeder" works by photocell 1.5 mm off: offset and mode are two header lines. */
    @Test
    public void cvpSendsTheDispenserOffsetAndModeOnTheirOwnLines() {
        new app.database.DispenserDatabase(context).insertDispenser("Dispenser1",
                context.getString(R.string.LIST_Values_CutterStatusEnabled), "Feeder",
                context.getString(R.string.LIST_Values_DispenserModePhotocell), "1.5");
        PrinterSettings printer = printer("Carl Valentin", "Carl Valentin Spectra II");
        printer.peripheral = "Feeder";
        assertHas("CVP", new LabelScriptBuilder(printer, blankLabel(), "1", context).output, "\r\n015----\r\n2-------\r\n");
    }
}
