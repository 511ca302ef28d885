/*
 * Click handler for the GS1 application identifier screen that clears four text views at once by
 * setting each to the empty string: the third selected identifier, its default data source, its
 * data source key and its resolved text.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public class ClearFieldsClickListener4 implements View.OnClickListener {

    public final ActivityPropertiesGS1 activity;

    public ClearFieldsClickListener4(ActivityPropertiesGS1 gs1ApplicationIdentifiers) {
        activity = gs1ApplicationIdentifiers;
    }

    @Override
    public void onClick(View v) {
        activity.selectedIa3Text.setText("");
        activity.dataSourceDefault3.setText("");
        activity.dataSourceKeyDefault3.setText("");
        activity.ia3ResolvedText.setText("");
    }
}
