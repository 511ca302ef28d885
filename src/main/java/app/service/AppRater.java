/*
 * Decides when to ask the user to rate the app and shows the two-choice rating dialog.
 * shouldShowRating reads the successful-printout counter and the stored rating answer from the
 * legacy config. It returns true only at fixed counter milestones, and only while no YES or
 * refused answer is stored. showRatingDialog builds a dialog whose YES choice stores YES in both
 * config stores, records the choice and opens the store page, while NO only records the choice.
 * The dialog method does no check of its own, so the milestone gate lives only in
 * shouldShowRating.
 */
package app.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talvorix.posters.R;

import app.database.AppConfigDatabase;
import app.database.ConfigDbHelper;
import app.database.ErrorContext;
import app.legacy.ConfigErrorReporter;
import app.legacy.LegacyConfig;
import app.logging.BehaviourReporter;
import app.logging.ErrorReporter;

public class AppRater {

    public Context context;
    public ErrorReporter logger;

    public AppRater(Context context){
        this.context = context;
        logger = new ErrorReporter(context);
    }

    /**
     * Returns false on any exception, which is logged. The counter is only read here; nothing in
     * this class increments it.
     */
    public boolean shouldShowRating(){
        boolean doShow = false;
        try {
            LegacyConfig configDB = new LegacyConfig(context);
            int printouts = 0;
            try {
                String nStrPrintouts = configDB.getValue(context.getString(R.string.zConfigSuccessfulPrintouts));
                // If the stored value is missing or not an integer, parseInt throws, the counter
                // is rewritten as "0" and printouts stays 0, so no dialog is shown this time.
                printouts = Integer.parseInt(nStrPrintouts);
            } catch (Exception e){
                //Maybe it doesn't exist as an int yet
                configDB.saveSetting(context.getString(R.string.zConfigSuccessfulPrintouts),
                        Integer.toString(0),
                        context.getString(R.string.zConfigOldS9));
            }
            String userRatedApp = configDB.getValue(context.getString(R.string.zConfigUserRatedTheApp));
            // Matches exact milestones only: with printouts 50 the check passes, with 49 or 51 it
            // fails, and counts above 5000 never pass again.
            if (    (printouts == 5) || (printouts == 50) || (printouts == 100) ||
                    (printouts == 500) || (printouts == 1000) || (printouts == 5000)) {
                // A stored YES (written by the YES listener below) or the refused marker
                // suppresses the dialog. The NO listener writes nothing, so after NO the dialog
                // returns at the next milestone. If getValue yields null, equals throws and the
                // outer catch leaves the result false.
                if (!userRatedApp.equals(context.getString(R.string.GeneralYES)) &&
                        !userRatedApp.equals(context.getString(R.string.zConfigUserRatedTheAppRefused))) {
                    doShow = true;
                }
            }
        } catch (Exception e){
            logger.reportError(context.getString(R.string.zClassNameCustomRater), //Class name
                    context.getString(R.string.GeneralA), //Method name
                    e.getMessage()); //Error message
        }
        return doShow;
    }

    /**
     * Builds and shows the dialog on the given activity; an exception while building it is logged
     * and no dialog appears. The click listeners run later, after this method has returned.
     */
    @SuppressLint("SetTextI18n")
    public void showRatingDialog(final Activity act){
        try {
            final BehaviourReporter reporter = new BehaviourReporter(context);
            //Show dialog
            final Dialog dial = new Dialog(act);
            // The title feature must be requested before setContentView, since Android rejects
            // window feature requests once content has been added.
            dial.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Both description texts are hidden further down, so each option shows only its YES or
            // NO label and its thumb image.
            dial.setContentView(R.layout.dialog_two_options_with_two_images_horizontal);

            //Get elements
            TextView textTitle = dial.findViewById(R.id.dialog_towi_TXTTitle);
            TextView textOption1 = dial.findViewById(R.id.dialog_towi_TXTOpt1);
            TextView textOption2 = dial.findViewById(R.id.dialog_towi_TXTOpt2);
            TextView textDescription1 = dial.findViewById(R.id.dialog_towi_TXTDesc1);
            TextView textDescription2 = dial.findViewById(R.id.dialog_towi_TXTDesc2);
            TextView textOption4 = dial.findViewById(R.id.dialog_towi_TXTOpt4);
            final LinearLayout layoutOption1 = dial.findViewById(R.id.dialog_towi_LYTOption1);
            final LinearLayout layoutOption2 = dial.findViewById(R.id.dialog_towi_LYTOption2);
            final ImageButton buttonOption1 = dial.findViewById(R.id.dialog_towi_BTNOption1);
            final ImageButton buttonOption2 = dial.findViewById(R.id.dialog_towi_BTNOption2);
            ImageView imageChica = dial.findViewById(R.id.dialog_towi_imageChica);
            //Set resources to images
            buttonOption1.setImageDrawable(context.getResources().getDrawable(R.drawable.pulgar_arriba));
            buttonOption2.setImageDrawable(context.getResources().getDrawable(R.drawable.pulgar_abaixo));
            imageChica.setImageDrawable(context.getResources().getDrawable(R.drawable.rating4));

            //Set texts
            textOption1.setText(context.getString(R.string.GeneralYES));
            textOption2.setText(context.getString(R.string.GeneralNO));
            //Hide descriptions
            textDescription1.setVisibility(View.GONE);
            textDescription2.setVisibility(View.GONE);
            //Set question
            textTitle.setText(context.getString(R.string.CustomRaterMessage)+
                    "\r\n\r\n"+
                    context.getString(R.string.CustomRaterMessage2));


            // YES stores the answer first, then reports the choice, opens the store page and
            // cancels the dialog. A storage failure is only logged, so the report and the store
            // page still follow.
            final View.OnClickListener clickYes = new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    //We make sure we don't show the dialog again
                    ErrorReporter logger = new ErrorReporter(context);
                    String name = context.getString(R.string.zConfigUserRatedTheApp);
                    String value = context.getString(R.string.GeneralYES);
                    String oldS9 = context.getString(R.string.zConfigOldS9);
                    try {
                        ConfigDbHelper prevDB = new ConfigDbHelper(context);
                        AppConfigDatabase db = new AppConfigDatabase(context);
                        // The legacy store is updated only when it reports a valid config, while
                        // the AppConfigDatabase key is written either way.
                        if(prevDB.isConfigValid()) {
                            prevDB.updateConfigValue(oldS9, value);
                        }
                        db.setValue(name, value);
                    } catch (Exception e){
                        ConfigErrorReporter.reportError(e, //Exception
                                new ErrorContext(context, 0), //Context
                                logger, //Logger
                                context.getString(R.string.zClassDBConfigHelper), //Class name
                                context.getString(R.string.GeneralH)); //Error location
                    }
                    //Send to app store
                    //Report the choice
                    reporter.collectBehaviour(null, //Int value
                            context.getString(R.string.zClassNameCustomRater), //Fragment name
                            context.getString(R.string.GeneralYES), //Event name
                            null, //Double value
                            context.getString(R.string.GeneralEmpty)); //Extra
                    //Open google play
                    String name_app = "com.example.labeleditor";
                    //Market link
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+name_app));
                    // This listener runs outside the try in showRatingDialog, so an
                    // ActivityNotFoundException from startActivity, raised when no app handles
                    // market links, is caught and logged here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        act.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        logger.reportError(context.getString(R.string.zClassNameCustomRater), //Class name
                                context.getString(R.string.GeneralC), //Method name
                                e.getMessage()); //Error message
                    }
                    //We cancel the dialog
                    dial.cancel();
                }
            };

            // NO reports the choice and closes the dialog without storing any answer.
            final View.OnClickListener clickNo = new View.OnClickListener(){
                @Override
                public void onClick(View view){
                    //Report the choice
                    reporter.collectBehaviour(null, //Int value
                            context.getString(R.string.zClassNameCustomRater), //Fragment name
                            context.getString(R.string.GeneralNO), //Event name
                            null, //Double value
                            context.getString(R.string.GeneralEmpty)); //Extra
                    //We cancel the dialog
                    dial.cancel();
                }
            };

            // Each option has a layout row and an image button wired to the same listener, so
            // tapping either part gives the same result.
            layoutOption1.setOnClickListener(clickYes);
            layoutOption2.setOnClickListener(clickNo);
            buttonOption1.setOnClickListener(clickYes);
            buttonOption2.setOnClickListener(clickNo);

            dial.show();
        } catch (Exception e){
            // Only failures while building and showing the dialog reach this catch, not those
            // raised later inside the listeners.
            logger.reportError(context.getString(R.string.zClassNameCustomRater), //Class name
                    context.getString(R.string.GeneralC), //Method name
                    e.getMessage()); //Error message
        }
    }
}
