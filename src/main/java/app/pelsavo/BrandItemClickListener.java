package app.pelsavo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Fills the selection view of the brand dialog with the tapped brand.
 */
public class BrandItemClickListener implements AdapterView.OnItemClickListener
{
    public final PelsaVo detector;
    public final TextView selectedView;
    public final ListView brandList;

    public BrandItemClickListener(PelsaVo pelsaVo, TextView selected, ListView listView)
    {
        detector = pelsaVo;
        selectedView = selected;
        brandList = listView;
    }

    @Override
    public void onItemClick(AdapterView<?> av, View v, int position, long id)
    {
        selectedView.setText((String) brandList.getItemAtPosition(position));
    }
}
