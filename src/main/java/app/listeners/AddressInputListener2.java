/*
 * Shows a text prompt for the second address line of a database editor screen. On OK, the typed
 * text is copied into the owner's textAddress2Default view. An empty entry only raises a warning
 * toast and leaves that view as it was.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

public class AddressInputListener2 implements View.OnClickListener
{
    public final ActivityDatabaseEditorProvider owner;
    
    @Override
    public void onClick(View arg0)
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(owner);
        final EditText editText = new EditText(owner);
        alert.setTitle(R.string.ACTIVITY_ADEC_TXTAddress2);
        // Plain text input, since an address line can mix letters, digits and punctuation.
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        alert.setView(editText);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // When TextMatchUtil reports that the text matches the empty string, nothing is
                // copied, so the default view keeps its previous value.
                if(TextMatchUtil.matches(editText, ""))
                {
                    Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.WARNING_DatabaseFieldEmpty), Toast.LENGTH_LONG).show();
                }
                else
                {
                    TextCopier.copyText(editText, owner.textAddress2Default);
                }
            }
        });
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel only closes the dialog without touching the owner or its views.
                dialog.cancel();
            }
        });
        alert.show();
    }
    
    public AddressInputListener2(ActivityDatabaseEditorProvider activity)
    {
        this.owner = activity;
    }
}
