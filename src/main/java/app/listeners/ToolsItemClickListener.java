/*
 * Routes taps on the tools list by position: 1 starts a barcode scan, while 3 and 5 open other
 * screens. Each handled position first logs the choice through BehaviourReporter. Positions 3 and
 * 5 then store a localized passingKey and call launchAndFinish with defaultIntent or editorIntent.
 * Other positions do nothing.
 */
package app.listeners;

import android.Manifest;
import android.os.Build;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import app.logging.BehaviourReporter;
import scanner.ScanResultParser;
import talvorix.posters.R;

public class ToolsItemClickListener implements AdapterView.OnItemClickListener {


    public final ToolsMenuActivity activity;

    public ToolsItemClickListener(ToolsMenuActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1,
                            final int position, long id) {

        // Each position is tested separately and the values are distinct, so at most one branch
        // matches a tap; 0, 2, 4 and anything above 5 fall through.
        if (position == 1) {
            BehaviourReporter br = new BehaviourReporter(activity.getApplicationContext());
            br.collectBehaviour(null, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncToolsBarcodeReader), null, null);
            // runtime permission request exists from API 23 on
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Request code 1 identifies this request in the activity's permission result
                // callback. Below API 23 the camera is granted at install, so the scan starts here.
                activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            } else {
                // Catching NoSuchMethodError turns a method missing at runtime into a generic
                // error toast instead of a crash.
                try {
                    new ScanResultParser(activity).startScan();
                }
                catch (NoSuchMethodError ex) {
                    Toast.makeText(activity.getApplicationContext(), activity.getString(R.string.GeneralError), Toast.LENGTH_LONG).show();
                }
            }
        }

        if (position == 3) {
            BehaviourReporter br = new BehaviourReporter(activity.getApplicationContext());
            br.collectBehaviour(null, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncToolsDatabase), null, null);
            // passingKey is set before launchAndFinish, so it already holds the reprint title when
            // defaultIntent is started.
            activity.passingKey = activity.getResources().getString(R.string.ACTIVITY_AFM_LabelReprint);
            activity.launchAndFinish(activity.defaultIntent);
        }
        if (position == 5) {
            BehaviourReporter br = new BehaviourReporter(activity.getApplicationContext());
            br.collectBehaviour(null, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncToolsLists), null, null);
            // Same order as above: the key is set first, then editorIntent is launched.
            activity.passingKey = activity.getResources().getString(R.string.ACTIVITY_ASF_Title_Print_Label);
            activity.launchAndFinish(activity.editorIntent);
        }

    }

}
