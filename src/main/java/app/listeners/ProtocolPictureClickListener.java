/*
 * Click handler that opens the picture properties screen. It warns first when the current print
 * language has no picture support.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivitySelectorFieldType;
import talvorix.posters.R;

public class ProtocolPictureClickListener implements View.OnClickListener {

    public final ActivitySelectorFieldType activity;

    public ProtocolPictureClickListener(ActivitySelectorFieldType activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The warning does not stop navigation; the screen opens in both cases.
        if (!this.activity.printLanguage.supportsPicture) {
            Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.WARNING_ProtocolPicture), Toast.LENGTH_LONG).show();
        }
        this.activity.startActivityWithState(this.activity.picturePropertiesIntent);
    }

}
