package app.pelsavo;

/**
 * The models of the brands whose commands this app builds with its own drivers, by the table
 * index PrinterConfig passes: 0 Carl Valentin, 1 Godex, 2 other companies, 3 the home printer, 4
 * Sato, 5 Tec.
 */
public class CustomPrinterModels extends LabelPrinterModels {

    public static final String[][][] TABLES = {
            /* 0 Carl Valentin */ {{"Carl Valentin Spectra II", "CVP", "12", "104", "5", "10", "n"}},
            /* 1 Godex */ {{"Godex G500", "EZPL", "8", "104", "4", "10", ""},
                    {"Godex RT700i", "EZPL", "8", "104", "4", "10", "n"}},
            /* 2 Other company */ {{"Generic Printer", "ZPL", "8", "104", "4", "15", "n"}},
            /* 3 Home printer */ {{"Android Print Manager", "Android Print Manager", "8", "210", "-", "-", ""}},
            /* 4 Sato */ {{"Sato CL4NX", "STP", "8", "104", "4", "5", "n"}},
            /* 5 Tec */ {{"Tec B-EX4T1", "Tec", "12", "104", "4", "5", "n"}},
    };

    public CustomPrinterModels(String selectedModel, int brand) {
        super(TABLES, selectedModel, brand);
        // Godex, Sato and Tec printers are set up by a calibration before their first label.
        if (resolution.equals("EZPL")) {
            initCommand = "~S,SENSOR";
        }
        if (resolution.equals("STP")) {
            initCommand = "\u001bA\u001bPG\u001bZ";
        }
        if (resolution.equals("Tec")) {
            initCommand = "{XM|}\r\n";
        }
    }
}
