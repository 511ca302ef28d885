package app.pelsavo;

/**
 * The Brother models.
 */
public class BrotherPrinterModels extends LabelPrinterModels {

    public static final String[][][] TABLES = {
            {{"Brother RJ-2030", "brotherPL", "8", "58", "-", "-", "bc"},
                    {"Brother RJ-4250WB", "brotherPL", "8", "104", "-", "-", "nbc"}},
    };

    public BrotherPrinterModels(String selectedModel) {
        super(TABLES, selectedModel, 0);
    }
}
