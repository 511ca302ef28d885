/*
 * Click handler that asks for the double-cut offset in an input dialog and writes the accepted
 * text to the owner's doubleCutOffsetText.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

/*
	The default onClick(..) implementation. Used by CutterPropertiesActivity.
*/	
public class CutterOffsetClickListener implements View.OnClickListener 
{	
	public final CutterPropertiesActivity owner;	
	
	public CutterOffsetClickListener(CutterPropertiesActivity owner) 
	{this.owner = owner;}
	
	@Override
	public void onClick(View v) 
	{
		AlertDialog.Builder adb = new AlertDialog.Builder(owner);   
        final EditText input = new EditText(owner);
        adb.setTitle(R.string.ACTIVITY_APC_CutterDblCutOffset);  
        // Signed decimal number input, so a value like -2.5 can be typed, and so can a lone minus
        // sign.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        adb.setView(input);
        adb.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() 
        {							
        	@Override
        	public void onClick(DialogInterface dialog, int whichButton) 
			{
				// Input that TextMatchUtil matches against the empty string shows a warning toast
				// and leaves the field unchanged; any other input is copied into
				// doubleCutOffsetText.
				if(TextMatchUtil.matches(input, "")) 
				{Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.WARNING_CutterOffsetNumber), Toast.LENGTH_LONG).show();}
				
				else 
				{TextCopier.copyText(input, owner.doubleCutOffsetText);}
				
				// Runs after either branch: if the field now holds just "-", it is replaced with
				// "0", so typing "-" and pressing OK ends with 0.
				if(TextViewUtils.textEquals(owner.doubleCutOffsetText, "-")) 
				{owner.doubleCutOffsetText.setText("0");}
			}			
		});        
        // Cancel only dismisses the dialog and leaves doubleCutOffsetText as it was.
        adb.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() 
        {
			@Override
			public void onClick(DialogInterface dialog, int whichButton) 
			{dialog.cancel();}			
		});        
        adb.show();
	}
}
