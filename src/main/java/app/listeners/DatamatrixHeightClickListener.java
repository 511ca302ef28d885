package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodeDatamatrix;
import talvorix.posters.R;

/**
 * Listener for the height proportion dialog in the Data Matrix barcode properties activity.
 */
public class DatamatrixHeightClickListener implements View.OnClickListener {
    /** Associated Data Matrix properties activity. */
    public final ActivityFieldPropertiesBarcodeDatamatrix datamatrix;

    /**
     * Creates a listener bound to the Data Matrix properties screen.
     *
     * @param datamatrix associated activity
     */
    public DatamatrixHeightClickListener(ActivityFieldPropertiesBarcodeDatamatrix datamatrix) {
        this.datamatrix = datamatrix;
    }

    /**
     * Shows the Data Matrix height proportion input dialog.
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        // The dialog is built on the activity, not the application context, because an AlertDialog
        // needs an activity window.
        AlertDialog.Builder builder = new AlertDialog.Builder(datamatrix);
        final EditText input = new EditText(datamatrix);
        builder.setTitle(R.string.GeneralHeightProportion);
        // Only signed whole numbers can be typed here. The paragraph position dialog also allows
        // decimals.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        builder.setView(input);

        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Empty input leaves hPropDefault as it was and shows the WARNING_DamatrixHProp toast
                // instead.
                if (TextMatchUtil.matches(input, "")) {
                    Toast.makeText(datamatrix.getApplicationContext(), datamatrix.getString(R.string.WARNING_DamatrixHProp), Toast.LENGTH_LONG).show();
                } else {
                    TextView target = datamatrix.hPropDefault;
                    // Any non-empty text is copied as typed. A lone minus sign also passes this
                    // check.
                    TextCopier.copyText(input, target);
                }
            }
        });
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
