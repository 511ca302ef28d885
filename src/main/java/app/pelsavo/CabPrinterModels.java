package app.pelsavo;

/**
 * The models of the brands that speak the Cab language, by the table index PrinterConfig passes:
 * 0 Cab, 1 HellermannTyton.
 */
public class CabPrinterModels extends LabelPrinterModels {

    public static final String[][][] TABLES = {
            /* 0 Cab */ {{"Cab Eos2 300", "CABPL", "12", "104", "4", "0", "n"},
                    {"Cab Squix 4 300", "CABPL", "12", "104", "4", "0", "nc"}},
            /* 1 HellermannTyton */ {{"HellermannTyton TT430", "CABPL", "12", "104", "4", "0", "n"}},
    };

    public CabPrinterModels(String selectedModel, int brand) {
        super(TABLES, selectedModel, brand);
    }
}
