/*
 * Prompts for a Data Matrix symbol size and, on OK, copies the typed text into the activity's
 * sSizeDefault view through TextCopier. Input that TextMatchUtil finds empty shows a long warning
 * toast instead. Cancel closes the prompt and changes nothing.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix;
import talvorix.posters.R;

public class SymbolSizeListener implements View.OnClickListener
{
    public final ActivityFieldPropertiesBarcodeDatamatrix activity;

    public SymbolSizeListener(ActivityFieldPropertiesBarcodeDatamatrix activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        final EditText input = new EditText(activity);

        alert.setTitle(R.string.GeneralSymbolSize);
        // A decimal point is allowed, but with no signed flag the keyboard offers no minus sign,
        // unlike the Y position prompt.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        alert.setView(input);

        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {

                // Only emptiness is checked; any non-empty text is copied exactly as typed.
                if (TextMatchUtil.matches(input, ""))
                {

                    CharSequence text = activity.getString(R.string.WARNING_DamatrixSSize);
                    int duration = Toast.LENGTH_LONG;
                    Toast toast = Toast.makeText(activity.getApplicationContext(), text, duration);
                    toast.show();
                }
                else
                {
                    TextView sSizeDefault = activity.sSizeDefault;
                    // This is the only place the listener writes to the activity.
                    TextCopier.copyText(input, sSizeDefault);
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
