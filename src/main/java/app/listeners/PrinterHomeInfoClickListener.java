/*
 * Records the tap through BehaviourReporter, then shows a title-less information dialog for the
 * printer home screen whose OK button is wired to DismissClickListener.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import app.logging.BehaviourReporter;
import talvorix.posters.R;

public class PrinterHomeInfoClickListener implements View.OnClickListener {

    public final AddPrinterActivity activity;
    public PrinterHomeInfoClickListener(AddPrinterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        BehaviourReporter collector = new BehaviourReporter(activity.getApplicationContext());
        // The behaviour entry carries the activity's local class name and the printer-home info
        // function string; the other three arguments are null.
        collector.collectBehaviour(null, activity.getLocalClassName(), activity.getString(R.string.zFunctBhFuncInformPrinterHome), null, null);
        Dialog infoPrinterHome = new Dialog(activity);
        // FEATURE_NO_TITLE must be requested before setContentView, because Android rejects window
        // features requested after content is set.
        infoPrinterHome.requestWindowFeature(Window.FEATURE_NO_TITLE);
        infoPrinterHome.setContentView(R.layout.dialog_info);
        ((Button)infoPrinterHome.findViewById(R.id.diainfoBTNOK)).setOnClickListener(new DismissClickListener(activity, infoPrinterHome));
        infoPrinterHome.show();
    }
}
