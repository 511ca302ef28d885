package scanner;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import app.util.ResultPair;
import talvorix.posters.R;

/**
 * Reads barcodes through a barcode scanner app that answers the public "SCAN" intent, and reads
 * its answer back in onActivityResult.
 */
public class ScanResultParser {

    public static final String ACTION_SCAN = "com.google.zxing.client.android.SCAN";
    public static final int REQUEST_CODE = 0x0000c0de;

    public Activity activity;

    public ScanResultParser(Activity activity) {
        this.activity = activity;
    }

    /**
     * Opens the scanner app; without one, a notice says so.
     */
    public void startScan() {
        Intent intent = new Intent(ACTION_SCAN);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, activity.getString(R.string.GeneralError), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * @return null when the result is not the scanner's; else the scanned text (first) and its
     * format (second), both null when the scan was cancelled
     */
    public static ResultPair parseResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new ResultPair(intent.getStringExtra("SCAN_RESULT"), intent.getStringExtra("SCAN_RESULT_FORMAT"));
        }
        return new ResultPair(null, null);
    }

    public static ResultPair parse(int requestCode, int resultCode, Intent intent) {
        return parseResult(requestCode, resultCode, intent);
    }
}
