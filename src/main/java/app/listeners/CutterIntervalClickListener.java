package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.posters.R;

/**
 * Prompts for the number of labels between cuts and copies it into cutterIntervalText. Empty input
 * keeps the previous interval.
 */
public class CutterIntervalClickListener implements View.OnClickListener {

    public final CutterPropertiesActivity owner;

    public CutterIntervalClickListener(CutterPropertiesActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        final EditText editText = new EditText(owner);
        builder.setTitle(R.string.LIST_Values_CutterModeInterval);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        builder.setView(editText);
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (!TextMatchUtil.matches(editText, "")) {
                    TextCopier.copyText(editText, owner.cutterIntervalText);
                }
            }
        });
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
