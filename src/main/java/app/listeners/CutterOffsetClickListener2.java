/*
 * Click handler that asks for a cutter offset in an input dialog. On OK it either warns with a
 * toast or copies the typed text into the owner's offset view. A lone minus sign in that view is
 * then turned into "0". Cancel simply closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

public class CutterOffsetClickListener2 implements View.OnClickListener {
    public final PropertiesDispenserActivity owner;

    public CutterOffsetClickListener2(PropertiesDispenserActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder offsetUI = new AlertDialog.Builder(owner);

        // Final so the OK handler below can read the same EditText after the dialog closes.
        final EditText input = new EditText(owner);
        offsetUI.setTitle(
                R.string.ACTIVITY_APC_CutterOffset);
        // Signed decimal input accepts entries such as "-2.5"; the keyboard also lets a bare "-"
        // through, which the OK handler handles.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        offsetUI.setView(input);

        offsetUI.setPositiveButton(
                R.string.GeneralOK,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // On a match the warning toast is shown and offsetText keeps its previous
                        // value.
                        if (TextMatchUtil.matches(input, "")) {
                            Toast.makeText(
                                    owner.getApplicationContext(),
                                    owner.getString(R.string.WARNING_DispenserOffsetNumber),
                                    Toast.LENGTH_LONG).show();
                        } else {
                            TextCopier.copyText(input, owner.offsetText);
                        }
                        // Runs after either branch, so a lone "-" left in offsetText, whether just
                        // copied or already there, becomes "0" and never stays as a non-number.
                        if (TextViewUtils.textEquals(owner.offsetText, "-")) owner.offsetText.setText("0");
                    }
                }
        );

        offsetUI.setNegativeButton(
                R.string.GeneralCancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                }
        );

        offsetUI.show();
    }
}
