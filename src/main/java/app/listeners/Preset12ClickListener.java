/*
 * Sets the owner's applicatorNumber to "12" and then starts applicatorsIntent through
 * startWithExtras, so the number is in place before the launch.
 */
package app.listeners;

import android.view.View;

public class Preset12ClickListener
  implements View.OnClickListener
{
  public final ApplicatorsActivity owner;

  public Preset12ClickListener(ApplicatorsActivity owner)
  {
    this.owner = owner;
  }
  
  public void onClick(View paramView)
  {
    owner.applicatorNumber = "12";
    owner.startWithExtras(owner.applicatorsIntent);
  }
}
