/*
 * Click handler that only asks the Codabar field-properties activity to show its default-value
 * dialog; the activity reference is fixed at construction.
 */
package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeCodabar;

public class CodabarClickListener3 implements View.OnClickListener {
    public final ActivityFieldPropertiesBarcodeCodabar codabarActivity;

    @Override
    public void onClick(View view) {
        codabarActivity.showDefaultValueDialog();
    }

    public CodabarClickListener3(ActivityFieldPropertiesBarcodeCodabar codabar) {
        codabarActivity = codabar;
    }
}
