/*
 * Opens an InputDialog so a colour can be typed by hand into the activity's colorText. It passes
 * null, the number 6, a title joined from the colour, default and manual-entry strings with spaces
 * between, and the prefix, regex and question strings from resources.
 */
package app.listeners;

import android.text.InputType;
import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesLine;
import talvorix.posters.R;
import posters.list.InputDialog;

public class LineColorClickListener implements View.OnClickListener {
    public final talvorix.editors.shared.activities.ActivityFieldPropertiesLine activity;
    public LineColorClickListener(talvorix.editors.shared.activities.ActivityFieldPropertiesLine activity) {
        this.activity = activity; }
    @Override public void onClick(View view) {
        InputDialog d = new InputDialog(activity, activity.getApplicationContext(), activity.colorText, null, 6, activity.getString(R.string.GeneralColor) + activity.getString(R.string.GeneralSpace) + activity.getString(R.string.GeneralDefault) + activity.getString(R.string.GeneralSpace) + activity.getString(R.string.EnterManually), activity.getString(R.string.GeneralAlmohadilla), activity.getString(R.string.RegexHexColor), activity.getString(R.string.Question_ColorValue));
        // Plain text input is set after construction and replaces the dialog's own input type on
        // editText, so letters can be typed once show runs.
        d.editText.setInputType(InputType.TYPE_CLASS_TEXT);
        d.show();
    }
}
