/*
 * Prompts for a left trim value in a dialog that accepts digits only. On OK it copies the typed
 * text into the activity's start2Default view through TextCopier. Cancel closes the dialog and
 * changes nothing.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import talvorix.posters.R;

public class LeftTrimDialogListener implements View.OnClickListener
{
                            public final VariableFieldLinkActivity activity;
                            public LeftTrimDialogListener(VariableFieldLinkActivity activity) {this.activity = activity;}

        @Override
    public void onClick(View v)
    {
        //Alert window for the left trim value
        AlertDialog.Builder builder=new AlertDialog.Builder(activity);
        final EditText       input  =new EditText(activity);

        builder.setTitle(R.string.ACTIVITY_AVFL_DialogLeftTrim);
        //Just numbers required
        input.setInputType(InputType.TYPE_CLASS_NUMBER);

        //Get the entry
        builder.setView(input);
        builder.setPositiveButton(R.string.ACTIVITY_AVFL_DialogOK, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialog,
                                final int which)
            {
                // Whatever was typed, even nothing, is copied into start2Default.
                if(input.getText().toString() != null)
                {
                    final TextView target = activity.start2Default;
                    TextCopier.copyText(input, target);
                }
            }
        });

        //Cancel dialog
        builder.setNegativeButton(R.string.ACTIVITY_AVFL_DialogCancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialog,
                                final int which)
            {
                // Cancel dismisses the dialog and leaves start2Default as it was.
                dialog.cancel();
            }
        });

        builder.show();
    }
}
