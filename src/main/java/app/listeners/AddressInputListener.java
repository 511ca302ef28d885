/*
 * Shows a one-line text prompt when the bound view is clicked and, on OK, copies the typed text
 * into the owning CustomerEditActivity's address1Text view through TextCopier. If TextMatchUtil
 * finds the input equal to the empty string, a long warning toast is shown instead and the field
 * keeps its previous value. Cancel closes the prompt without touching the activity.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import talvorix.posters.R;

public class AddressInputListener implements View.OnClickListener
{
    public final CustomerEditActivity activity;

    public AddressInputListener(CustomerEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        // Declared final because the anonymous OK handler reads it later, after onClick has
        // already returned.
        final EditText input = new EditText(activity);

        alert.setTitle(R.string.ACTIVITY_ADEC_TXTAddress1);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        alert.setView(input);

        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int whichButton)
            {

                // The empty check runs only when OK is pressed, and the dialog closes either way,
                // so a blank entry does not reopen the prompt.
                if (TextMatchUtil.matches(input, ""))
                {
                    CharSequence text = activity.getString(R.string.WARNING_DatabaseFieldEmpty);
                    int duration = Toast.LENGTH_LONG;
                    Toast toast = Toast.makeText(activity.getApplicationContext(), text, duration);
                    toast.show();
                }
                else
                {
                    TextView address1Text = activity.address1Text;
                    // Only this branch writes to the activity; the OK handler changes nothing
                    // else.
                    TextCopier.copyText(input, address1Text);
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
