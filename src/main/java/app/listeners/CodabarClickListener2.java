/*
 * A click on the Codabar properties screen either shows a long notice or calls the activity's
 * variable-type handler. The choice depends on whether the data source text equals the
 * direct-value variable type string.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeCodabar;
import talvorix.posters.R;

public class CodabarClickListener2 implements View.OnClickListener
{
	public final ActivityFieldPropertiesBarcodeCodabar owner;

	public CodabarClickListener2(ActivityFieldPropertiesBarcodeCodabar codabar)
	{
		this.owner = codabar;
	}

	@Override
	public void onClick(View v)
	{
		if (owner.dataSourceDefault.getText().equals(owner.getResources().getString(R.string.LIST_Values_VariableTypeDirectValue)))
		{
			// The user gets a long notice instead of the variable-type handler.
			Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.NOTICE_BarcodeFieldFixed),Toast.LENGTH_LONG).show();
		}
		else
		{
            // Any data source text other than the direct-value string reaches this branch,
            // including empty text.
            owner.handleVariableType();
        }
	}
}
