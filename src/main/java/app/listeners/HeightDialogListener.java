/*
 * Prompts for a height and writes it to the label's height text only when the entry is non-empty
 * and greater than 5. Any other entry is dropped without a message.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;

import talvorix.posters.R;
import posters.list.InputField;

public class HeightDialogListener implements View.OnClickListener {

    public final LabelPropertiesActivity activity;

    public HeightDialogListener(LabelPropertiesActivity labelPropertiesActivity) {
        activity = labelPropertiesActivity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(R.string.GeneralHeight);
    
        // Decimal number input with the height icon, starting empty.
        final InputField f1 = new InputField(activity, activity.getApplicationContext(), R.drawable.icon_height, "", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        View layout = f1.createLayout();
    
        alert.setView(layout);
        
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = f1.getText();
                // The empty check runs first, so parseDouble never receives an empty string, which
                // would throw NumberFormatException. For example, "5" and "4.9" are ignored, while
                // "5.1" is written exactly as typed.
                if (!value.equals("") && Double.parseDouble(value) > 5) {
                    activity.heightText.setText(value);
                }
        }});
    
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Canceled.
                dialog.cancel();
            }
        });
    
        alert.show();
    }
}
