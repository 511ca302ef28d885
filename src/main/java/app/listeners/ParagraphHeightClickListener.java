/*
 * Asks for a font height in an AlertDialog holding an EditText that accepts signed decimal
 * numbers. On OK, an entry that TextMatchUtil matches against the empty string shows the
 * text-height warning. Any other entry is copied into the activity's fontHeightTextDefault view
 * through TextCopier. Cancel only closes the dialog.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph;
import talvorix.posters.R;

public class ParagraphHeightClickListener implements View.OnClickListener {
    public final talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph activity;
    public ParagraphHeightClickListener(talvorix.editors.shared.activities.ActivityFieldPropertiesParagraph activity) {
        this.activity = activity; }
    @Override public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final EditText input = new EditText(activity);
        builder.setTitle(R.string.ACTIVITY_AFPT_FontHeight);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED);
        builder.setView(input);
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick (DialogInterface dialog, int which) {
                // On a match with the empty string, nothing is copied and fontHeightTextDefault
                // keeps its value. A value such as -2.5 can be typed, and no range check is made
                // here.
                if (TextMatchUtil.matches(input, "")) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_TextHeight), Toast.LENGTH_LONG).show();
                } else {
                    TextCopier.copyText(input, activity.fontHeightTextDefault); } } });
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) { dialog.cancel(); } }); builder.show();
    }
}
