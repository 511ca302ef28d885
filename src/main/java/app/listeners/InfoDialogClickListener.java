/*
 * Click handler that shows an info dialog for the RFID reader screen, with an info icon beside a
 * styled message and an OK button that cancels it. Strings and the application context come from
 * host, while the dialog and its views are built on activity.
 */
package app.listeners;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import talvorix.posters.R;

public class InfoDialogClickListener implements View.OnClickListener {
    public final RfidReaderActivity host;
    public final Activity activity;

    public InfoDialogClickListener(RfidReaderActivity host, Activity activity) {
        this.host = host;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) { AlertDialog.Builder dialogBox = new AlertDialog.Builder(this.activity);
        dialogBox.setTitle(this.host.getString(R.string.GeneralInfo));
        Context context = this.host.getApplicationContext();
        String message = this.host.getString(R.string.AC_Info);
        final TextView textView = new TextView(activity);
        LinearLayout layout = new LinearLayout(activity);
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(R.drawable.icon_info);
        TextViewStyler.applyTextStyle(context, R.color.ble_button_backcolor, textView, 16.0F, message);
        // LayoutHelper returns the text view's layout params. The sizes and margins below are set
        // only after this call, because the views have no layout params until they are added to
        // the layout.
        LinearLayout.LayoutParams textParams = LayoutHelper.addViewsToLayout(layout, imageView, 0, textView, 1);
        // The text gets height 80 and the image gets width 80, both in pixels.
        textParams.height = 80;
        imageView.getLayoutParams().width = 80;
        ((ViewGroup.MarginLayoutParams) textView.getLayoutParams()).setMargins(10, 15, 10, 10);
        ((ViewGroup.MarginLayoutParams) imageView.getLayoutParams()).setMargins(10, 15, 10, 10);
        dialogBox.setView(layout);
        dialogBox.setPositiveButton(R.string.GeneralOK, new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { dialog.cancel(); } });
        dialogBox.show();
    }
}
