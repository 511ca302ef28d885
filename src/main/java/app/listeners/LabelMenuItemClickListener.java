/*
 * Dispatches taps on the activity's list by position. Most branches set passingKey and call
 * launchAndFinish with doIntent, so they differ only in the key string; position 1 instead sets
 * passingOrigin and opens homeIntent. Branches that act on saved labels first list them with
 * LabelFileManager and stop with a toast when none exist. Import at position 13 shows one of two
 * confirmation dialogs, chosen by purchaseManager.allTemplates.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.billing.BillingActivity;
import talvorix.posters.R;
import app.db.LabelFileManager;
import app.logging.ErrorReporter;

/**
 * Click listener for all menu item taps of LabelSelectorActivity.
 * Handles creating, editing, renaming, duplicating, deleting, sample and importing of labels.
 */
public class LabelMenuItemClickListener implements AdapterView.OnItemClickListener {

    public final LabelSelectorActivity activity;

    public LabelMenuItemClickListener(LabelSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The ifs are separate, but position holds a single value, so at most one branch runs.
        // Even positions and any above 13 match none, and the tap does nothing.
        if (position == 1) {
            activity.passingOrigin = "createNewLabel";
            // A BillingActivity is built from the application context at the start of every branch
            // that proceeds. The reference is not stored, so only its construction matters here.
            new BillingActivity(activity.getApplicationContext());
            activity.launchAndFinish(activity.homeIntent);
        }
        if (position == 3) {
            new BillingActivity(activity.getApplicationContext());
            Context context = activity.getApplicationContext();
            ErrorReporter reporter = new ErrorReporter(context);
            // Starts as true, but every path below assigns it: false for an empty list or a failed
            // listing, true otherwise.
            boolean labelsExist = true;
            try {
                LabelFileManager interactor = new LabelFileManager(context, "LABEL", null, null, null);
                // LabelFileManager is opened for the LABEL type with its other three arguments
                // null; only the size of listNames() is used.
                if (interactor.listNames().size() == 0) {
                    labelsExist = false;
                } else {
                    labelsExist = true;
                }
            } catch (Exception e) {
                // A listing failure is treated like having no labels: it is reported and the user
                // sees the same notice.
                labelsExist = false;
                reporter.reportError(context.getString(R.string.zClassNameLabelsInDevice), context.getString(R.string.GeneralA), e.getMessage());
            }
            // Returning here leaves passingKey untouched and the activity unfinished.
            if (!labelsExist) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.Notice_NoLabelDesigned), Toast.LENGTH_LONG).show();
                return;
            }
            // The edit key is read through getResources(), which gives the same string as the
            // getString calls in the other branches.
            activity.passingKey = activity.getResources().getString(R.string.ACTIVITY_ASF_Title_Edit_Label);
            activity.launchAndFinish(activity.doIntent);
        }
        if (position == 5) {
            // Rename and duplicate need internal storage; without it the tap is ignored silently,
            // before any label check.
            if (!activity.internalStorage) {
                return;
            }
            new BillingActivity(activity.getApplicationContext());
            Context context = activity.getApplicationContext();
            ErrorReporter reporter = new ErrorReporter(context);
            boolean labelsExist = true;
            try {
                LabelFileManager interactor = new LabelFileManager(context, "LABEL", null, null, null);
                if (interactor.listNames().size() == 0) {
                    labelsExist = false;
                } else {
                    labelsExist = true;
                }
            } catch (Exception e) {
                labelsExist = false;
                reporter.reportError(context.getString(R.string.zClassNameLabelsInDevice), context.getString(R.string.GeneralA), e.getMessage());
            }
            if (!labelsExist) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.Notice_NoLabelDesigned), Toast.LENGTH_LONG).show();
                return;
            }
            // Rename reuses the check from position 3; only this key differs.
            activity.passingKey = activity.getString(R.string.ACTIVITY_ACL_Button_RenameLabel);
            activity.launchAndFinish(activity.doIntent);
        }
        if (position == 7) {
            if (!activity.internalStorage) {
                return;
            }
            new BillingActivity(activity.getApplicationContext());
            Context context = activity.getApplicationContext();
            ErrorReporter reporter = new ErrorReporter(context);
            boolean labelsExist = true;
            try {
                LabelFileManager interactor = new LabelFileManager(context, "LABEL", null, null, null);
                if (interactor.listNames().size() == 0) {
                    labelsExist = false;
                } else {
                    labelsExist = true;
                }
            } catch (Exception e) {
                labelsExist = false;
                reporter.reportError(context.getString(R.string.zClassNameLabelsInDevice), context.getString(R.string.GeneralA), e.getMessage());
            }
            if (!labelsExist) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.Notice_NoLabelDesigned), Toast.LENGTH_LONG).show();
                return;
            }
            // Duplicate differs from rename only in this key.
            activity.passingKey = activity.getString(R.string.ACTIVITY_ACL_Button_DuplicateLabel);
            activity.launchAndFinish(activity.doIntent);
        }
        // Delete skips the internal storage test that rename and duplicate make.
        if (position == 9) {
            new BillingActivity(activity.getApplicationContext());
            Context context = activity.getApplicationContext();
            ErrorReporter reporter = new ErrorReporter(context);
            boolean labelsExist = true;
            try {
                LabelFileManager interactor = new LabelFileManager(context, "LABEL", null, null, null);
                if (interactor.listNames().size() == 0) {
                    labelsExist = false;
                } else {
                    labelsExist = true;
                }
            } catch (Exception e) {
                labelsExist = false;
                reporter.reportError(context.getString(R.string.zClassNameLabelsInDevice), context.getString(R.string.GeneralA), e.getMessage());
            }
            if (!labelsExist) {
                Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.Notice_NoLabelDesigned), Toast.LENGTH_LONG).show();
                return;
            }
            activity.passingKey = activity.getString(R.string.ACTIVITY_ASF_Title_Delete_Label);
            activity.launchAndFinish(activity.doIntent);
        }
        // Samples need no saved labels, so no listing is done before the launch.
        if (position == 11) {
            new BillingActivity(activity.getApplicationContext());
            activity.passingKey = activity.getString(R.string.ACTIVITY_ACL_Button_SampleLabels);
            activity.launchAndFinish(activity.doIntent);
        }
        if (position == 13) {
            new BillingActivity(activity.getApplicationContext());
            // Without allTemplates, the license notice is shown and YES opens sampleIntent; NO
            // just closes the dialog.
            if (!activity.purchaseManager.allTemplates) {
                AlertDialog.Builder differentiator = new AlertDialog.Builder(activity);
                differentiator.setTitle(R.string.ACTIVITY_AFM_ImportLabels);
                differentiator.setMessage(R.string.LICENSE_ImportLabels);
                differentiator.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        activity.launchAndFinish(activity.sampleIntent);
                    }
                });
                differentiator.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.cancel();
                    }
                });
                differentiator.show();
            } else {
                // With allTemplates, a warning dialog is built whose custom view places a question
                // icon beside the notice text, in place of a plain message.
                AlertDialog.Builder differentiator = new AlertDialog.Builder(activity);
                differentiator.setTitle(activity.getString(R.string.GeneralWarning));
                String message = activity.getResources().getString(R.string.NOTICE_LabelImportation);
                TextView box = new TextView(activity);
                LinearLayout layout = new LinearLayout(activity);
                ImageView icon = new ImageView(activity);
                icon.setImageResource(R.drawable.icon_question);
                // Styles the text view with a color resource, a text size of 16 and the notice as
                // its content.
                TextViewStyler.applyTextStyle(activity.getApplicationContext(), R.color.ble_button_backcolor, box, 16, message);
                // The helper returns LayoutParams whose height is then fixed at 80; sizes set on
                // LayoutParams are in pixels.
                LinearLayout.LayoutParams params2 = LayoutHelper.addViewsToLayout(layout, icon, 0, box, 1);
                params2.height = 80;
                icon.getLayoutParams().width = 80;
                // These casts need both views to carry margin-capable params, which the helper
                // must have attached; LinearLayout.LayoutParams qualifies. The margins are left
                // 10, top 15, right 10 and bottom 10.
                android.view.ViewGroup.MarginLayoutParams nessMP = (android.view.ViewGroup.MarginLayoutParams)box.getLayoutParams();
                nessMP.setMargins(10, 15, 10, 10);
                nessMP = (android.view.ViewGroup.MarginLayoutParams)icon.getLayoutParams();
                nessMP.setMargins(10, 15, 10, 10);
                differentiator.setView(layout);
                // The YES and NO handlers are separate listener classes, and each is given the
                // activity.
                differentiator.setPositiveButton(R.string.GeneralYES, new StoragePermissionClickListener2(activity));
                differentiator.setNegativeButton(R.string.GeneralNO, new LabelCancelListener(activity));
                differentiator.show();
            }
        }
    }
}
