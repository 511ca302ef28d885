/*
 * Click handler that clears four text fields on the owning GS1 properties activity by setting each
 * one's text to the empty string; no other owner state is touched.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

/*
	The default onClick(..) implementation. Used by ActivityPropertiesGS1.
*/	
public class ClearFieldsClickListener2 implements View.OnClickListener 
{
	public final ActivityPropertiesGS1 owner;
	
	public ClearFieldsClickListener2(ActivityPropertiesGS1 owner) 
	{this.owner = owner;}
	
	@Override
	public void onClick(View v) 
	{
		owner.selectedIa1Text.setText("");
		owner.dataSourceDefault1.setText("");
		owner.dataSourceKeyDefault1.setText("");
		owner.ia1ResolvedText.setText("");
	}
}
