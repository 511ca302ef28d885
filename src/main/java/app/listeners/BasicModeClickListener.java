package app.listeners;

import android.view.View;

import talvorix.posters.R;

public class BasicModeClickListener implements View.OnClickListener {
    public final ActivityPrinterOptions activity;

    public BasicModeClickListener(ActivityPrinterOptions printerOptions) {
        this.activity = printerOptions;
    }

    @Override
    public void onClick(View v) {
        // Selects mode 0. It shows the basic description and image, and marks only the basic
        // option as selected, so exactly one of the three option backgrounds is highlighted.
        this.activity.selectedMode = 0;
        this.activity.modeDescriptionText.setText(this.activity.basicModeDescription);
        this.activity.basicModeOption.setBackground(this.activity.getResources().getDrawable(R.drawable.selected_item));
        this.activity.secondModeOption.setBackground(this.activity.getResources().getDrawable(R.drawable.unselected_item));
        this.activity.thirdModeOption.setBackground(this.activity.getResources().getDrawable(R.drawable.unselected_item));
        this.activity.modeImage.setImageResource(R.drawable.s_basica);
    }
}
