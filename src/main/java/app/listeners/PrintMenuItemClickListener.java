/*
 * Maps taps in the print menu to screens by row position and closes the menu after each launch.
 * Only rows 1, 3, 5, 7 and 9 do anything.
 */
package app.listeners;

import android.view.View;
import android.widget.AdapterView;

import talvorix.posters.R;

public class PrintMenuItemClickListener implements AdapterView.OnItemClickListener {
    public final PrintMenuActivity owner;

    public PrintMenuItemClickListener(PrintMenuActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> a, View v, int pos, long id) {
        // Positions are zero-based, so row 1 is the second entry in the list.
        if(pos == 1) {
            owner.getResources().getString(R.string.ACTIVITY_ASF_Title_Print_Label);
            owner.launchAndFinish(owner.setupIntent);
        }
        if(pos == 3) owner.launchAndFinish(owner.helpIntent);
        if(pos == 5) {
            owner.getResources().getString(R.string.ACTIVITY_ASF_Title_Print_Label);
            owner.launchAndFinish(owner.printIntent);
        }
        if(pos == 7) {
            owner.getResources().getString(R.string.ACTIVITY_AFM_LabelReprint);
            owner.launchAndFinish(owner.printerIntent);
        }
        if(pos == 9) {
            owner.getResources().getString(R.string.ACTIVITY_ASF_Title_Print_Label);
            // Row 9 goes to the same setup intent as row 1 but first sets readAndPrint, which row
            // 1 leaves untouched.
            owner.readAndPrint = true;
            owner.launchAndFinish(owner.setupIntent);
        }
    }
}
