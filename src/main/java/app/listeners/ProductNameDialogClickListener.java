package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

/**
 * Asks for a product name in a plain text dialog and copies it into productDefaultText.
 */
public class ProductNameDialogClickListener implements View.OnClickListener {

    private final ProductEditorActivity activity;

    public ProductNameDialogClickListener(ProductEditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
        // A new EditText is made on each click, so the dialog always opens empty. It is final so
        // the button callback can capture it.
        final EditText editText = new EditText(activity);

        dialog.setTitle(R.string.ACTIVITY_ADEP_TXTProduct);

        editText.setInputType(InputType.TYPE_CLASS_TEXT);

        dialog.setView(editText);

        dialog.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Text matching "" shows a warning and leaves productDefaultText as it was.
                if (TextMatchUtil.matches(editText, "")) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_DatabaseFieldEmpty), Toast.LENGTH_SHORT).show();
                } else {
                    TextCopier.copyText(editText, activity.productDefaultText);
                }
            }
        });

        // Cancel closes the dialog without copying anything.
        dialog.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        dialog.show();
    }
}
