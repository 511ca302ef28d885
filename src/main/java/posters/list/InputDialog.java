/*
 * Prompts for one line of text in an AlertDialog and, on OK, writes the optional prefix plus the
 * entered text into a caller's TextView. The constructor prepares the EditText with initial text
 * and an optional length limit; show then builds the dialog around it with an optional hint line
 * and a prefix label. The OK handler validates against the regex pattern when one is given and
 * shows a warning toast instead of writing when it fails.
 */
package posters.list;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.listeners.ToastUtils;

import app.logging.ErrorReporter;

import talvorix.posters.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputDialog {

    public Activity activity;
    public Context context;

    /**
     * Target view that receives prefix plus entered text on OK.
     */
    public TextView iniTextView;
    /**
     * Only created by show when prefix is not null.
     */
    public TextView outputView;

    public EditText editText;

    public String title;
    public String prefix;
    /**
     * Must not be null: the OK handler calls equals on it; the GeneralEmpty string turns
     * validation off.
     */
    public String pattern;
    public String hint;

    public InputDialog(Activity activity, Context context, TextView iniTextView, String ini_text, int max_size, String title, String prefix, String regex_pattern, String hint) {
        this.activity = activity;
        this.context = context;
        this.iniTextView = iniTextView;
        this.title = title;
        this.prefix = prefix;
        this.pattern = regex_pattern;
        this.hint = hint;

        // Created once per instance and added to a layout in show, so show can succeed only once
        // per instance; a second call finds the field already attached, and addView throws into
        // the catch below.
        editText = new EditText(context);
        editText.setText(ini_text);

        // A max_size of 0 or less leaves the input unlimited.
        if (max_size > 0) {
            InputFilter[] FilterArray = new InputFilter[1];
            FilterArray[0] = new InputFilter.LengthFilter(max_size);
            editText.setFilters(FilterArray);
        }
    }

    public void show() {
        try {
            final AlertDialog.Builder alert = new AlertDialog.Builder(this.activity);
            alert.setTitle(this.title);

            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            alert.setIcon(R.drawable.icon_enter);

            if (this.hint != null) {
                LinearLayout lineLayout = new LinearLayout(context);
                LinearLayout.LayoutParams hintLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                hintLayoutParams.setMargins(10, 0, 20, 0);
                lineLayout.setLayoutParams(hintLayoutParams);

                TextView hintTextView = new TextView(context);
                hintTextView.setText(hint);
                hintTextView.setTextSize(14);
                hintTextView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                textLayoutParams.setMargins(10, 10, 10, 10);
                hintTextView.setLayoutParams(textLayoutParams);

                lineLayout.addView(hintTextView);
                LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                lineLayoutParams.setMargins(10, 10, 10, 10);
                // This second setLayoutParams replaces hintLayoutParams, so the hint line ends up
                // with 10-pixel margins on every side.
                lineLayout.setLayoutParams(lineLayoutParams);

                linearLayout.addView(lineLayout);
            }

            LinearLayout lineLayout = new LinearLayout(context);
            lineLayout.setOrientation(LinearLayout.HORIZONTAL);

            LinearLayout.LayoutParams lineLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lineLayoutParams.setMargins(10, 0, 20, 0);
            lineLayout.setLayoutParams(lineLayoutParams);

            LinearLayout.LayoutParams editLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            editLayoutParams.setMargins(10, 0, 20, 0);
            editText.setLayoutParams(editLayoutParams);

            // The prefix label sits left of the input on the same horizontal line.
            if (prefix != null) {
                this.outputView = new TextView(context);
                this.outputView.setText(prefix);
                lineLayout.addView(this.outputView);

                LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                textLayoutParams.setMargins(10, 0, 0, 0);
                this.outputView.setLayoutParams(textLayoutParams);
            }

            lineLayout.addView(editText);

            linearLayout.addView(lineLayout);

            // Layout holding the input field
            alert.setView(linearLayout);
            // The listener reads editText, pattern and prefix at click time, so changes to those
            // fields after show still apply.
            alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    // Text equal to the GeneralEmpty string is ignored: nothing is written and no
                    // warning appears.
                    if (!editText.getText().toString().equals(context.getString(R.string.GeneralEmpty))) {
                        if (!pattern.equals(context.getString(R.string.GeneralEmpty))) {
                            String regex_test = pattern;
                            String text_test = editText.getText().toString();
                            boolean matchFound = false;

                            try {
                                Pattern p = Pattern.compile(regex_test);
                                Matcher m = p.matcher(text_test);

                                // find accepts a match anywhere in the text, so pattern "[0-9]"
                                // accepts "a1b"; anchor it with ^ and $ to test the whole input.
                                matchFound = m.find();

                            } catch (Exception e) {
                                // An invalid pattern is reported here and leaves matchFound false,
                                // so the user sees the invalid-value toast.
                                ErrorReporter errorReporter = new ErrorReporter(context);
                                errorReporter.reportError(context.getString(R.string.ClassShared_RegEx), context.getString(R.string.GeneralA), e.getMessage());
                            }

                            if (matchFound) {
                                // With prefix "ID-" and input "42" the target shows "ID-42".
                                iniTextView.setText((prefix != null ? prefix : "") + editText.getText().toString());
                            } else {
                                ToastUtils.showToast(context, R.string.WarningValueInvalid, context, Toast.LENGTH_LONG);
                            }
                        } else {
                            iniTextView.setText((prefix != null ? prefix : "") + editText.getText().toString());
                        }
                    }
                }
            });

            alert.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int whichButton) {
                    dialog.cancel();
                }
            });

            alert.show();
        } catch (Exception e) {
            // Any failure while building or showing the dialog is reported and the user is told
            // the dialog could not be created.
            ErrorReporter errorReporter = new ErrorReporter(this.context);
            errorReporter.reportError(this.context.getString(R.string.ClassSharedImageWriter), this.context.getString(R.string.GeneralA), e.getMessage());
            ToastUtils.showToast(this.context, R.string.ErrorDialogNotCreated, this.context, Toast.LENGTH_LONG);
        }
    }
}
