/*
 * Opens a one-line text dialog for a city name from the customer edit screen. On OK, a non-empty
 * entry is copied into the owner's city text view, and an empty one only raises a warning toast.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import talvorix.posters.R;

public class CityDialogClickListener implements View.OnClickListener {
    public final CustomerEditActivity owner;

    public CityDialogClickListener(CustomerEditActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(owner);
        final EditText editText = new EditText(owner);
        alert.setTitle(R.string.ACTIVITY_ADEC_TXTCity);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        alert.setView(editText);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // An empty entry leaves cityText untouched. The dialog still closes, because the
                // positive button dismisses it after this handler runs.
                if(TextMatchUtil.matches(editText,"")) {
                    Toast toast = Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.WARNING_DatabaseFieldEmpty), Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    // Only this branch changes the owner's view; Cancel leaves it as it was.
                    TextView target = owner.cityText;
                    TextCopier.copyText(editText, target);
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
