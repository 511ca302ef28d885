/*
 * Edits the third product property through a text dialog. OK with text copies it into
 * prop3DefaultText, OK with nothing shows an empty-field warning, and Cancel closes without
 * change.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

public class PropertyEditListener implements View.OnClickListener {

    public final ProductEditorActivity propertyActivity;

    public PropertyEditListener (ProductEditorActivity activity) {
        this.propertyActivity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(propertyActivity);
        // A new EditText on each click keeps earlier input out of the next dialog.
        final EditText input = new EditText(propertyActivity);
        builder.setTitle(R.string.ACTIVITY_ADEP_TXTProp3);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // An empty entry warns and leaves prop3DefaultText as it was, and the dialog still
                // closes.
                if (TextMatchUtil.matches(input, "")) {
                    Toast.makeText(propertyActivity.getApplicationContext(), propertyActivity.getString(R.string.WARNING_DatabaseFieldEmpty), Toast.LENGTH_LONG).show();
                } else {
                    // TextCopier copies from the input into the view, and nothing is saved to a
                    // database here.
                    TextCopier.copyText(input, propertyActivity.prop3DefaultText);
                }
            }
        });
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

}
