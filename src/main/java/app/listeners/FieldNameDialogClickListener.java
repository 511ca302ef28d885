/*
 * Clicking opens a dialog with a single-line text input for a field name. On OK, the text is
 * checked against the name of every element in the activity's document, across labels, texts,
 * lines, codebars, images, QR codes, dates, linear and regular elements. A name already in use
 * triggers a long warning toast; otherwise the text is copied into the activity's field name view.
 * Cancel closes the dialog and leaves the field name untouched.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.model.Document2;
import talvorix.editors.shared.activities.ActivityFieldPropertiesText;
import talvorix.posters.R;

public class FieldNameDialogClickListener implements View.OnClickListener
{
	public final ActivityFieldPropertiesText activity;

	public FieldNameDialogClickListener(ActivityFieldPropertiesText activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// The input is final so the OK callback can read its text after the dialog closes.
		final EditText input = new EditText(activity);
		builder.setTitle(R.string.GeneralFieldName);
		input.setInputType(InputType.TYPE_CLASS_TEXT);
		builder.setView(input);
		builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				Document2 labelDocument = activity.document;
				// No trimming is done, so "Name " and "Name" count as different, and matching is
				// case-sensitive.
				String duplicate = input.getText().toString();

				// The flag only goes from false to true. Every element kind is still scanned after
				// a match, which does not change the result.
				boolean nameExists = false;

				final Context ctx = activity.getApplicationContext ();
				if (labelDocument.getLabelCount () > 0)
				{
					for (int i = 0; i < labelDocument.getLabelCount (); i++)
					{
						if (labelDocument.getLabel (i).name.equals (duplicate))
						{
							nameExists = true;
						}
					}
				}

				if (labelDocument.getTextCount () > 0)
				{
					for (int i = 0; i < labelDocument.getTextCount (); i++)
					{
						if (labelDocument.getText (i).name.equals (duplicate))
						{
							nameExists = true;
						}
					}
				}

				if (labelDocument.getLineCount () > 0)
				{
					for (int i = 0; i < labelDocument.getLineCount (); i++)
					{
						if (labelDocument.getLine (i).name.equals (duplicate))
						{
							nameExists = true;
						}
					}
				}

				if (labelDocument.getCodebarCount () > 0)
				{
					for (int i = 0; i < labelDocument.getCodebarCount (); i++)
					{
						if (labelDocument.getCodebar (i).name.equals (duplicate))
						{
							nameExists = true;
						}
					}
				}

				if (labelDocument.getImageCount () > 0)
				{
					for (int i = 0; i < labelDocument.getImageCount (); i++)
					{
						if (labelDocument.getImage (i).name.equals (duplicate))
						{
							nameExists = true;
						}
					}
				}

				if (labelDocument.getCodeQrCount () > 0)
				{
					for (int i = 0; i < labelDocument.getCodeQrCount (); i++)
					{
						if (labelDocument.getCodeQr (i).name.equals (duplicate))
						{
							nameExists = true;
						}
					}
				}

				if (labelDocument.getDateCount () > 0)
				{
					for (int i = 0; i < labelDocument.getDateCount (); i++)
					{
						if (labelDocument.getDate (i).name.equals (duplicate))
						{
							nameExists = true;
						}
					}
				}

				if (labelDocument.getLinearCount () > 0)
				{
					for (int i = 0; i < labelDocument.getLinearCount (); i++)
					{
						if (labelDocument.getLinear (i).name.equals (duplicate))
						{
							nameExists = true;
						}
					}
				}

				if (labelDocument.getRegularCount () > 0)
				{
					for (int i = 0; i < labelDocument.getRegularCount (); i++)
					{
						if (labelDocument.getRegular (i).name.equals (duplicate))
						{
							nameExists = true;
						}
					}
				}

				// The two checks are exclusive: a clash only warns, and only an unused name
				// reaches the field name view.
				if (nameExists)
				{
					ToastUtils.showToast (ctx, R.string.WARNING_FieldNameExists, ctx, Toast.LENGTH_LONG);
				}

				if (!nameExists)
				{
					TextCopier.copyText(input, activity.fieldNameDefault);
				}
			}
		});
		builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int whichButton)
			{
				// Cancelling leaves the field name view unchanged.
				dialog.cancel();
			}
		});

		builder.show();
	}
}
