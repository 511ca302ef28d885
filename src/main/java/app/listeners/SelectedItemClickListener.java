/*
 * Turns a tap on a results-list entry into the host's saved default text, then closes the host.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

public class SelectedItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectorActivity2 host;

    public SelectedItemClickListener(SelectorActivity2 host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
        // The entry's toString() is what gets shown, so it is set before saveDefaultAndClose()
        // reads it.
        host.selectedDefaultText.setText(host.resultsList.getItemAtPosition(index).toString());

        host.saveDefaultAndClose();
    }
}
