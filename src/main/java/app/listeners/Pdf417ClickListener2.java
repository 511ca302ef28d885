/*
 * Click handler on the PDF417 screen that opens the data-source selector and shows a toast notice
 * when the license helper's dataSources flag is false.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417;
import talvorix.posters.R;

import java.util.Objects;

public class Pdf417ClickListener2 implements View.OnClickListener {
    public final ActivityFieldPropertiesBarcodePDF417 owner;

    public Pdf417ClickListener2(ActivityFieldPropertiesBarcodePDF417 pdf) {
        owner = pdf;
    }

    @Override
    public void onClick(View v) {
        // Throws a NullPointerException if licenseHelper is missing, before any state is changed.
        Objects.requireNonNull(this.owner.licenseHelper);
        owner.passingKey = "barcodePDF417DataSource";
        owner.openScreen(owner.selectorOptionsIntent);
        // The selector opens either way; the toast only adds a license notice on top of it.
        if (!owner.licenseHelper.dataSources) {
            Toast.makeText(
                    owner.getApplicationContext(),
                    owner.getString(R.string.Notice_License_Required),
                    Toast.LENGTH_LONG).show();
        }
    }
}
