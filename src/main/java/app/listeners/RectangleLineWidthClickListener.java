/*
 * Asks for a line width in an AlertDialog holding an EditText limited to signed decimal numbers.
 * OK copies a non-empty entry into the activity's defaultLineWidthView through TextCopier, and
 * Cancel only closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import talvorix.editors.shared.activities.ActivityFieldPropertiesRectangle;
import talvorix.posters.R;

public class RectangleLineWidthClickListener implements View.OnClickListener {
    public final talvorix.editors.shared.activities.ActivityFieldPropertiesRectangle activity;
    public RectangleLineWidthClickListener(talvorix.editors.shared.activities.ActivityFieldPropertiesRectangle activity) {
        this.activity = activity; }
    @Override public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final EditText input = new EditText(activity);
        builder.setTitle(R.string.GeneralLineWidth);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        builder.setView(input);
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick (DialogInterface dialog, int which) {
                // When TextMatchUtil reports a match with the empty string, the dialog just
                // closes, with no warning and no copy. A value such as -2.5 is accepted, with no
                // range check here.
                if (!TextMatchUtil.matches(input, "")) {
                    TextCopier.copyText(input, activity.defaultLineWidthView); } } });
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { dialog.cancel(); } }); builder.show();
    }
}
