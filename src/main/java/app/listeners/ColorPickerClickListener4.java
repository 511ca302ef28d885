/*
 * Click handler that opens an InputDialog for typing a default color by hand, with the owner's
 * colorText as the field the dialog works on.
 */
package app.listeners;

import android.text.InputType;
import android.view.View;

import talvorix.editors.shared.activities.PostersActivityDocumentProperties;
import talvorix.posters.R;

import posters.list.InputDialog;

/*
	The default onClick(..) implementation. Used by PostersActivityDocumentProperties.
*/
public class ColorPickerClickListener4 implements View.OnClickListener
{		
	public final PostersActivityDocumentProperties owner;
		
	public ColorPickerClickListener4(PostersActivityDocumentProperties owner)
	{this.owner = owner;}
	
	@Override
	public void onClick(View v) 
	{
		// The title joins five strings with a space string between the words, e.g. color + space +
		// default + space + enter-manually.
		String pickerTitle = owner.getString(R.string.GeneralColor) + owner.getString(R.string.GeneralSpace) + owner.getString(R.string.GeneralDefault) + owner.getString(R.string.GeneralSpace) + owner.getString(R.string.EnterManually);
		
		InputDialog colorInputDialog = new InputDialog(
				owner, owner.getApplicationContext(), owner.colorText, null,
				6, pickerTitle, 
				owner.getString(R.string.GeneralAlmohadilla), 
				owner.getString(R.string.RegexHexColor), 
				owner.getString(R.string.Question_ColorValue));
		// The input type is switched to plain text after construction and before show(), so the
		// field accepts letters as well as digits.
		colorInputDialog.editText.setInputType(InputType.TYPE_CLASS_TEXT);
		colorInputDialog.show();
	}
}
