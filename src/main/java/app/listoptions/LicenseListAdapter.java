package app.listoptions;

import android.content.Context;

import java.util.ArrayList;

/**
 * Rows of the licences screen: name, licence type, icon and author, in the option row layout.
 */
public class LicenseListAdapter extends OptionsAdapter {
    public final boolean selectable;

    public LicenseListAdapter(Context context, ArrayList<String> names, ArrayList<String> types, ArrayList<Integer> icons, ArrayList<Boolean> checked, ArrayList<String> authors, boolean selectable) {
        super(context, names, types, icons, checked, authors);
        this.selectable = selectable;
    }

    @Override
    public boolean isEnabled(int position) {
        return selectable;
    }
}
