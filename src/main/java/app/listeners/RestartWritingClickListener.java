/*
 * Restarts an RFID writing run: the written-count label goes back to the zero string, the owner's
 * items are emptied and a short toast confirms it.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import talvorix.posters.R;

public class RestartWritingClickListener implements View.OnClickListener {
    public final RfidReaderActivity owner;
    public RestartWritingClickListener(RfidReaderActivity owner) {
        this.owner = owner;
    }

    /**
     * Restarts writing: resets the counter and clears the entries.
     */
    @Override
    public void onClick(View v) {
        owner.lblCantidadGrabadas.setText(owner.getString(R.string.GeneralZero));
        // clear keeps the same collection object, so anything holding a reference to it sees it
        // empty.
        owner.items.clear();
        Toast.makeText(owner.getApplicationContext(), owner.getString(R.string.MSGWritingRestarted), Toast.LENGTH_SHORT).show();
    }
}
