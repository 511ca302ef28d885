/*
 * Opens the demos screen for a tapped tutorial. The row position picks the video id from videoIds
 * and the title from printerNames, and both are stored before launchIntent runs, so the two lists
 * must share one order.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

public class ItemSelectionClickListener implements AdapterView.OnItemClickListener {

    public final VideoTutorialsActivity2 owner;

    public ItemSelectionClickListener(VideoTutorialsActivity2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.passingVideo = owner.videoIds.get(position);
        owner.passingTitle = owner.printerNames.get(position);
        owner.launchIntent(owner.demosIntent);
    }
}
