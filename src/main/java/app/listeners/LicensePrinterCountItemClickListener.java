/*
 * Turns a tap on a printer-count list into a printer number, gated by the activity's printerLimit.
 * The tapped position p yields printerNumber p + 1 as a string, and launchWithExtras then opens
 * helpIntent. When the limit is too low, a long toast with the license warning appears instead,
 * and nothing is set or launched. The limits rise in steps: position 0 is always allowed, 1 and 2
 * need a limit above 1, 3 and 4 above 3, 5 to 9 above 5, and 10 to 15 above 10.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import talvorix.posters.R;

public class LicensePrinterCountItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The activity supplies printerLimit and helpIntent and owns printerNumber. Its printerNumber
     * is overwritten only when a check succeeds.
     */
    private final PrinterOptionsActivity activity;

    public LicensePrinterCountItemClickListener(PrinterOptionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The checks are separate ifs rather than else-ifs, but position holds one value, so at
        // most one branch runs. A position below 0 or above 15 matches none, and the tap does
        // nothing.
        if (position == 0) {
            // Position 0 has no limit check, so one printer is always selectable, even when
            // printerLimit is 0 or negative.
            activity.printerNumber = "1";
            activity.launchWithExtras(activity.helpIntent);
        }
        if (position == 1) {
            // The comparison is strict: a printerLimit of 1 fails here and shows the toast, while
            // 2 passes.
            if (activity.printerLimit > 1) {
                activity.printerNumber = "2";
                activity.launchWithExtras(activity.helpIntent);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_LicensePrintersRequired), Toast.LENGTH_LONG).show();
            }
        }
        if (position == 2) {
            if (activity.printerLimit > 1) {
                activity.printerNumber = "3";
                activity.launchWithExtras(activity.helpIntent);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_LicensePrintersRequired), Toast.LENGTH_LONG).show();
            }
        }
        if (position == 3) {
            // Example: with printerLimit 4, positions 0 to 4 succeed (4 > 1 and 4 > 3) and yield
            // numbers 1 to 5. Position 5 fails 4 > 5 and only shows the warning.
            if (activity.printerLimit > 3) {
                activity.printerNumber = "4";
                activity.launchWithExtras(activity.helpIntent);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_LicensePrintersRequired), Toast.LENGTH_LONG).show();
            }
        }
        if (position == 4) {
            if (activity.printerLimit > 3) {
                activity.printerNumber = "5";
                activity.launchWithExtras(activity.helpIntent);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_LicensePrintersRequired), Toast.LENGTH_LONG).show();
            }
        }
        if (position == 5) {
            // Positions 5 through 9 share the threshold 5, so any limit above 5, such as 6,
            // unlocks printer numbers 6 to 10 all at once.
            if (activity.printerLimit > 5) {
                activity.printerNumber = "6";
                activity.launchWithExtras(activity.helpIntent);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_LicensePrintersRequired), Toast.LENGTH_LONG).show();
            }
        }
        if (position == 6) {
            if (activity.printerLimit > 5) {
                activity.printerNumber = "7";
                activity.launchWithExtras(activity.helpIntent);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_LicensePrintersRequired), Toast.LENGTH_LONG).show();
            }
        }
        if (position == 7) {
            if (activity.printerLimit > 5) {
                activity.printerNumber = "8";
                activity.launchWithExtras(activity.helpIntent);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_LicensePrintersRequired), Toast.LENGTH_LONG).show();
            }
        }
        if (position == 8) {
            if (activity.printerLimit > 5) {
                activity.printerNumber = "9";
                activity.launchWithExtras(activity.helpIntent);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_LicensePrintersRequired), Toast.LENGTH_LONG).show();
            }
        }
        if (position == 9) {
            if (activity.printerLimit > 5) {
                activity.printerNumber = "10";
                activity.launchWithExtras(activity.helpIntent);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_LicensePrintersRequired), Toast.LENGTH_LONG).show();
            }
        }
        if (position == 10) {
            // The last tier covers positions 10 to 15, which are numbers 11 to 16. Any
            // printerLimit above 10 opens all of them, and higher limits unlock nothing further.
            if (activity.printerLimit > 10) {
                activity.printerNumber = "11";
                activity.launchWithExtras(activity.helpIntent);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_LicensePrintersRequired), Toast.LENGTH_LONG).show();
            }
        }
        if (position == 11) {
            if (activity.printerLimit > 10) {
                activity.printerNumber = "12";
                activity.launchWithExtras(activity.helpIntent);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_LicensePrintersRequired), Toast.LENGTH_LONG).show();
            }
        }
        if (position == 12) {
            if (activity.printerLimit > 10) {
                activity.printerNumber = "13";
                activity.launchWithExtras(activity.helpIntent);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_LicensePrintersRequired), Toast.LENGTH_LONG).show();
            }
        }
        if (position == 13) {
            if (activity.printerLimit > 10) {
                activity.printerNumber = "14";
                activity.launchWithExtras(activity.helpIntent);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_LicensePrintersRequired), Toast.LENGTH_LONG).show();
            }
        }
        if (position == 14) {
            if (activity.printerLimit > 10) {
                activity.printerNumber = "15";
                activity.launchWithExtras(activity.helpIntent);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_LicensePrintersRequired), Toast.LENGTH_LONG).show();
            }
        }
        if (position == 15) {
            if (activity.printerLimit > 10) {
                activity.printerNumber = "16";
                activity.launchWithExtras(activity.helpIntent);
            } else {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_LicensePrintersRequired), Toast.LENGTH_LONG).show();
            }
        }

    }
}
