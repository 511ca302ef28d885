/*
 * Dialog button handler that ends the whole process with exit status 0, whichever button is
 * pressed; the constructor ignores its argument.
 */
package app.listeners;

import android.content.DialogInterface;

public class ExitDialogClickListener implements DialogInterface.OnClickListener {

    public ExitDialogClickListener(BluetoothConfigActivity2 bluetoothConfigActivity2) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        System.exit(0);
    }
}
