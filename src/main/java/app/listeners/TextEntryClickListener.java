/*
 * Collects free multi-line text in a dialog and, on OK, puts it into improvementText. If
 * TextMatchUtil finds the entry matches the empty string, a warning toast is shown instead and the
 * text view stays as it was.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Toast;

import talvorix.posters.R;

/**
 * Click listener for the improvement text entry button of InformImprovementActivity.
 * Opens a dialog for the user to enter the improvement description text.
 */
public class TextEntryClickListener implements View.OnClickListener {

    public final InformImprovementActivity activity;

    public TextEntryClickListener(InformImprovementActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        final EditText input = new EditText(activity);
        input.setSingleLine(false);
        // Without this flag the keyboard's Enter key could act as a done or send action instead of
        // inserting a line break.
        input.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        alert.setTitle(R.string.ACTIVITY_ASM_ImproveForYou);
        // setInputType sets single-line or multi-line mode from the type, so the multi-line flag
        // keeps the earlier setSingleLine(false) from being undone.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        alert.setView(input);
        alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                if (TextMatchUtil.matches(input, "")) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.WARNING_Empty_Name), Toast.LENGTH_LONG).show();
                } else {
                    // The text is stored as typed, line breaks included.
                    activity.improvementText.setText(input.getText().toString());
                }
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
