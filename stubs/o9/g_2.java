// Stand-in for a colour picker dialog library under its obfuscated name (o9.g): field a is
// the dialog, built from hue, saturation and brightness bars over a preview swatch. OK gives
// the chosen colour to listener.b(this, colour); Cancel or back calls listener.a(this).
package o9;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class g_2 {

    public interface a_2 {
        void a(g_2 dialog);

        void b(g_2 dialog, int color);
    }

    public final AlertDialog a;
    public final a_2 listener;
    public final float[] hsv = new float[3];
    public final View preview;

    public g_2(Context context, int color, final a_2 listener) {
        this.listener = listener;
        Color.colorToHSV(color, hsv);
        if (hsv[2] == 0f) {
            // Start from full brightness so moving the other bars shows a colour.
            hsv[2] = 1f;
        }
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        preview = new View(context);
        layout.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding * 3));
        layout.addView(bar(context, 0, 360f));
        layout.addView(bar(context, 1, 1f));
        layout.addView(bar(context, 2, 1f));
        showColor();
        final g_2 self = this;
        a = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.b(self, getColor());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.a(self);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        listener.a(self);
                    }
                })
                .create();
    }

    private SeekBar bar(Context context, final int component, final float max) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(360);
        bar.setProgress(Math.round(hsv[component] / max * 360));
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                hsv[component] = Math.min(progress / 360f * max, component == 0 ? 359.99f : 1f);
                showColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return bar;
    }

    private void showColor() {
        preview.setBackgroundColor(getColor());
    }

    public int getColor() {
        return Color.HSVToColor(hsv);
    }
}
