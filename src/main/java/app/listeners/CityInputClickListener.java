/*
 * Asks for a city name in a text dialog. On OK, a non-empty entry is copied into the provider
 * editor's city view; an empty entry only shows a warning toast. Cancel closes the dialog.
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

public class CityInputClickListener implements View.OnClickListener {

    public final ActivityDatabaseEditorProvider activity;
    public CityInputClickListener(ActivityDatabaseEditorProvider activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder cityDialog = new AlertDialog.Builder(activity);
        final EditText input = new EditText(activity);
        cityDialog.setTitle(R.string.ACTIVITY_ADEC_TXTCity);
        // Plain text input accepts any characters, unlike the numeric field used for barcode
        // positions.
        input.setInputType(InputType.TYPE_CLASS_TEXT);
        cityDialog.setView(input);

        cityDialog.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // An entry that matches the empty string leaves textCityDefault as it was and only
                // warns that the database field is empty.
                if(TextMatchUtil.matches(input, "")){
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_DatabaseFieldEmpty), Toast.LENGTH_LONG).show();
                }else{
                    TextView textView = activity.textCityDefault;
                    // Only textCityDefault changes here. The dialog dismisses itself after this
                    // positive-button handler returns.
                    TextCopier.copyText(input, textView);
                }
            }
        });
        cityDialog.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        cityDialog.show();
    }
}
