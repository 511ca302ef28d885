/*
 * Runnable that calls notifyDataSetChanged on the given adapter; the ping task argument is
 * accepted but not stored.
 */
package app.printer;

import android.widget.ArrayAdapter;

public class AdapterNotifier implements Runnable {

    public final ArrayAdapter adapter;

    public AdapterNotifier(PrinterDiscoverer.PingTask pingTask, ArrayAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void run() {
        adapter.notifyDataSetChanged();
    }
}
