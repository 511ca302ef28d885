/*
 * Line-width button of the QR barcode properties screen: it opens a dialog with a numeric box and,
 * on OK, either shows a warning toast or hands the box and lineWidthDefaultText to
 * TextCopier.copyText. Which one happens depends on TextMatchUtil.matches against the empty
 * string. Cancel closes the dialog.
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

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeQR;
import talvorix.posters.R;

public class QrLineWidthListener implements OnClickListener {
	
	// Declarations and initializations.
	public final ActivityFieldPropertiesBarcodeQR activity;
	
	// Constructor.
	public QrLineWidthListener(ActivityFieldPropertiesBarcodeQR qr){
		this.activity = qr;
	}

	@Override
	public void onClick(View v) {
		
		// Declarations and initializations.
		Builder builder = new Builder(activity);
		final EditText input = new EditText(activity);
		
		// Set the alert dialog initial parameters.
		builder.setTitle(R.string.GeneralLineWidth);
		// Digits and a decimal point are offered but no minus sign, so 0.5 can be typed while -1
		// cannot.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		builder.setView(input);
		
		// Define what to do if the user clicks OK.
		builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
		    	
				String fieldTextInput = "";
		    	// On a match against the empty fieldTextInput the warning toast shows and
		    	// lineWidthDefaultText keeps its previous value; otherwise the typed text is
		    	// handed on to be copied.
		    	if (TextMatchUtil.matches(input,fieldTextInput)){
		    		
					Context context = activity.getApplicationContext();
		    		Toast.makeText(context, activity.getString(R.string.WARNING_QRLineWidth), Toast.LENGTH_LONG).show();
		    	}
				else {
					TextView viewToEdit = activity.lineWidthDefaultText;
					TextCopier.copyText(input,viewToEdit);
				}
		    }
		});
		
		// Define what to do if the user clicks Cancel.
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
