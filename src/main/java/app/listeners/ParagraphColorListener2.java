/*
 * Color button of the paragraph properties screen: it opens an InputDialog tied to fieldColorText,
 * whose prompt joins the color, default and enter-manually strings with spaces, and passes it a
 * prefix string, a hex-color regex string and a question string.
 */
package app.listeners;

import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;

import posters.list.InputDialog;
import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;
import talvorix.posters.R;

public class ParagraphColorListener2 implements OnClickListener {

	public final ActivityFieldPropertiesParagraph activity;

	
	public ParagraphColorListener2(ActivityFieldPropertiesParagraph paragraph){
		this.activity = paragraph;
	}
	
	@Override
	public void onClick(View v) {
		InputDialog dialog = new InputDialog(  
	            activity,  
	            activity.getApplicationContext(),  
	            activity.fieldColorText,  
	            null,  
	            6,  
	            activity.getString(R.string.GeneralColor) + activity.getString(R.string.GeneralSpace) + 
	            activity.getString(R.string.GeneralDefault) + activity.getString(R.string.GeneralSpace)+
	            activity.getString(R.string.EnterManually),  
	            activity.getString(R.string.GeneralAlmohadilla),  
	            activity.getString(R.string.RegexHexColor),  
	            activity.getString(R.string.Question_ColorValue));  
	  
	    // Set input type to normal text.  
		dialog.editText.setInputType(InputType.TYPE_CLASS_TEXT);  
	    // The edit box is switched to plain text before show, so the letters of a hex color can be
	    // typed as well as digits.
	    dialog.show();    

		
	}

}
