/*
 * Builds a support printer record from the company and model shown on the support screen and fills
 * its ten other settings with the localized default string. It then sets passedKey to
 * "supportPrinterCompany" and launches the selector.
 */
package app.listeners;

import android.view.View;

import app.pelsavo.PrinterSettings;

import talvorix.posters.R;

public class SupportPrinterClickListener implements View.OnClickListener {
    public final SupportActivity owner;

    public SupportPrinterClickListener(SupportActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String def = owner.getString(R.string.GeneralDefault);
        owner.printer = new PrinterSettings("SUPPORT", "SUPPORT", owner.printerCompanyDefault.getText()
                .toString(), owner.printerModelDefault.getText().toString(), def, def, def, def, def, def, def, def, def, def);
        owner.passedKey = "supportPrinterCompany";
        owner.launchWithState(owner.selectorIntent);
    }
}
