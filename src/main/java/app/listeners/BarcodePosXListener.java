/*
 * Prompts for the X position of a Codabar barcode field and, on OK, copies the entry into the
 * owner's posXDefault view. An empty entry is refused with a warning toast and nothing is copied.
 * Cancel only closes the dialog.
 */
package app.listeners;

import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeCodabar;
import talvorix.posters.R;

public class BarcodePosXListener implements View.OnClickListener
{
    public final ActivityFieldPropertiesBarcodeCodabar owner;
    
    public BarcodePosXListener(ActivityFieldPropertiesBarcodeCodabar activity) {this.owner = activity;}
    
    @Override
    public void onClick(View arg0)
    {
        android.app.AlertDialog.Builder alert = new android.app.AlertDialog.Builder(owner);
        final EditText editText = new EditText(owner);
        alert.setTitle(R.string.GeneralPositionX);
        // Signed decimal flags let a value such as -12.5 be typed; apart from the empty case, the
        // dialog accepts whatever text the field holds.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        alert.setView(editText);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The check runs when OK is pressed, so the dialog closes either way, and after
                // the warning the user has to reopen it to try again.
                if(TextMatchUtil.matches(editText, "")) { Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.WARNING_BarcodePosX), Toast.LENGTH_LONG).show(); }
                else { TextCopier.copyText(editText, owner.posXDefault); }
            }
        });
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) { dialog.cancel(); }
        });
        alert.show();
    }
}
