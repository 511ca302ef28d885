/*
 * Opens the system Bluetooth settings screen so the user can pair a new printer. The click is
 * logged first, then an explicit launcher intent is started. If anything in the block throws, for
 * example when that settings component cannot be found, a warning dialog is built in code instead.
 * The dialog shows an info icon beside a styled message and has a single OK button.
 */
package app.pelsavo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listeners.LayoutHelper;
import app.listeners.TextViewStyler;

import talvorix.posters.R;

public class BluetoothPairListener implements View.OnClickListener
{
    public final PelsaVo detector;
    public final Activity activity;

    public BluetoothPairListener(PelsaVo pelsaVo, Activity activity)
    {
        detector = pelsaVo;
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        try
        {
            // Here the labels are joined with plain string concatenation: two empty values plus
            // the class name, then the Bluetooth port string, the separator and the pair-new
            // string.
            detector.reporter.collectBehaviour(detector.settings, detector.emptyValue + detector.emptyValue + detector.context.getString(R.string.zClassNamePelsaVo), detector.context.getString(R.string.LIST_Values_PrinterPortBluetooth) + detector.separator + detector.context.getString(R.string.PelsaVo_PairNew), null, detector.emptyValue);

            Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);

            // The package and class of the target screen both come from string resources, so the
            // intent names one exact activity rather than asking the system to resolve one.
            ComponentName cn = new ComponentName(detector.context.getString(R.string.zSettingsAndroid), detector.context.getString(R.string.zSettingsAndroidBluetooth));
            intent.setComponent(cn);
            // FLAG_ACTIVITY_NEW_TASK starts the settings screen in its own task, separate from
            // this app's back stack.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        }
        catch (Exception ex)
        {
            // Any exception from logging, building or starting the intent ends up here, so the
            // user always gets the warning dialog rather than a crash.
            ex.printStackTrace();
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
                               dialogBuilder.setTitle(detector.context.getString(R.string.GeneralWarning));

            String strMessage = detector.context.getString(R.string.ABC_NoticeBluetoothAdminNotPresent);
            TextView txtMessage = new TextView(activity);
            LinearLayout linearLayout = new LinearLayout(activity);
            ImageView image = new ImageView(activity);
            image.setImageResource(R.drawable.icon_info);
            TextViewStyler.applyTextStyle(detector.context, R.color.ble_button_backcolor, txtMessage, 16,strMessage);

            // The helper's returned layout params get an 80-pixel height, and the image width is
            // then set to 80 as well, which gives a square icon area beside the text.
            LayoutHelper.addViewsToLayout(linearLayout, image, 0, txtMessage, 1).height = 80;
            image.getLayoutParams().width = 80;

            ((ViewGroup.MarginLayoutParams) txtMessage.getLayoutParams()).setMargins(10, 15, 10, 10);
            ((ViewGroup.MarginLayoutParams) image.getLayoutParams()).setMargins(10, 15, 10, 10);

            dialogBuilder.setView(linearLayout);
            // The only button just cancels the warning; there is no retry path from it.
            dialogBuilder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int whichButton)
                {
                    dialog.cancel();
                }
            });
            dialogBuilder.show();
        }
    }
}
