/*
 * Copies the entry the user taps in a list into a text view, so that view holds the last tapped
 * value and nothing else is stored.
 */
package app.pelsavo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

public class AddressItemClickListener implements AdapterView.OnItemClickListener
{
    public final TextView addressView;
    public final ListView deviceList;

    public AddressItemClickListener(PelsaVo pelsaVo, TextView selected2, ListView listView)
    {
        addressView = selected2;
        deviceList  = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3)
    {
        // Reading by position returns the adapter's item for the tapped row; the cast needs the
        // adapter to hold Strings, or a ClassCastException is thrown here.
        String ip = (String) deviceList.getItemAtPosition(arg2);
        addressView.setText(ip);
    }
}
