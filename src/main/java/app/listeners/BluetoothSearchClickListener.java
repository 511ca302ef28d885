/*
 * Shows a dialog made of an icon next to styled notice text when a view is clicked. Choosing OK
 * sends the owning Bluetooth settings screen to its help intent, and Cancel just closes the
 * dialog. The layout is built first, then sized and given margins, and only then handed to the
 * builder.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talvorix.posters.R;

public class BluetoothSearchClickListener implements View.OnClickListener {
    public final BluetoothConfigActivity owner;

    public BluetoothSearchClickListener(BluetoothConfigActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner);
        Context context = owner.getApplicationContext();
        String text = owner.getString(R.string.NOTICE_BTStandardSearch);

        TextView tv = new TextView(owner);
        LinearLayout layout = new LinearLayout(owner);
        ImageView image = new ImageView(owner);
        image.setImageResource(R.drawable.icon_bluetooth_search);
        TextViewStyler.applyTextStyle(context, R.color.ble_button_backcolor, tv, 16, text);
        // The helper places the image at index 0 and the text at index 1. It returns params whose
        // height is then fixed at 80.
        ViewGroup.LayoutParams vlp = LayoutHelper.addViewsToLayout(layout, image, 0, tv, 1);
        vlp.height = 80;
        // This is read only after the helper has added the image to the layout, because a view not
        // yet in a parent may have no layout params.
        ViewGroup.LayoutParams ivlp = image.getLayoutParams();
        ivlp.width = 80;
        // These casts rely on both views sitting in the LinearLayout, whose child params extend
        // MarginLayoutParams.
        ViewGroup.MarginLayoutParams mlp_tv = (ViewGroup.MarginLayoutParams) tv.getLayoutParams();
        ViewGroup.MarginLayoutParams mlp_im = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
        mlp_tv.setMargins(10, 15, 10, 10);
        mlp_im.setMargins(10, 15, 10, 10);
        builder.setView(layout);
        builder.setTitle(R.string.GeneralSearch);
        builder.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                owner.startWithExtras(owner.helpIntent);
            }
        });
        builder.setNegativeButton(R.string.GeneralCancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
