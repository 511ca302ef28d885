/*
 * Dispatches taps on the main menu list by position: items 1, 3, 5, 7, 9, 11 and 13 each do
 * something, and any other position is ignored. Most branches record a behaviour event with
 * BehaviourReporter, increment a named counter through optionsAdapter and call
 * activity.launchScreen with one of the activity's intents; where a branch sets
 * activity.passingKey, it does so before the launch. Position 7 instead shows a dialog chosen by
 * purchaseAdapter.extraTemplates. Position 9 checks the storage permission inside a try/catch that
 * reports failures to activity.logger.
 */
package app.listeners;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import talvorix.posters.R;
import app.logging.BehaviourReporter;

public class MainMenuItemClickListener implements AdapterView.OnItemClickListener {

    public final FunctionsActivity activity;

    public MainMenuItemClickListener(FunctionsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> _AdapterView, View _View, int position, long _id) {

        //RFID Reader Recorder
        if (position == 1) {
            //Behaviour collection
            BehaviourReporter behaviour = new BehaviourReporter(activity.getApplicationContext());
            behaviour.collectBehaviour(null, activity.getLocalClassName(), activity.getString(R.string.RFIDReaderRecorder), null, null);

            activity.passingKey = activity.getResources().getString(R.string.RFIDReaderRecorder);
            activity.optionsAdapter.incrementCounter(activity.getString(R.string.zCounterRFID));
            activity.launchScreen(activity.listEditorIntent);
        }

        //Online Reprint
        if (position == 3)  {
            // Online reprint and PC templates (positions 3 and 5) count the tap but record no
            // behaviour event.
            activity.optionsAdapter.incrementCounter(activity.getString(R.string.zCounterOnlineReprint));
            activity.passingKey = activity.getResources().getString(R.string.ACTIVITY_AFM_LabelReprint);

            activity.launchScreen(activity.pdfIntent);
        }

        //PC templates
        if (position == 5) {
            activity.optionsAdapter.incrementCounter(activity.getString(R.string.zCounterPCTemplates));
            activity.passingKey = activity.getResources().getString(R.string.ACTIVITY_ASF_Title_Print_Label);
            activity.launchScreen(activity.labelsIntent);
        }

        //Labels import
        if (position == 7) {
            //Behaviour collection
            BehaviourReporter behaviour = new BehaviourReporter(activity.getApplicationContext());
            behaviour.collectBehaviour(null, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncImportLabels), null,null);

            //License checking
            if (!activity.purchaseAdapter.extraTemplates) {
                // Without extraTemplates the user is offered the aboutIntent screen instead of the
                // import; the import branch increments no counter in either case.
                final AlertDialog.Builder alertImport = new AlertDialog.Builder(activity);

                alertImport.setTitle(R.string.ACTIVITY_AFM_ImportLabels);
                alertImport.setMessage(R.string.LICENSE_ImportLabels);

                alertImport.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface arg0, int arg1) {
                        // YES leads to aboutIntent, while NO only cancels the dialog.
                        activity.launchScreen(activity.aboutIntent);
                    }
                });

                alertImport.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                alertImport.show();
            } else {
                // With extraTemplates, a warning dialog made of an icon and a styled message asks
                // for confirmation; YES goes to StoragePermissionClickListener and NO to
                // DialogCancelListener, and both are given the activity.
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);

                alertDialog.setTitle(activity.getString(R.string.GeneralWarning));

                Context context = activity.getApplicationContext();
                String message = activity.getResources().getString(R.string.NOTICE_LabelImportation);

                TextView textView = new TextView(activity);
                LinearLayout layout = new LinearLayout(activity);
                ImageView image = new ImageView(activity);

                image.setImageResource(R.drawable.icon_question);
                TextViewStyler.applyTextStyle(context, R.color.ble_button_backcolor, textView, 16.0F, message);

                // The object returned by addViewsToLayout gets a height of 80 and the image's own
                // params get a width of 80; both are pixel values.
                LayoutHelper.addViewsToLayout(layout, image, 0, textView, 1).height = 80;
                image.getLayoutParams().width = 80;

                //Apply margins to layout
                ViewGroup.MarginLayoutParams textParams = (ViewGroup.MarginLayoutParams) textView.getLayoutParams();
                // These casts need the views to already have layout params, which is why they come
                // after addViewsToLayout; setMargins takes left, top, right and bottom in pixels.
                ViewGroup.MarginLayoutParams imageParams = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
                textParams.setMargins(10, 15, 10, 10);
                imageParams.setMargins(10, 15, 10, 10);

                //Add layout
                alertDialog.setView(layout);

                //Positive button
                alertDialog.setPositiveButton(R.string.GeneralYES, new StoragePermissionClickListener(activity));

                //Negative button
                alertDialog.setNegativeButton(R.string.GeneralNO, new DialogCancelListener(activity));

                alertDialog.show();
            }
        }

        //Automation
        if (position == 9) {
            // The whole automation branch is wrapped, so any exception, including one from
            // building the dialog, is reported through activity.logger instead of escaping the
            // click.
            try {
                //Behaviour collection
                BehaviourReporter behaviour = new BehaviourReporter(activity.getApplicationContext());
                behaviour.collectBehaviour(null, activity.getLocalClassName(), activity.getString(R.string.GeneralAutomation), null, null);

                activity.optionsAdapter.incrementCounter(activity.getString(R.string.zCounterAutomation));

                //Without WRITE_EXTERNAL_STORAGE permission, warn the user before opening automation
                if (ContextCompat.checkSelfPermission(activity.getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                    // Without the permission, a dialog built from dialog_whatsnew shows the
                    // storage warning, and its OK button still launches purchaseIntent;
                    // purchaseIntent is launched in both cases, just one tap later when the
                    // permission is missing.
                    Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_whatsnew);
                    Button button = dialog.findViewById(R.id.dwnBTNOK);
                    TextView infoDetail = dialog.findViewById(R.id.whatsNew);
                    TextView header = dialog.findViewById(R.id.dwnTXTInfo);
                    header.setText(activity.getString(R.string.WARNING_StorageAutomationRequired));
                    infoDetail.setText(activity.getString(R.string.GeneralMessage));
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // launchScreen runs before dismiss, so the dialog closes only after
                            // the next screen has been requested.
                            activity.launchScreen(activity.purchaseIntent);
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    //Permission granted, go to use automation
                    activity.launchScreen(activity.purchaseIntent);
                }
            } catch (Exception ex) {
                // The report carries this class's simple name, the GeneralB string and the
                // exception message, which can be null.
                activity.logger.reportError(MainMenuItemClickListener.class.getSimpleName(), activity.getString(R.string.GeneralB), ex.getMessage());
            }
        }

        //Database editor

        if (position == 11) {
            //Behaviour collection
            BehaviourReporter behaviour = new BehaviourReporter(activity.getApplicationContext());
            behaviour.collectBehaviour(null, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncToolsDatabase), null, null);

            // The database editor reuses the ACTIVITY_AFM_LabelReprint key that online reprint
            // also sets, but launches editorIntent.
            activity.passingKey = activity.getResources().getString(R.string.ACTIVITY_AFM_LabelReprint);
            activity.optionsAdapter.incrementCounter(activity.getString(R.string.zCounterDatabaseEditor));

            //Launch view
            activity.launchScreen(activity.editorIntent);
        }

        //Lists editor
        if (position == 13) {
            //Behaviour collection
            BehaviourReporter behaviour = new BehaviourReporter(activity.getApplicationContext());
            behaviour.collectBehaviour(null, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncToolsLists), null, null);

            // The lists editor reuses the ACTIVITY_ASF_Title_Print_Label key of PC templates and
            // launches importIntent.
            activity.passingKey = activity.getResources().getString(R.string.ACTIVITY_ASF_Title_Print_Label);
            activity.optionsAdapter.incrementCounter(activity.getString(R.string.zCounterListEditor));

            activity.launchScreen(activity.importIntent);
        }
    }
}
