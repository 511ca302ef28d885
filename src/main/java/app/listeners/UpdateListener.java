/*
 * Forwards a click to the owning AddPrinterActivity, which launches printIntent through
 * launchAndFinish.
 */
package app.listeners;

import android.view.View;

public class UpdateListener implements View.OnClickListener
{
    public final AddPrinterActivity owner;
    
    @Override
    public void onClick(View v) { owner.launchAndFinish(owner.printIntent); }
    
    public UpdateListener(AddPrinterActivity activity) { this.owner = activity; }
}
