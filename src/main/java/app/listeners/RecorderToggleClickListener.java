/*
 * Toggles an RfidReaderActivity's recording mode from a button click. When modeGrabar is on, the
 * click turns it off at once and restyles btnDetener as stopped. When it is off, the click first
 * shows a warning dialog with an icon and styled text. Only YES then turns recording on and shows
 * the ready text and background; NO cancels the dialog and leaves the mode as it was.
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

public class RecorderToggleClickListener implements View.OnClickListener {
    public final RfidReaderActivity activity;

    public RecorderToggleClickListener(RfidReaderActivity listEditorActivity) {
        this.activity = listEditorActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.modeGrabar) {
            this.activity.btnDetener.setText(this.activity.getString(R.string.MSGRecorderStopped));
            this.activity.btnDetener.setBackground(this.activity.getResources().getDrawable(R.drawable.button_parado));
            // This branch runs only when modeGrabar is true, so the negation sets it to false.
            this.activity.modeGrabar = !this.activity.modeGrabar;
            // Returning here means the warning appears only when recording is being switched on.
            return;
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this.activity);
        alertDialogBuilder.setTitle(R.string.GeneralWarning);
        Context context = this.activity.getApplicationContext();
        String htmlText = this.activity.getString(R.string.AC_Warning);
        TextView text = new TextView(this.activity);
        LinearLayout linearLayout = new LinearLayout(this.activity);
        ImageView image = new ImageView(this.activity);
        image.setImageResource(R.drawable.icon_warning);
        TextViewStyler.applyTextStyle(context, R.color.ble_button_backcolor, text, 16.0f, htmlText);
        // Icon and text share one horizontal row. The icon is fixed at 80 by 80 and both views get
        // the same margins below.
        LayoutHelper.addViewsToLayout(linearLayout, image, 0, text, 1).height = 80;
        image.getLayoutParams().width = 80;
        ((ViewGroup.MarginLayoutParams) text.getLayoutParams()).setMargins(10, 15, 10, 10);
        ((ViewGroup.MarginLayoutParams) image.getLayoutParams()).setMargins(10, 15, 10, 10);
        alertDialogBuilder.setView(linearLayout);
        alertDialogBuilder.setPositiveButton(R.string.GeneralYES, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                RecorderToggleClickListener.this.activity.btnDetener.setText(RecorderToggleClickListener.this.activity.getString(R.string.MSGRecorderReady));
                RecorderToggleClickListener.this.activity.btnDetener.setBackground(RecorderToggleClickListener.this.activity.getResources().getDrawable(R.drawable.button_marcha));
                // The flag is negated again at the moment YES is pressed, so it flips whatever
                // value it holds then rather than forcing it to true.
                RecorderToggleClickListener.this.activity.modeGrabar = !RecorderToggleClickListener.this.activity.modeGrabar;
            }
        });
        alertDialogBuilder.setNegativeButton(R.string.GeneralNO, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        alertDialogBuilder.show();
    }
}
