/*
 * Click handler that empties four text views of the GS1 properties screen by setting each to an
 * empty string: selectedIa2Text, dataSourceDefault2, dataSourceKeyDefault2 and ia2ResolvedText.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityPropertiesGS1;

public class ClearFieldsClickListener3 implements View.OnClickListener {
    public final ActivityPropertiesGS1 clearActivity;

    @Override
    public void onClick(View view) {
        clearActivity.selectedIa2Text.setText("");
        clearActivity.dataSourceDefault2.setText("");
        clearActivity.dataSourceKeyDefault2.setText("");
        clearActivity.ia2ResolvedText.setText("");
    }

    public ClearFieldsClickListener3(ActivityPropertiesGS1 gs) {
        clearActivity = gs;
    }
}
