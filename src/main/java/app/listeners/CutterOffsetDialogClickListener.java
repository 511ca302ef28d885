/*
 * Asks for the cutter offset of CutterPropertiesActivity in a dialog that accepts signed decimals.
 * On OK, if TextMatchUtil.matches finds the entry matching "", a warning toast is shown; otherwise
 * the entry is copied into cutterOffsetText through TextCopier. Cancel closes the dialog without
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

public class CutterOffsetDialogClickListener implements View.OnClickListener {

    public final CutterPropertiesActivity owner;

    public CutterOffsetDialogClickListener(CutterPropertiesActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        final EditText editText = new EditText(owner);

        builder.setTitle(R.string. ACTIVITY_APC_CutterOffset);
        // The signed and decimal flags let the user type values such as -2.5, but they also allow
        // a minus sign on its own.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        builder.setView(editText);

        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                if (TextMatchUtil.matches(editText, "")) {
                    Toast.makeText(owner.getApplicationContext(),
                            owner.getString(R.string.WARNING_CutterOffsetNumber),
                            Toast.LENGTH_LONG).show();
                } else {
                    TextCopier.copyText(editText, owner.cutterOffsetText);
                }

                // This check runs after either branch and looks at the field, not the entry. A
                // field left showing just "-" is therefore reset to "0", whether the minus came
                // from this entry or was already there.
                if(TextViewUtils.textEquals(owner.cutterOffsetText, "-")) {
                    owner.cutterOffsetText.setText("0");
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
