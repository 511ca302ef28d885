package app.listeners;

import android.view.View;

public class VariableCdClickListener
  implements View.OnClickListener
{
  public final VariableCheckDigitActivity owner;

  public VariableCdClickListener(VariableCheckDigitActivity owner)
  {
    this.owner = owner;
  }
  
  public void onClick(View paramView)
  {
    // passingKey is set before the commit and the launch, so both run after the new value is in place.
    owner.passingKey = "variableCDField";
    owner.commitFieldsToDocument();
    owner.launchWithState(owner.optionsDescriptionsIntent);
  }
}
