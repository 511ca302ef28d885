/*
 * Opens a text-entry dialog titled with the second property's label. OK copies the entry into the
 * product editor's prop2DefaultText view, unless the entry matches the empty string, in which case
 * a warning toast appears and nothing is copied. Cancel only closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

public class PropertyEditClickListener2 implements View.OnClickListener {
    private final ProductEditorActivity activity;

    public PropertyEditClickListener2(ProductEditorActivity productEditorActivity) {
        this.activity = productEditorActivity;
    }

    @Override
    public void onClick(View view) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        final EditText input = new EditText(activity);
        alert.setTitle(R.string.ACTIVITY_ADEP_TXTProp2);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        // The EditText is the whole dialog body and is created fresh on each click, so no earlier
        // entry carries over.
        alert.setView(input);

        // The builder's default buttons dismiss the dialog after this handler returns, including
        // when the empty-entry warning is shown.
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Cancel if name is empty.
                if(TextMatchUtil.matches(input, ""))
                {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_DatabaseFieldEmpty), Toast.LENGTH_LONG).show();
                } else {
                    TextCopier.copyText(input, activity.prop2DefaultText);
                }
            }
        });

        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        alert.show();
    }
}
