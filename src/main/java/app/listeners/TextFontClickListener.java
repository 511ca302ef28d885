/*
 * Click handler that passes the text screen's current font family to the selector options screen:
 * it sets passingKey and keyList from the font view, then launches the selector intent.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesText;

public class TextFontClickListener implements View.OnClickListener {
    public final ActivityFieldPropertiesText owner;

    public TextFontClickListener(ActivityFieldPropertiesText text) {
        owner = text;
    }

    @Override
    public void onClick(View v) {
        owner.passingKey = "textFontType";
        owner.keyList = owner.fontFamilyDefault.getText().toString();
        owner.launchActivity(owner.selectorOptionsIntent);
    }
}
