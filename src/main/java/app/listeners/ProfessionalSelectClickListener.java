/*
 * Selects the professional tier on the printer options screen. It sets purchaseState, shows the
 * professional feature text, highlights the professional layout while unhighlighting basic and
 * standard, and swaps in the matching image.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

public class ProfessionalSelectClickListener implements View.OnClickListener {

    public final ActivityPrinterOptions activity;

    public ProfessionalSelectClickListener(ActivityPrinterOptions activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Value 2 goes with professionalLayout being highlighted below.
        activity.purchaseState = 2;


        activity.functionsText.setText(activity.professionalFeatures);

        // All three backgrounds are set on every click, so a highlight left from another tier is
        // cleared.
        activity.basicLayout.setBackground(activity.getResources().getDrawable(R.drawable.unselected_item));
        activity.standardLayout.setBackground(activity.getResources().getDrawable(R.drawable.unselected_item));
        activity.professionalLayout.setBackground(activity.getResources().getDrawable(R.drawable.selected_item));

        activity.selectedImage.setImageResource(R.drawable.s_profesional);
    }
}
