/*
 * Asks for read and write external-storage permissions when the dialog button is pressed; the
 * outcome reaches the activity's onRequestPermissionsResult with request code 1.
 */
package app.listeners;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;

public class StoragePermissionClickListener2 implements DialogInterface.OnClickListener {

    public final LabelSelectorActivity activity;

    public StoragePermissionClickListener2(LabelSelectorActivity labelSelector) {
        activity = labelSelector;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Runtime permission requests exist only from API 23 (M); on older versions these
        // permissions are granted at install, so nothing is requested.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
}
