/*
 * Click handler that shows a dialog asking for a right-trim number and, on OK, copies the typed
 * text into the owner's stop5Default field.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.posters.R;

/*
	The default onClick(..) implementation. Used by VariableFieldLinkActivity.
*/
public class RightTrimClickListener3 implements View.OnClickListener
{	
	public final VariableFieldLinkActivity owner;
	
	public RightTrimClickListener3(VariableFieldLinkActivity owner)
	{this.owner = owner;}
	
	@Override
	public void onClick(View v) 
	{
		final AlertDialog.Builder adb = new AlertDialog.Builder(owner);   
        final EditText input = new EditText(owner);
        adb.setTitle(R.string.ACTIVITY_AVFL_DialogRightTrim);    				
        // Plain number input: digits only, with no sign or decimal point, so 12 can be entered but
        // -1 or 1.5 cannot.
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        adb.setView(input);   
        // The OK handler reads input only when the button is pressed, so it copies the final text
        // in the field.
        adb.setPositiveButton(R.string.ACTIVITY_AVFL_DialogOK, new DialogInterface.OnClickListener() 
        {							
        		@Override
        		public void onClick(DialogInterface dialog, int whichButton) 
			{
				if(input.getText().toString() != null) 
				{TextCopier.copyText(input, owner.stop5Default);}
			}			
		});        
        // Cancel just dismisses the dialog; stop5Default keeps its previous value.
        adb.setNegativeButton(R.string.ACTIVITY_AVFL_DialogCancel, new DialogInterface.OnClickListener() 
        {
				@Override
				public void onClick(DialogInterface dialog, int whichButton) 
				{dialog.cancel();}			
		});        
        adb.show();
	}
}
