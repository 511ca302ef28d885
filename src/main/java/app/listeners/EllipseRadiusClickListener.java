/*
 * Click handler for the ellipse properties screen. It opens a dialog with a numeric field and,
 * when OK is pressed with non-empty input, copies the typed text into the owner's radius, width
 * and height default views. Cancel closes the dialog with no change.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.editors.shared.activities.ActivityFieldPropertiesEllipse;
import talvorix.posters.R;

public class EllipseRadiusClickListener implements View.OnClickListener {
	
	public final ActivityFieldPropertiesEllipse owner;
	
	public EllipseRadiusClickListener(ActivityFieldPropertiesEllipse instance) {
		owner = instance;
	}

	@Override
	public void onClick(View v) {

		final AlertDialog.Builder alert = new AlertDialog.Builder(owner);
		final EditText input = new EditText(owner);
		alert.setTitle(R.string.ACTIVITY_AFPE_EllipseRatius);

		// Requests a numeric keyboard that allows a sign and a decimal point, for example -2.5.
		int inputType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
		input.setInputType(inputType);
		
		alert.setView(input);

		alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int whichButton) {

				// Empty input leaves all three views as they were; otherwise the same text goes
				// into each, so width and height follow the radius.
				if (!TextMatchUtil.matches(input, "")) {
					TextCopier.copyText(input, owner.ratiusDefaultView);
					TextCopier.copyText(input, owner.widthDefaultView);
					TextCopier.copyText(input, owner.heightDefaultView);
				}
				
			}
			
		});

		alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int whichButton) {
				dialog.cancel();
			}
			
		});

		alert.show();
		
	}

}
