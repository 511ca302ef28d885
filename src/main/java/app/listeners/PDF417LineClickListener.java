package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import talvorix.editors.shared.activities.ActivityFieldPropertiesBarcodePDF417;
import talvorix.posters.R;

/**
 * Listener for the line count dialog in the PDF417 barcode properties screen.
 */
public class PDF417LineClickListener implements View.OnClickListener {
    /** Associated PDF417 barcode properties activity. */
    public final ActivityFieldPropertiesBarcodePDF417 pdf;

    /**
     * Creates a listener bound to the PDF417 properties screen.
     *
     * @param pdf associated activity
     */
    public PDF417LineClickListener(ActivityFieldPropertiesBarcodePDF417 pdf) {
        this.pdf = pdf;
    }

    /**
     * Shows the PDF417 line count input dialog.
     *
     * @param v clicked view
     */
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(pdf);
        final EditText input = new EditText(pdf);
        builder.setTitle(R.string.ACTIVITY_AFPBPDF_LineNumber);
        // Only signed whole numbers can be typed. The keyboard type does not block zero or
        // negative line counts.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        builder.setView(input);

        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Empty input is ignored without a warning toast, unlike the other dialogs, and
                // the current line count stays.
                if (!TextMatchUtil.matches(input, "")) {
                    TextView target = pdf.linesDefaultView;
                    // Non-empty text is copied as typed into linesDefaultView, with no range check
                    // here.
                    TextCopier.copyText(input, target);
                }
            }
        });
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel discards the typed text and leaves linesDefaultView untouched.
                dialog.cancel();
            }
        });
        builder.show();
    }
}
