package listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import talvorix.posters.R;
import talvorix.editors.shared.activities.PostersActivityDocumentProperties;

/**
 * Asks for the document rotation and writes the chosen value into the activity's rotation text,
 * which saveFields copies into the design settings.
 */
public class RotationClickListener implements View.OnClickListener {

    public final PostersActivityDocumentProperties activity;

    public RotationClickListener(PostersActivityDocumentProperties activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final String[] rotations = {
                activity.getString(R.string.LIST_Values_LabelRotation0),
                activity.getString(R.string.LIST_Values_LabelRotation90),
                activity.getString(R.string.LIST_Values_LabelRotation180),
                activity.getString(R.string.LIST_Values_LabelRotation270)};
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setTitle(R.string.GeneralRotation);
        alert.setItems(rotations, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.rotationText.setText(rotations[which]);
            }
        });
        alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }
}
