package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesLine;
import talvorix.posters.R;

/**
 * This listener is for when the x position is clicked
 */
public class LinePositionClickListener implements View.OnClickListener {

	public final ActivityFieldPropertiesLine lineActivity;

	public LinePositionClickListener(ActivityFieldPropertiesLine lineActivity) {
		this.lineActivity = lineActivity;

	} 

	/**
	 * A new dialog and a new input box are built on every click, so no earlier entry carries over.
	 */
	@Override
	public void onClick(View v) {
        // setup the alert builder
		AlertDialog.Builder builder = new AlertDialog.Builder(lineActivity);
		//now create a numeric text input
		final EditText input = new EditText(lineActivity);
		builder.setTitle(R.string.GeneralPositionX);
		//signed decimal number input
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
		//set the input to the builder
		builder.setView(input);
		//set button actions for OK and cancel
		builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
                // if empty, fail and notify
				if (TextMatchUtil.matches(input, "")) {
				    Toast.makeText(lineActivity.getApplicationContext(), lineActivity.getString(R.string.WARNING_LinePosX), Toast.LENGTH_LONG).show();
				} else {
				    // The entered text reaches posXDefaultView only when it is not empty.
				    TextCopier.copyText(input, lineActivity.posXDefaultView);
				}
		    }
		});
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
		    @Override
		    public void onClick(DialogInterface dialog, int which) {
				// Cancelling leaves posXDefaultView unchanged.
				dialog.cancel();
		    }
		});
        //show the dialogue to the user
        builder.show();

    }

}
