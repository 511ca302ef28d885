/*
 * Opens an input dialog on click so the user can type a color value by hand. The dialog is built
 * from the owning activity's color text field and from string resources for its title, a prefix, a
 * hex color regex and a question, and it is shown at once.
 */
package app.listeners;

import android.text.InputType;
import android.view.View;

import talvorix.posters.R;

import posters.list.InputDialog;

public class ColorInputClickListener implements android.view.View.OnClickListener {

    public final LabelPropertiesActivity owner;

    @Override
    public void onClick(View view) {
        // Displays a dialog so the user may enter the color manually
        InputDialog alert = new InputDialog(owner, owner.getApplicationContext(), owner.fieldColorText, null,
                6, owner.getString(R.string.GeneralColor) + owner.getString(R.string.GeneralSpace) + owner.getString(R.string.GeneralDefault) + owner.getString(R.string.GeneralSpace) + owner.getString(R.string.EnterManually), owner.getString(R.string.GeneralAlmohadilla),
                owner.getString(R.string.RegexHexColor), owner.getString(R.string.Question_ColorValue));
        // TYPE_CLASS_TEXT lets the keyboard offer letters, which hex values need as well as
        // digits.
        alert.editText.setInputType(InputType.TYPE_CLASS_TEXT);
        alert.show();
    }

    public ColorInputClickListener(LabelPropertiesActivity owner) {
        this.owner = owner;
    }
}
