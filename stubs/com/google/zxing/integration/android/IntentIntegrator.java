// Stand-in for the barcode scanner's IntentIntegrator (zxing-android-embedded): initiateScan()
// asks a scanner app for a scan, parseActivityResult(...) reads its answer. Camera scanning itself
// is not rebuilt: the scan is whatever activity answers the SCAN intent.
package com.google.zxing.integration.android;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

public class IntentIntegrator {
    public static final int REQUEST_CODE = 0x0000c0de;
    public static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";

    public final Activity activity;

    public IntentIntegrator(Activity activity) {
        this.activity = activity;
    }

    /** Starts the scan; the answer comes back to the activity's onActivityResult. */
    public final void initiateScan() {
        Intent intent = new Intent(SCAN_ACTION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Log.w("IntentIntegrator", "No barcode scanner answers " + SCAN_ACTION, e);
        }
    }

    /**
     * The scan result for this request code: getContents() and getFormatName(), both null when
     * the scan was cancelled; null for any other request code.
     */
    public static IntentResult parseActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new IntentResult(intent.getStringExtra("SCAN_RESULT"), intent.getStringExtra("SCAN_RESULT_FORMAT"));
        }
        return new IntentResult(null, null);
    }
}
