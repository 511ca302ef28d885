/*
 * Prompts for a Y position and, on OK, copies the typed text into the activity's posYDefaultView
 * through TextCopier. Input that TextMatchUtil finds empty shows a long warning toast instead.
 * Cancel closes the prompt and leaves the view unchanged.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417;
import talvorix.posters.R;

public class PositionYListener implements View.OnClickListener
{
    public final ActivityFieldPropertiesBarcodePDF417 activity;

    public PositionYListener(ActivityFieldPropertiesBarcodePDF417 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        final EditText input = new EditText(activity);

        alert.setTitle(R.string.GeneralPositionY);
        // Together, these flags let the keyboard accept a minus sign and a decimal point, so a
        // value such as -2.5 can be typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        alert.setView(input);

        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                // Only emptiness is checked here; any non-empty text is copied exactly as typed.
                if (TextMatchUtil.matches(input, ""))
                {
                    CharSequence text = activity.getString(R.string.WARNING_BarcodePosY);
                    int duration = Toast.LENGTH_LONG;
                    Toast toast = Toast.makeText(activity.getApplicationContext(), text, duration);
                    toast.show();
                }
               else
                {
                    // The activity's view is read when OK is pressed, not when the dialog is
                    // built.
                    TextView posYDefaultView = activity.posYDefaultView;
                    TextCopier.copyText(input, posYDefaultView);
                }
            }
        });

        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {
                dialog.cancel();
            }
        });

        alert.show();
    }
}
