/*
 * Shows a one-line text dialog when the view is clicked. On OK, an empty entry only produces a
 * long toast warning; any other entry is passed to TextCopier.copyText together with the editor's
 * prop5DefaultText. Cancel closes the dialog and changes nothing.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

public class AddFieldClickListener implements View.OnClickListener {

    public final ProductEditorActivity target;

    public AddFieldClickListener(ProductEditorActivity target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(target);
        // The input box uses the editor activity as its context and becomes the dialog's view, so
        // the OK handler reads it through this final local.
        final EditText input = new EditText(target);
        builder.setTitle(R.string.ACTIVITY_ADEP_TXTProp5);
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        builder.setView(input);

        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When the entry matches the empty string, prop5DefaultText is left untouched and
                // only the warning appears.
                if (TextMatchUtil.matches(input, "")) {
                    Toast.makeText(target.getApplicationContext(), target.getString(R.string.WARNING_DatabaseFieldEmpty), Toast.LENGTH_LONG).show();
                } else {
                    TextCopier.copyText(input, target.prop5DefaultText);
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
