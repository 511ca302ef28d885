package app.pelsavo;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The label printer models of one brand and the settings of the chosen one. The brand is the
 * table index PrinterConfig passes (brands in alphabetical order, 29 is Zebra). A model that is not
 * in the brand's table, or null, gets the brand's first model.
 */
public class LabelPrinterModels {

    /**
     * One row per model: name, language, dots per mm, printable width in mm, default speed,
     * default darkness, and flags (n network, b Bluetooth, c cutter, g CPCL configuration block,
     * x extended status, u unsupported).
     */
    public static final String[][][] TABLES = {
            /* 0 4Barcode */ {{"4Barcode 4B-2054L", "TSPL", "8", "104", "4", "8", "n"}},
            /* 1 Altec */ {{"Altec ATP-300 Pro", "TSPL", "12", "104", "4", "8", "n"}},
            /* 2 Android Print Manager */ {{"Android Print Manager", "Android Print Manager", "8", "210", "-", "-", ""}},
            /* 3 Argox */ {{"Argox OS-214 plus", "ArgoxPPLB", "8", "104", "3", "10", ""},
                    {"Argox OS-314 plus", "ArgoxPPLB", "12", "104", "3", "10", ""}},
            /* 4 Bixolon */ {{"Bixolon XD5-40d", "ZPL", "8", "104", "4", "15", "n"},
                    {"Bixolon SPP-L310", "CPCL", "8", "72", "3", "15", "b"}},
            /* 5 Brady */ {{"Brady i3300", "ZPL", "12", "104", "4", "15", "n"}},
            /* 6 Citizen */ {{"Citizen CL-S621", "ZPL", "8", "104", "4", "15", "n"}},
            /* 7 Dascom */ {{"Dascom DL-210", "DTPL", "8", "104", "C", "10", "n"}},
            /* 8 Datamax */ {{"Datamax E-4205A", "DTPL", "8", "104", "C", "10", "n"},
                    {"Datamax I-4212e", "DTPL", "8", "104", "C", "10", "nc"}},
            /* 9 Datamax O'Neil and HPRT */ {{"Datamax O'Neil RL4e", "DTPLPortable", "8", "104", "C", "10", "b"},
                    {"HPRT HT300", "DTPLPortable", "12", "104", "C", "10", "n"}},
            /* 10 Datecs */ {{"Datecs DPP-255", "ESC-POS", "8", "72", "-", "-", "b"}},
            /* 11 Epson */ {{"Epson TM-T20", "ESC-POS", "8", "72", "-", "-", "nc"}},
            /* 12 Evolis */ {{"Evolis Primacy", "Evolis", "12", "54", "-", "-", "n"}},
            /* 13 Image */ {{"Image M-300", "ZPL", "8", "104", "4", "15", "n"}},
            /* 14 Intermec */ {{"Intermec PC43t", "DirectProtocol", "8", "104", "100", "30", "n"},
                    {"Intermec PM43", "DirectProtocol", "8", "104", "100", "30", "nc"}},
            /* 15 K Comer */ {{"K Comer KCP-80", "ESC-POS", "8", "72", "-", "-", ""}},
            /* 16 Milestone */ {{"Milestone MHT-L1081", "TSPL", "8", "104", "4", "8", ""}},
            /* 17 NVS Electronics */ {{"NVS Electronics PR-80", "ESC-POS", "8", "72", "-", "-", ""}},
            /* 18 Novexx */ {{"Novexx XLP 504", "ZPL", "12", "104", "4", "15", "n"}},
            /* 19 Quicklabel */ {{"Quicklabel Kiaro", "ZPL", "16", "104", "4", "15", "n"}},
            /* 20 Rongta */ {{"Rongta RP410", "TSPL", "8", "104", "4", "8", ""}},
            /* 21 SNBC */ {{"SNBC TLP-2249", "TSPL", "8", "104", "4", "8", "n"}},
            /* 22 TSC */ {{"TSC TTP-244 Pro", "TSPL", "8", "104", "4", "8", ""},
                    {"TSC TE200", "TSPL", "8", "104", "4", "8", "n"},
                    {"TSC ME240", "TSPL", "8", "104", "4", "8", "nc"}},
            /* 23 TVS Electronics */ {{"TVS Electronics LP 46 Neo", "TSPL", "8", "104", "4", "8", ""}},
            /* 24 Ticket - Receipts printer */ {{"Generic Tickets Printer", "ESC-POS", "8", "48", "-", "-", "b"},
                    {"58HB6", "ESC-POS", "8", "48", "-", "-", "b"},
                    {"AF-230", "ESC-POS", "8", "48", "-", "-", "b"}},
            /* 25 Topex */ {{"Topex TP-100", "TSPL", "8", "104", "4", "8", ""}},
            /* 26 VSC */ {{"VSC TT-042", "TSPL", "8", "104", "4", "8", ""}},
            /* 27 Wincode */ {{"Wincode C342C", "TSPL", "8", "104", "4", "8", ""}},
            /* 28 XPrinter */ {{"XPrinter XP-420B", "TSPL", "8", "104", "4", "8", "b"}},
            /* 29 Zebra */ {{"Zebra GK420t", "ZPL", "8", "104", "4", "15", "x"},
                    {"Zebra GX420t", "ZPL", "8", "104", "4", "15", "nx"},
                    {"Zebra ZD420", "ZPL", "8", "104", "4", "15", "nbx"},
                    {"Zebra ZT410", "ZPL", "8", "104", "6", "15", "ncx"},
                    {"Zebra ZQ520", "ZPL", "8", "104", "4", "15", "bg"},
                    {"Zebra iMZ320", "CPCL", "8", "72", "3", "15", "b"}},
    };

    public static final String[] DARKNESS_VALUES = {"0", "5", "10", "15", "20", "25", "30"};

    public String driver;
    public String protocol;
    public String family;
    public String command;
    public String codePage;
    public String resolution;
    public String model;
    public ArrayList<String> sizes = new ArrayList<>();
    public ArrayList<String> types = new ArrayList<>();
    public ArrayList<String> languages = new ArrayList<>();
    public boolean network;
    public boolean bluetooth;
    public boolean supported;
    public boolean cutter;
    /**
     * True for mobile printers that take a CPCL configuration block before a ZPL label.
     */
    public boolean supportsConfig;
    /**
     * True for printers that answer the extended host status query.
     */
    public boolean extendedStatus;
    public String initCommand;
    public String serviceUuid;
    public String characteristicUuid;
    /**
     * Dots per mm as a number.
     */
    public double scale;

    public LabelPrinterModels(String selectedModel, int brand) {
        this(TABLES, selectedModel, brand);
    }

    protected LabelPrinterModels(String[][][] tables, String selectedModel, int brand) {
        String[][] rows = tables[brand];
        String[] row = rows[0];
        for (String[] candidate : rows) {
            languages.add(candidate[0]);
            if (candidate[0].equals(selectedModel)) {
                row = candidate;
            }
        }
        model = row[0];
        resolution = row[1];
        driver = row[2];
        protocol = row[3];
        command = row[4];
        codePage = row[5];
        family = row[1];
        scale = Double.parseDouble(driver);
        String flags = row[6];
        network = flags.contains("n");
        bluetooth = flags.contains("b");
        cutter = flags.contains("c");
        supportsConfig = flags.contains("g");
        extendedStatus = flags.contains("x");
        supported = !flags.contains("u");
        if (!command.equals("-")) {
            sizes.addAll(speedsFor(command));
            types.addAll(Arrays.asList(DARKNESS_VALUES));
        }
        // Printers reached over Bluetooth LE are written through this serial-port service.
        if (bluetooth) {
            serviceUuid = "38eb4a80-c570-11e3-9507-0002a5d5c51b";
            characteristicUuid = "38eb4a82-c570-11e3-9507-0002a5d5c51b";
        }
    }

    /**
     * Speeds the user may choose, in the unit of the default: letters for Datamax, mm per second
     * steps of 50 for Honeywell and Intermec, inches per second otherwise.
     */
    public static ArrayList<String> speedsFor(String defaultSpeed) {
        if (defaultSpeed.matches("[A-Z]")) {
            return new ArrayList<>(Arrays.asList("A", "B", "C", "D", "E", "F"));
        }
        if (Integer.parseInt(defaultSpeed) >= 50) {
            return new ArrayList<>(Arrays.asList("50", "75", "100", "150", "200"));
        }
        return new ArrayList<>(Arrays.asList("2", "3", "4", "5", "6"));
    }

    public String getDriver() {
        return driver;
    }

    /**
     * Dots per mm, as text.
     */
    public String getValue() {
        return driver;
    }

    public String getDotsPerMm() {
        return driver;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getFamily() {
        return family;
    }

    public String getCommand() {
        return command;
    }

    public String getCodePage() {
        return codePage;
    }

    public String getResolution() {
        return resolution;
    }

    public ArrayList<String> getSizes() {
        return sizes;
    }

    public ArrayList<String> getTypes() {
        return types;
    }

    public ArrayList<String> getLanguages() {
        return languages;
    }

    public String getModel() {
        return model;
    }

    public boolean isNetwork() {
        return network;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    public boolean isSupported() {
        return supported;
    }

    public boolean hasCutter() {
        return cutter;
    }

    public String getInitCommand() {
        return initCommand;
    }

    public String getServiceUuid() {
        return serviceUuid;
    }

    public String getCharacteristicUuid() {
        return characteristicUuid;
    }
}
