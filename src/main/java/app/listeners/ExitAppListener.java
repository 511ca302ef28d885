/*
 * Dialog button handler that ends the whole process with System.exit(0). The activity passed to
 * the constructor is ignored.
 */
package app.listeners;

import android.content.DialogInterface;

public class ExitAppListener implements DialogInterface.OnClickListener {
    public ExitAppListener(BluetoothConfigActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
