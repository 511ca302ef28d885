/*
 * Switches the printer-options screen to basic mode on click: it sets purchaseState to 0, shows
 * the basic features text, highlights the basic layout, unselects the standard and professional
 * layouts and shows the basic image.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

public class BasicModeClickListener implements View.OnClickListener {
    /**
     * This is the screen whose public fields onClick rewrites. Each click writes the same values,
     * so clicking again changes nothing further.
     */
    public final ActivityPrinterOptions activity;

    public BasicModeClickListener(ActivityPrinterOptions printerOptions) {
        this.activity = printerOptions;
    }

    @Override
    public void onClick(View v) {
        this.activity.purchaseState = 0;
        this.activity.functionsText.setText(this.activity.basicFeatures);
        this.activity.basicLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.selected_item));
        this.activity.standardLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.unselected_item));
        this.activity.professionalLayout.setBackground(this.activity.getResources().getDrawable(R.drawable.unselected_item));
        this.activity.selectedImage.setImageResource(R.drawable.s_basica);
    }
}
