/*
 * Ends the whole process with System.exit(0) on any dialog button; the constructor ignores its
 * activity.
 */
package app.listeners;

import android.content.DialogInterface;

public class ExitDialogListener2 implements DialogInterface.OnClickListener
{
    public ExitDialogListener2(PrinterPropertiesActivity activity){}
    public void onClick(DialogInterface dialog, int which) {System.exit(0);}
}
