package app.listeners;

import android.view.View;

import talvorix.editors.shared.activities.ActivitySelectorBarcodeType;

public class BarcodeTypeClickListener2 implements View.OnClickListener {
    public final ActivitySelectorBarcodeType owner;

    public BarcodeTypeClickListener2(ActivitySelectorBarcodeType owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Every click opens the Codabar intent; the clicked view is not consulted.
        this.owner.openActivityAndFinish(this.owner.intentCodabar);
    }
}
