/*
 * Reacts to taps on the support menu list. Positions 1, 3, 5, 7 and 9 each first record a
 * behaviour entry through ActionLogger with a position-specific string resource, then act, and
 * every other position does nothing. Position 1 builds and shows a fullscreen wizard dialog whose
 * buttons get their own listeners. Positions 3, 5, 7 and 9 each call navigateTo with one of the
 * activity's intents.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;

import app.logging.ActionLogger;
import talvorix.posters.R;

public class SupportMenuItemClickListener implements AdapterView.OnItemClickListener {

    private final SupportActivity2 activity;

    public SupportMenuItemClickListener(SupportActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if (position == 1) {

            ActionLogger logger = new ActionLogger(activity.getApplicationContext());
            // A new ActionLogger is built for each tap from the application context. Only the
            // class name and the resource string are passed; the other three arguments are null.
            logger.collectBehaviour(null, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncSupportWizard), null, null);

            Dialog wizardDialog = new Dialog(activity, R.style.DialogTheme);
            wizardDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // requestWindowFeature has to come before setContentView, because Android rejects
            // window features requested after content is added. Moving it below the setContentView
            // call would throw an AndroidRuntimeException.
            wizardDialog.requestWindowFeature(Window.FEATURE_SWIPE_TO_DISMISS);

            wizardDialog.setContentView(R.layout.dialog_wizard);

            // The buttons are looked up only after setContentView, since findViewById searches the
            // dialog_wizard layout that call installs. The casts assume each id is a Button there.
            Button buttonRegister = (Button) wizardDialog.findViewById(R.id.dlwBTNRegister);
            Button buttonConfigure = (Button) wizardDialog.findViewById(R.id.dlwBTNConfigure);
            Button buttonCreate = (Button) wizardDialog.findViewById(R.id.dlwBTNCreate);
            Button buttonPrint = (Button) wizardDialog.findViewById(R.id.dlwBTNPrint);
            Button buttonStore = (Button) wizardDialog.findViewById(R.id.dlwBTNStore);
            Button buttonClose = (Button) wizardDialog.findViewById(R.id.dlwBTNClose);
            buttonRegister.setOnClickListener(new ModeSelectClickListener(activity));
            buttonConfigure.setOnClickListener(new ActionClickListener4(activity));

            buttonCreate.setOnClickListener(new ButtonClickListener(activity));
            buttonPrint.setOnClickListener(new DefaultActionClickListener(activity));

            wizardDialog.show();

            buttonStore.setOnClickListener(new RefreshClickListener(activity));

            // The close button's listener receives wizardDialog itself along with the activity,
            // unlike the other five buttons.
            buttonClose.setOnClickListener(new DismissOtherDialogClickListener(activity, wizardDialog));

        }

        if (position == 3) {

            ActionLogger logger = new ActionLogger(activity.getApplicationContext());
            logger.collectBehaviour(null, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncSupportVideo), null, null);

            activity.navigateTo(activity.videoTutorialsIntent);

        }
        if (position == 5) {

            ActionLogger logger = new ActionLogger(activity.getApplicationContext());
            logger.collectBehaviour(null, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncSupportContact), null, null);

            // Position 5 logs the support-contact resource string but navigates to wizardIntent.
            activity.navigateTo(activity.wizardIntent);

        }

        if (position == 7) {

            ActionLogger logger = new ActionLogger(activity.getApplicationContext());
            logger.collectBehaviour(null, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncSupportDemos), null, null);

            activity.navigateTo(activity.videoTutorials2Intent);

        }

        if (position == 9) {

            ActionLogger logger = new ActionLogger(activity.getApplicationContext());
            logger.collectBehaviour(null, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncSupportAdapt), null, null);

            activity.navigateTo(activity.improvementIntent);

        }
    }
}
