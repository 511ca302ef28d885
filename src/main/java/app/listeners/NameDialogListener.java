package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import talvorix.posters.R;

/**
 * Edits the provider name through a text dialog. When TextMatchUtil reports the input matches "",
 * textNameDefault is left unchanged and a warning toast is shown.
 */
public class NameDialogListener implements View.OnClickListener
{
	
		public final ActivityDatabaseEditorProvider activity;
	public NameDialogListener(ActivityDatabaseEditorProvider activity) {this.activity = activity;}

			@Override
		public    void          onClick(View v)
		{
			//Alert window since must be edit by a text pad
			AlertDialog.Builder builder=new AlertDialog.Builder(activity);
			// This is final so the OK handler, which runs after the button press, can read it.
			final EditText      input  =new EditText(activity);
			
			builder.setTitle(R.string.ACTIVITY_ADEPv_TXTName);
			//Just text
			input.setInputType(InputType.TYPE_CLASS_TEXT);
			
			builder.setView(input);
			//Set the functionality for the OK button on the alert window
			builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(final DialogInterface dialog, final int which)
				{
					//Check not to be empty
					if(!TextMatchUtil.matches(input, ""))
					{
						final TextView target = activity.textNameDefault;
						TextCopier.copyText(input, target);
					}
					else
					{
						//Alert the user that needs to fill the blanks
						Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_DatabaseFieldEmpty),Toast.LENGTH_LONG).show();
					}
				}
			});
			
			//What to do with the cancel button
			builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener()
			{
				
				@Override
				public void onClick(final DialogInterface dialog, final int which)
				{
					// Cancel closes the dialog without touching textNameDefault.
					dialog.cancel();
				}
			});
			
			//Show it
			builder.show();
		}
	}
