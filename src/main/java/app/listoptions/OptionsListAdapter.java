package app.listoptions;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of an option list: each option's name over its description (entry i of both lists). An
 * option without a description shows its name alone.
 */
public class OptionsListAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<String> names;
    public final ArrayList<String> descriptions;

    public OptionsListAdapter(Context context, ArrayList<String> names, ArrayList<String> descriptions) {
        this.context = context;
        this.names = names;
        this.descriptions = descriptions;
    }

    @Override
    public int getCount() {
        return names == null ? 0 : names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(16, 8, 16, 8);
        TextView name = new TextView(context);
        name.setText(names.get(position));
        name.setTypeface(Typeface.DEFAULT_BOLD);
        row.addView(name);
        if (descriptions != null && position < descriptions.size()) {
            TextView description = new TextView(context);
            description.setText(descriptions.get(position));
            row.addView(description);
        }
        return row;
    }
}
