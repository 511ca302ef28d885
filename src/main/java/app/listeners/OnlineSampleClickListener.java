/*
 * Logs an online-sample action through BehaviourReporter with the owner's printer configuration
 * and class name, then fills the owner's address box with a fixed sample document address.
 */
package app.listeners;

import android.view.View;

import talvorix.posters.R;
import app.logging.BehaviourReporter;

public class OnlineSampleClickListener implements View.OnClickListener {
    public final OnlineReprintActivity owner;
    public OnlineSampleClickListener(OnlineReprintActivity owner) {
        this.owner = owner;
    }

    /**
     * Runs with default task online samples.
     */
    @Override
    public void onClick(View v) {
        new BehaviourReporter(owner.getApplicationContext()).collectBehaviour(owner.printerConfig, owner.getLocalClassName(), owner.getString(R.string.zFunctBhFuncOnlineSample), null, null);
        owner.addressEditText.setText("http://www.labels.example/documents/LabelSample.zpl");
    }
}
