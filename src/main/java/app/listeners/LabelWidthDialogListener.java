/*
 * Opens a dialog with an InputField that accepts decimal numbers, built with a width icon. On OK
 * it writes an accepted value into the activity's widthText and saves it as the labelDefaultWidth
 * setting. Cancel discards the entry.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.posters.R;
import posters.list.InputField;

public class LabelWidthDialogListener implements View.OnClickListener
{
        public final AutomationActivity activity;

        public LabelWidthDialogListener(AutomationActivity activity) {
                this.activity = activity;
        }

        @Override
    public void onClick(View v)
    {
        //The alert window for the label width
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final EditText input   = new EditText(activity);

        builder.setTitle(R.string.GeneralWidth);

        //What type of input it expects
        final InputField inputField   =new InputField(activity, activity.getApplicationContext(), R.drawable.icon_width, "", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        //Set who holds the input
        builder.setView(inputField.createLayout());

        //------ ADD THE ACTION TO THE OK BUTTON
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialog, final int which)
            {
                final String newLabelWidth = inputField.getText();
                // Only a non-empty entry above 5 is applied. "60" updates widthText and is saved,
                // while "5" or "3.2" is dropped without any message.
                if (!newLabelWidth.equals("") && Double.parseDouble(newLabelWidth) > 5)
                {
                    activity.widthText.setText(newLabelWidth);
                    // The field and the stored setting are updated together, so the screen shows
                    // the value that was saved.
                    activity.settings.saveSetting("labelDefaultWidth", newLabelWidth,"DefaultLabelWidth");
                }
            }
        });

        //------ ADD THE ACTION TO THE CANCEL BUTTON
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(final DialogInterface dialog, final int which)
            {
                dialog.cancel();
            }
        });

        //Show it
        builder.show();
    }

}
