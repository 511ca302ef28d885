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
        // Value 2 goes with option3Layout being highlighted below.
        activity.selectedOption = 2;


        activity.selectedText.setText(activity.profesionalLabel);

        // All three backgrounds are set, which clears whichever option was highlighted before.
        activity.option1Layout.setBackground(activity.getResources().getDrawable(R.drawable.unselected_item));
        activity.option2Layout.setBackground(activity.getResources().getDrawable(R.drawable.unselected_item));
        activity.option3Layout.setBackground(activity.getResources().getDrawable(R.drawable.selected_item));

        activity.logoView.setImageResource(R.drawable.s_profesional);
    }
}
