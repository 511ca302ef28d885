/*
 * Click handler that forwards each click to the Bluetooth configuration screen's toggleSearch
 * method.
 */
package app.listeners;

import android.view.View;

public class SearchToggleClickListener implements View.OnClickListener {
    public final BluetoothConfigActivity2 owner;

    public SearchToggleClickListener(BluetoothConfigActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.toggleSearch();
    }
}
