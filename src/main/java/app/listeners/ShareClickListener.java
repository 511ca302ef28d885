/*
 * Opens a PelsaVo group dialog for a printer. It takes the activity's printer, else the default
 * printer read from PrinterDatabase, else a new PrinterSettings. That value goes to the detector
 * before showGroupDialog runs on the passed Activity.
 */
package app.listeners;

import android.app.Activity;
import android.view.View;

import app.database.PrinterDatabase;
import app.pelsavo.PelsaVo;
import app.pelsavo.PrinterSettings;

public class ShareClickListener implements View.OnClickListener {

    public final PrinterPropertiesActivity fragment;
    public final Activity activity;

    public ShareClickListener(PrinterPropertiesActivity fragment, Activity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        PelsaVo detector = new PelsaVo(fragment.getApplicationContext(), null, null, fragment.statusData);

        PrinterSettings settings = fragment.printer;

        if (settings == null) {
            PrinterDatabase database = new PrinterDatabase(detector.context);
            settings = database.getDefaultPrinter();
        }

        // The final fallback means settings is never null when showGroupDialog runs.
        detector.settings = (settings != null) ? settings : new PrinterSettings();
        detector.showGroupDialog(activity);
    }
}
