/*
 * Click handler for the barcode-type selector: it stores the LIST_Values_BarcodeFamilyCode128B
 * string in the owner's barType, then calls openActivityAndFinish with intentStandard.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivitySelectorBarcodeType;
import talvorix.posters.R;

/*
	The default onClick(..) implementation. Used by ActivitySelectorBarcodeType.
*/
public class BarcodeTypeClickListener3 implements View.OnClickListener
{		
	public final ActivitySelectorBarcodeType owner;
	
	public BarcodeTypeClickListener3(ActivitySelectorBarcodeType owner) 
	{this.owner = owner;}
	
	@Override
	public void onClick(View v) 
	{
		// barType is set first, so it already holds the new value when openActivityAndFinish runs.
		owner.barType = owner.getString(R.string.LIST_Values_BarcodeFamilyCode128B);
		owner.openActivityAndFinish(owner.intentStandard);
	}
}
