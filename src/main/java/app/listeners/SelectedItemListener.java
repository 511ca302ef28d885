/*
 * Records the clicked row's position as the list activity's maxItems; the row id is ignored and
 * nothing else happens on a click.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

public class SelectedItemListener implements AdapterView.OnItemClickListener {

    public final VariableListActivity target;

    public SelectedItemListener(VariableListActivity target) {
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        target.maxItems = position;
    }
}
