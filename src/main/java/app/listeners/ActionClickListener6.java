/*
 * Tapping the view hands control back by calling returnToCaller on the owning
 * VariableDateOffsetActivity, and nothing else happens on the click.
 */
package app.listeners;

import android.view.View;

public class ActionClickListener6
  implements View.OnClickListener
{
  public final VariableDateOffsetActivity owner;

  public ActionClickListener6(VariableDateOffsetActivity paramVariableDateOffsetActivity)
  {
    this.owner = paramVariableDateOffsetActivity;
  }
  
  public void onClick(View paramView)
  {
    owner.returnToCaller();
  }
}
