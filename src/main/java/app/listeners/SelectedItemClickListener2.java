package app.listeners;

import android.view.View;

import talvorix.posters.R;

/**
 * Handles the second of three options. selectedOption 1 goes with the second view, so the options
 * count from 0.
 */
public class SelectedItemClickListener2 implements android.view.View.OnClickListener {

    public final ActivityProviderList owner;

    @Override
    public void onClick(View view) {
            owner.selectedOption = 1;
            owner.selectedText.setText(owner.standardText);
            owner.optionOneView.setBackground(owner.getResources().getDrawable(R.drawable.unselected_item));
            owner.optionTwoView.setBackground(owner.getResources().getDrawable(R.drawable.selected_item));
            owner.optionThreeView.setBackground(owner.getResources().getDrawable(R.drawable.unselected_item));
            owner.previewImage.setImageResource(R.drawable.s_standard);
    }

    public SelectedItemClickListener2(ActivityProviderList owner) {
        this.owner = owner;
    }
}
