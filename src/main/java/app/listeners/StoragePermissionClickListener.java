/*
 * When its dialog button is pressed, asks for read and write external storage access for the
 * functions screen in a single request.
 */
package app.listeners;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Build;

public class StoragePermissionClickListener implements DialogInterface.OnClickListener {
    public final FunctionsActivity owner;

    public StoragePermissionClickListener(FunctionsActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface d, int w) {
        // Runtime permissions only exist from API 23 on
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The answer comes back to the activity's onRequestPermissionsResult with request code
            // 1, which tells this request apart from others.
            owner.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }
}
