/*
 * Lets the user set the label width through a decimal dialog. When hasLabelInfo is set, a toast
 * shows the fixed width instead and no dialog opens.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.g0_2;

import talvorix.posters.R;
import posters.list.InputField;

public class WidthEditListener implements View.OnClickListener {

    public final LabelPropertiesActivity widthActivity;

    public WidthEditListener(LabelPropertiesActivity activity) {
        this.widthActivity = activity;
    }

    @Override
    public void onClick(View v) {
        if (widthActivity.hasLabelInfo) {
            // The toast text is the fixed-width message, a space, the current widthText and mms.
            Toast.makeText(widthActivity.getApplicationContext(), widthActivity.getString(R.string.ACTIVITY_ALP_FixedWidth) + " " + widthActivity.widthText.getText().toString() + " mms.", Toast.LENGTH_LONG).show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(widthActivity);
        builder.setTitle(R.string.GeneralWidth);
        final InputField inputDialogContent = new InputField(widthActivity, widthActivity.getApplicationContext(), R.drawable.icon_width, "", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        builder.setView(inputDialogContent.createLayout());
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String newValue = inputDialogContent.getText();
                // Only non-empty values above 5 are taken. For example, 5 is ignored and 5.5 is
                // stored in widthText, and nothing tells the user when a value is ignored.
                if (!newValue.equals("") && Double.parseDouble(newValue) > 5) {
                    widthActivity.widthText.setText(newValue);
                    try {
                        // After storing, the value is compared with the number from q() on a new
                        // g0_2. A larger value shows a warning but stays set.
                        if (Double.parseDouble(newValue) > new g0_2(null, widthActivity.getApplicationContext()).q()) {
                            Toast.makeText(widthActivity.getApplicationContext(), widthActivity.getString(R.string.ALP_LabelWider), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Empty catch
                    }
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
