/*
 * Field-name button of the PDF417 barcode properties screen: it opens a dialog with a text box
 * and, on OK, checks the typed name against every field in the activity's document, across text,
 * barcode, picture, paragraph, numeric, date, line, rectangle and ellipse fields. A duplicate
 * shows a warning toast and changes nothing; otherwise the input box and fieldNameDefaultView are
 * handed to TextCopier.copyText. Cancel only closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog.Builder;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.model.Document2;
import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417;
import talvorix.posters.R;

public class PdfFieldNameListener implements OnClickListener {

	public final ActivityFieldPropertiesBarcodePDF417 activity;
	
	// Constructor
	public PdfFieldNameListener(ActivityFieldPropertiesBarcodePDF417 pdf){
		activity = pdf;
	}
	
	@Override
	public void onClick(View v) {
		
		// Declarations and initializations.
		Builder builder = new Builder(activity);
		// Final so the anonymous OK handler can read its text.
		final EditText input = new EditText(activity);
		
		// Set the alert dialog initial parameters.
		builder.setTitle(R.string.GeneralFieldName); 
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		builder.setView(input);

		// Define what to do if user clicks OK.
		builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		    	
		    	// Alert user about name duplication.
				Document2 document = activity.document;
				String fieldName = input.getText().toString();
				Context context = activity.getApplicationContext();
				
				// Check every field of the document for the same name.
				boolean found = false;
				// Names are compared with equals, so the check is exact and case-sensitive: with a
				// text field named Price, typing price is accepted and Price is rejected. The
				// loops do not stop at a match, so every field of every kind is visited.
				if (document.getTextFieldCount() > 0) for (int i = 0; i < document.getTextFieldCount(); i++){
					if (document.getTextField(i).name.equals(fieldName)) found = true;
				}
				if (document.getBarcodeFieldCount() > 0) for (int i = 0; i < document.getBarcodeFieldCount(); i++){
					if (document.getBarcodeField(i).name.equals(fieldName)) found = true;
				}
				if (document.getPictureFieldCount() > 0) for (int i = 0; i < document.getPictureFieldCount(); i++){
					if (document.getPictureField(i).name.equals(fieldName)) found = true;
				}
				if (document.getParagraphFieldCount() > 0) for (int i = 0; i < document.getParagraphFieldCount(); i++){
					if (document.getParagraphField(i).name.equals(fieldName)) found = true;
				}
				if (document.getNumericFieldCount() > 0) for (int i = 0; i < document.getNumericFieldCount(); i++){
					if (document.getNumericField(i).name.equals(fieldName)) found = true;
				}
				if (document.getDateFieldCount() > 0) for (int i = 0; i < document.getDateFieldCount(); i++){
					if (document.getDateField(i).name.equals(fieldName)) found = true;
				}
				if (document.getLineFieldCount() > 0) for (int i = 0; i < document.getLineFieldCount(); i++){
					if (document.getLineField(i).name.equals(fieldName)) found = true;
				}
				if (document.getRectangleFieldCount() > 0) for (int i = 0; i < document.getRectangleFieldCount(); i++){
					if (document.getRectangleField(i).name.equals(fieldName)) found = true;
				}
				if (document.getEllipseFieldCount() > 0) for (int i = 0; i < document.getEllipseFieldCount(); i++){
					if (document.getEllipseField(i).name.equals(fieldName)) found = true;
				}
				// The dialog has already closed on OK, so after this warning the user must open it
				// again to choose another name.
				if (found) ToastUtils.showToast(context, R.string.WARNING_FieldNameExists, context, Toast.LENGTH_LONG); 
				
				// Only a name used by no field of any kind reaches the name view; an empty name is
				// accepted unless some field's name is also empty.
				if (found == false){
					
			    	TextView viewToEdit = activity.fieldNameDefaultView;
			    	TextCopier.copyText(input,viewToEdit);
				}
		    }
		});
		
		// Define what to do if user clicks cancel.
		builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		        dialog.cancel();
		    }
		});
		
		// Show the alert dialog.
		builder.show();

	}

}
