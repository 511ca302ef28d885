// Stand-in for the barcode scanner's IntentIntegrator (zxing-android-embedded) under its
// obfuscated name (f7.a): a() asks a scanner app for a scan, b(...) reads its answer. Camera
// scanning itself is not rebuilt: the scan is whatever activity answers the SCAN intent.
package f7;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import z4.m20;

public class a_2 {
    public static final int REQUEST_CODE = 0x0000c0de;
    public static final String SCAN_ACTION = "com.google.zxing.client.android.SCAN";

    public final Activity activity;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    /** Starts the scan; the answer comes back to the activity's onActivityResult. */
    public void a() {
        Intent intent = new Intent(SCAN_ACTION);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            Log.w("IntentIntegrator", "No barcode scanner answers " + SCAN_ACTION, e);
        }
    }

    /**
     * The scan result for this request code: f holds the contents and g the format name, both
     * null when the scan was cancelled; null for any other request code.
     */
    public static m20 b(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        m20 result = new m20();
        if (resultCode == Activity.RESULT_OK && intent != null) {
            result.f = intent.getStringExtra("SCAN_RESULT");
            result.g = intent.getStringExtra("SCAN_RESULT_FORMAT");
        }
        return result;
    }
}
