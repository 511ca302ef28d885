/*
 * Opens a one-line text dialog and, on OK, copies a non-empty entry into the product editor's
 * prop4 field, while an empty entry only shows a warning. A new dialog and input are built on each
 * click, and nothing is copied until OK is pressed.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

public class DatabaseFieldEditListener implements View.OnClickListener {

    public final ProductEditorActivity activity;

    public DatabaseFieldEditListener(ProductEditorActivity productEditorActivity) {
        activity = productEditorActivity;
    }

    @Override
    public void onClick(View v) {
            
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);

        // Declared final so the OK callback below can read what was typed when the button is
        // pressed.
        final EditText input = new EditText(activity);
    
        alert.setTitle(R.string.ACTIVITY_ADEP_TXTProp4);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        alert.setView(input);
        
        // Validate the entered value and copy it to the field
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {    
                // An empty entry leaves prop4DefaultText unchanged and only shows the warning
                // toast. The dialog still closes, because the positive button dismisses it.
                if (TextMatchUtil.matches(input, "")){
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_DatabaseFieldEmpty), Toast.LENGTH_LONG).show();
                }
                else {
                    TextCopier.copyText(input, activity.prop4DefaultText);
                }
            }
        });
    
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });
    
        alert.show();
    }
}
