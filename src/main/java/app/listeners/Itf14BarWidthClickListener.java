/*
 * Click handler that opens a dialog for entering the ITF-14 bar width. On OK, an entry that
 * TextMatchUtil.matches reports as matching the empty string shows a long warning toast. Any other
 * entry is copied by TextCopier into the activity's txtBarWidthDefault. Cancel closes the dialog
 * without touching that field.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeITF14;
import talvorix.posters.R;

public class Itf14BarWidthClickListener implements View.OnClickListener {
    public final ActivityFieldPropertiesBarcodeITF14 itf14Activity;

    public Itf14BarWidthClickListener(ActivityFieldPropertiesBarcodeITF14 itf) {
        itf14Activity = itf;
    }

    @Override
    public void onClick(View view) {

        // Show a dialog to enter the bar width
        AlertDialog.Builder alert = new AlertDialog.Builder(itf14Activity);
        // editText is final so that the OK handler below can read it after the dialog closes.
        final EditText editText = new EditText(itf14Activity);
        alert.setTitle(R.string.ACTIVITY_AFPBI14_BarWidth);
        // The number input type with decimal and signed flags limits the keyboard and the accepted
        // characters, but an empty entry is still possible, which the OK handler checks.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        alert.setView(editText);

        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                if (TextMatchUtil.matches(editText, "")) {
                    Toast toast = Toast.makeText(itf14Activity.getApplicationContext(), itf14Activity.getString(R.string.WARNING_BarcodeI14BarWidth), Toast.LENGTH_LONG);
                    toast.show();
                } else {
                    TextCopier.copyText(editText, itf14Activity.txtBarWidthDefault);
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
