/*
 * Opens an input dialog for the rectangle's default colour, tied to fieldColorView. Its prompt is
 * built from string resources joined by space resources.
 */
package app.listeners;

import android.text.InputType;
import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesRectangle;
import talvorix.posters.R;
import posters.list.InputDialog;

public class RectangleColorListener implements View.OnClickListener {

    public final ActivityFieldPropertiesRectangle rectangleFieldPropertiesActivity;

    public RectangleColorListener(ActivityFieldPropertiesRectangle activity) {
        this.rectangleFieldPropertiesActivity = activity;
    }

    @Override
    public void onClick(View v) {
        // The prompt joins colour, space, default, space and enter-manually. The
        // GeneralAlmohadilla, RegexHexColor and Question_ColorValue strings follow as separate
        // arguments, after a null and 6.
        final InputDialog colorPickerDialog = new InputDialog(rectangleFieldPropertiesActivity, rectangleFieldPropertiesActivity.getApplicationContext(), rectangleFieldPropertiesActivity.fieldColorView, null, 6, rectangleFieldPropertiesActivity.getString(R.string.GeneralColor) + rectangleFieldPropertiesActivity.getString(R.string.GeneralSpace) + rectangleFieldPropertiesActivity.getString(R.string.GeneralDefault) + rectangleFieldPropertiesActivity.getString(R.string.GeneralSpace) + rectangleFieldPropertiesActivity.getString(R.string.EnterManually), rectangleFieldPropertiesActivity.getString(R.string.GeneralAlmohadilla), rectangleFieldPropertiesActivity.getString(R.string.RegexHexColor), rectangleFieldPropertiesActivity.getString(R.string.Question_ColorValue));
        // The input type is set after the dialog is built, so it replaces any type the constructor
        // gave editText and allows letters.
        colorPickerDialog.editText.setInputType(InputType.TYPE_CLASS_TEXT);
        colorPickerDialog.show();
    }
}
