/*
 * Selects the standard option on the owner's printer options screen. It sets the purchase state to
 * 1, shows the standard feature text, highlights only the standard layout among the three and
 * shows the standard image.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;

public class SelectedItemClickListener2 implements android.view.View.OnClickListener {

    public final ActivityPrinterOptions owner;

    @Override
    public void onClick(View view) {
            owner.purchaseState = 1;
            owner.functionsText.setText(owner.standardFeatures);
            owner.basicLayout.setBackground(owner.getResources().getDrawable(R.drawable.unselected_item));
            owner.standardLayout.setBackground(owner.getResources().getDrawable(R.drawable.selected_item));
            owner.professionalLayout.setBackground(owner.getResources().getDrawable(R.drawable.unselected_item));
            owner.selectedImage.setImageResource(R.drawable.s_standard);
    }

    public SelectedItemClickListener2(ActivityPrinterOptions owner) {
        this.owner = owner;
    }
}
