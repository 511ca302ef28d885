package listoptions;

import android.content.Context;

import app.listoptions.ListOptionsActivity;
import app.model.Document2;
import app.pelsavo.PrinterSettings;

/**
 * The option description screen's name for {@link ListOptionsActivity}: the options and the
 * title of one option key.
 */
public class ListOptions extends ListOptionsActivity {

    public ListOptions(String optkey, Context context, String sourceName, Document2 labelData, PrinterSettings printerSettings) {
        super(optkey, context, sourceName, labelData, printerSettings);
    }
}
