/*
 * Builds an InputDialog for the text field's default color and shows it. The dialog is given the
 * activity's fieldColorText view, a title joined from string resources and a hex-color regex
 * resource.
 */
package app.listeners;

import android.text.InputType;
import android.view.View;

import posters.list.InputDialog;
import talvorix.editors.shared.activities.ActivityFieldPropertiesText;
import talvorix.posters.R;

public class TextColorClickListener implements android.view.View.OnClickListener {

    public final ActivityFieldPropertiesText activity;

    /**
     * A new dialog is built on each click. Its input type is set to plain text after construction,
     * which replaces any type the dialog set earlier.
     */
    @Override
    public void onClick(View v) {

        // Builds the Dialog object to change the text color
        InputDialog pickerDialog = new InputDialog(activity, activity.getApplicationContext(),
                activity.fieldColorText, null, 6,
                activity.getString(R.string.GeneralColor) + activity.getString(R.string.GeneralSpace) +
                        activity.getString(R.string.GeneralDefault) + activity.getString(R.string.GeneralSpace) +
                        activity.getString(R.string.EnterManually),
                activity.getString(R.string.GeneralAlmohadilla),
                activity.getString(R.string.RegexHexColor),
                activity.getString(R.string.Question_ColorValue));

        // Sets the input type to plain text
        pickerDialog.editText.setInputType(InputType.TYPE_CLASS_TEXT);

        // Displays the dialog on screen
        pickerDialog.show();
    }

    public TextColorClickListener(ActivityFieldPropertiesText activity) {
        this.activity = activity;
    }
}
