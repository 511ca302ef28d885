/*
 * Marks the text font family as the property being picked and launches the owner's options
 * selector.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesText;

public class TextFontFamilyClickListener implements View.OnClickListener {
    public final ActivityFieldPropertiesText owner;
    public TextFontFamilyClickListener(ActivityFieldPropertiesText owner) {
        this.owner = owner;
    }

    /**
     * Runs with default task text font family.
     */
    @Override
    public void onClick(View v) {
        // Set before launchActivity, so the key is in place when the selector opens.
        owner.passingKey = "textFontFamily";
        owner.launchActivity(owner.selectorOptionsIntent);
    }
}
