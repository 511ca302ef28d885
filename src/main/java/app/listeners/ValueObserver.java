/*
 * Observer that refills the owner's options and relaunches its current intent when the observed
 * value equals the GeneralOK string; any other value is ignored.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import talvorix.posters.R;

public class ValueObserver
  implements Observer
{
  public final PrinterPropertiesActivity owner;

  public ValueObserver(PrinterPropertiesActivity owner)
  {
    this.owner = owner;
  }
  
  public void onChanged(Object paramObject)
  {
    if (((String)paramObject).equals(owner.getString(R.string.GeneralOK)))
    {
      owner.populateOptions();
      owner.launchIntent(owner.getIntent());
    }
  }
}
