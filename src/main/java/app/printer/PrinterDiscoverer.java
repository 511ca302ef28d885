/*
 * Scans a local /24-style subnet for hosts that answer a reachability probe and shows them in a
 * ListView. The constructor derives the subnet prefix from this device's IPv4 address, and
 * scanSubnet starts one PingTask per host number. Each task probes its host off the UI thread and,
 * if the host answers, adds it to foundHosts on the UI thread. When each task completes, it
 * rebuilds the list's adapter over that shared list. The task for host 254 updates the status text
 * and hides the progress bar.
 */
package app.printer;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import talvorix.posters.R;

import app.database.ErrorContext;
import app.logging.ErrorReporter;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class PrinterDiscoverer {
    public String subnetPrefix;
    public Context context;
    public String localIp;
    /**
     * Shared list of reachable hosts; it is changed only inside runOnUiThread and is the backing
     * list for the adapter.
     */
    public ArrayList<String> foundHosts = new ArrayList<>();
    public ListView listView;
    public ErrorReporter logger;
    public Activity activity;
    public TextView statusText;
    public ProgressBar progressBar;


    public PrinterDiscoverer(Context context, ListView listView, TextView statusText, ProgressBar progressBar, Activity activity) {
        this.context = context;
        this.listView = listView;
        this.statusText = statusText;
        this.progressBar = progressBar;
        this.activity = activity;

        logger = new ErrorReporter(context);

        try {
            localIp = new NetworkUtils(0).getLocalIpAddress(true);
            StringTokenizer stringTokenizer = new StringTokenizer(localIp, context.getString(R.string.GeneralPoint));
            subnetPrefix = stringTokenizer.nextToken() + context.getString(R.string.GeneralPoint) + stringTokenizer.nextToken() + context.getString(R.string.GeneralPoint) + stringTokenizer.nextToken() + context.getString(R.string.GeneralPoint);
        } catch (Exception e) {
            logger.reportError(context.getString(R.string.zClassNameDevicesDiscoverer), context.getString(R.string.GeneralA), e.getMessage());
        }

    }

    public void scanSubnet() {
        try {

            // Host numbers 1 through 254. AsyncTask.execute uses a single serial background
            // executor, so the probes run one after another.
            for (int i = 1; i < 255; i++) {
                String host = subnetPrefix + i;
                new PingTask().execute(new String[]{host});
            }

        } catch (Exception e) {
            logger.reportError(context.getString(R.string.zClassNameDevicesDiscoverer), context.getString(R.string.GeneralC), e.getMessage());
        }
    }

    public class PingTask extends AsyncTask {
        @Override
        public Object doInBackground(Object[] params) {
            String host = null;
            try {
                host = ((String[]) params)[0];
                boolean isReachable = false;

                Context context1 = context;
                try {
                    // Waits at most 200 ms per host.
                    isReachable = InetAddress.getByName(host).isReachable(200); // Timeout in ms
                } catch (Exception e) {
                    // A lookup or probe error is logged, and the host is treated as unreachable.
                    new ErrorReporter(context1).reportError(context1.getString(R.string.zClassNameEthernetPing), context1.getString(R.string.GeneralB), new ErrorContext(context1, 0).formatMessage(e.getMessage()));
                }

                // The list is changed on the UI thread, which tells the adapter shown over it.
                if (isReachable) {
                    final String reachableHost = host;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            foundHosts.add(reachableHost);
                            if (listView.getAdapter() != null)
                                ((ArrayAdapter) listView.getAdapter()).notifyDataSetChanged();
                        }
                    });
                }

            } catch (Exception e) {
                logger.reportError(context.getString(R.string.zClassNameDevicesDiscoverer), context.getString(R.string.GeneralE), e.getMessage());
                // A null result makes the endsWith call in onPostExecute throw, and that catch
                // logs it.
                host = null;
            }

            return host;
        }

        @Override
        public void onPostExecute(Object result) {
            super.onPostExecute((String) result);

            try {

                // A new adapter is built over the same foundHosts list after every task, so the
                // view always shows the current list.
                ArrayAdapter adapter = new ArrayAdapter(context, R.layout.listitem_custom, foundHosts);
                listView.setAdapter(adapter);

                activity.runOnUiThread(new AdapterNotifier(this, adapter)); //Solo el UI-Thread puede notificar cambios

                // Within 1 to 254 only host 254 ends in "254", so this marks the end of the scan.
                if (((String) result).endsWith(Integer.toString(254))) {

                    statusText.setText(context.getString(R.string.PelsaVo_FinishedSearch) +" "+ context.getString(R.string.PelsaVo_IPIsPrinter));
                    progressBar.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                logger.reportError(context.getString(R.string.zClassNameDevicesDiscoverer), context.getString(R.string.GeneralD), e.getMessage());
            }

        }
    }
}
