/*
 * Shows a warning dialog with an icon and styled text when its view is clicked; confirming tries
 * to open an activity whose package and class names come from two string resources. If starting
 * that activity throws, a second dialog built the same way shows an informational notice with only
 * an OK button. The owner activity supplies the dialog context, strings and resources, while the
 * separate activity reference is used only as the context for the views of the fallback dialog.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talvorix.posters.R;

public class BluetoothConfigClickListener implements View.OnClickListener {
    public final BluetoothConfigActivity2 owner;
    public final Activity activity;


    public BluetoothConfigClickListener(BluetoothConfigActivity2 owner, Activity activity) {
        this.owner = owner;
        this.activity = activity;
    }

    /**
     * Click to start the bluetooth manager
     */
    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        builder.setTitle(owner.getString(R.string.GeneralWarning));

        Context c = this.owner.getApplicationContext();
        String text = owner.getResources().getString(R.string.ABC_BluetoothConfig);

        TextView textView = new TextView(this.owner);
        LinearLayout lytAux = new LinearLayout(this.owner);
        ImageView imgAux = new ImageView(this.owner);
        imgAux.setImageResource(R.drawable.icon_question);
        TextViewStyler.applyTextStyle(c, R.color.ble_button_backcolor, textView, 16.0F, text);
        // The object returned by the helper gets height 80 and the icon gets width 80; these lines
        // and the MarginLayoutParams casts below need getLayoutParams to be non-null, which holds
        // only once the helper has attached params to both views.
        LayoutHelper.addViewsToLayout(lytAux, imgAux, 0, textView, 1).height = 80;
        imgAux.getLayoutParams().width = 80;
        ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).setMargins(10, 15, 10, 10);
        ((ViewGroup.MarginLayoutParams) imgAux.getLayoutParams()).setMargins(10, 15, 10, 10);

        builder.setView(lytAux);

        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                try {
                    // An ACTION_MAIN intent in the LAUNCHER category with an explicit component,
                    // so the component set below alone decides which activity opens.
                    Intent intent = new Intent(Intent.ACTION_MAIN, null);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    ComponentName cn = new ComponentName(owner.getString(R.string.zSettingsAndroid), owner.getString(R.string.zSettingsAndroidBluetooth));
                    intent.setComponent(cn);
                    // NEW_TASK starts the target in its own task rather than on top of this app's
                    // back stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    owner.startActivity(intent);

                } catch (Exception ex) {
                    // Any failure to start lands here, for example an ActivityNotFoundException
                    // when no installed activity matches the component; the stack trace is printed
                    // and the user gets a notice instead of a crash.
                    ex.printStackTrace();

                    AlertDialog.Builder alert = new AlertDialog.Builder(owner);
                    alert.setTitle(owner.getString(R.string.GeneralWarning));

                    Context c = owner.getApplicationContext();
                    String text = owner.getString(R.string.ABC_NoticeBluetoothAdminNotPresent);
                    // Unlike the first dialog, these views are created with the separate activity
                    // reference as context, while the dialog builder still uses the owner.
                    TextView textView = new TextView(activity);
                    LinearLayout lytAux = new LinearLayout(activity);
                    ImageView imgAux = new ImageView(activity);
                    imgAux.setImageResource(R.drawable.icon_info);
                    TextViewStyler.applyTextStyle(c, R.color.ble_button_backcolor, textView, 16.0F, text);
                    LayoutHelper.addViewsToLayout(lytAux, imgAux, 0, textView, 1).height = 80;
                    imgAux.getLayoutParams().width = 80;
                    ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).setMargins(10, 15, 10, 10);
                    ((ViewGroup.MarginLayoutParams) imgAux.getLayoutParams()).setMargins(10, 15, 10, 10);

                    alert.setView(lytAux);

                    alert.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.cancel();
                        }
                    });
                    alert.show();
                }
            }
        });
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Cancelling only dismisses the dialog; no settings screen is opened.
                arg0.cancel();
            }
        });
        builder.show();
    }
}
