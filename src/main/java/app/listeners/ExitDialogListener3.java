/*
 * Dialog button handler that ends the whole process with exit status 0; it ignores the activity
 * argument.
 */
package app.listeners;

import android.content.DialogInterface;

public class ExitDialogListener3 implements DialogInterface.OnClickListener {

    public ExitDialogListener3(PrinterPropertiesActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int whichButton) {
           System.exit(0);
    }

}
