/*
 * On a click, opens an InputDialog for typing the default ellipse color by hand and writes the
 * result into the owner's colorDefaultView.
 */
package app.listeners;

import android.text.InputType;
import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesEllipse;
import talvorix.posters.R;
import posters.list.InputDialog;

public class EllipseColorListener implements View.OnClickListener
{
    public final ActivityFieldPropertiesEllipse owner;
    
    public EllipseColorListener(ActivityFieldPropertiesEllipse activity) { this.owner = activity; }
    
    @Override
    public void onClick(View v) {
        // The title joins four string resources with spaces between them; the prefix resource, the
        // hex color regex resource and the question prompt follow, with 6 passed as the fourth
        // argument.
        InputDialog alert = new InputDialog(owner, owner.getApplicationContext(), owner.colorDefaultView, null, 6, owner.getString(R.string.GeneralColor) + owner.getString(R.string.GeneralSpace) + owner.getString(R.string.GeneralDefault) + owner.getString(R.string.GeneralSpace) + owner.getString(R.string.EnterManually), owner.getString(R.string.GeneralAlmohadilla), owner.getString(R.string.RegexHexColor), owner.getString(R.string.Question_ColorValue));
        // Switches the edit field to plain text so that hex letters A to F can be typed.
        alert.editText.setInputType(InputType.TYPE_CLASS_TEXT);

        alert.show();
    }
}
