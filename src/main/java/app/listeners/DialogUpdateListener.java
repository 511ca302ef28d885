/*
 * Dialog button handler that, for whichever button it is attached to, launches the owner's
 * templateIntent through launchWithExtras; the dialog and the button index are not used.
 */
package app.listeners;

import android.content.DialogInterface;

public class DialogUpdateListener implements DialogInterface.OnClickListener
{
    public final PrintTemplatesActivity owner;
    
    @Override
    public void onClick(DialogInterface dialog, int which) {owner.launchWithExtras(owner.templateIntent);}
    
    public DialogUpdateListener(PrintTemplatesActivity activity)
    {
        this.owner = activity;
    }
    
}
