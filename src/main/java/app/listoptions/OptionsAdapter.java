package app.listoptions;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows of the option menus, built from parallel lists: entry i of each list describes row i. A row
 * whose flag is true is a section header that shows its subtitle alone; any other row shows its
 * icon, title and subtitle, and its value when a value list is given.
 */
public class OptionsAdapter extends BaseAdapter {
    public final Context context;
    public final ArrayList<String> titles;
    public final ArrayList<String> subtitles;
    public final ArrayList<Integer> icons;
    public final ArrayList<Boolean> flags;
    public final ArrayList<String> values;

    public OptionsAdapter(Context context, ArrayList<String> titles, ArrayList<String> subtitles, ArrayList<Integer> icons, ArrayList<Boolean> flags) {
        this(context, titles, subtitles, icons, flags, null);
    }

    public OptionsAdapter(Context context, ArrayList<String> titles, ArrayList<String> subtitles, ArrayList<Integer> icons, ArrayList<Boolean> flags, ArrayList<String> values) {
        this.context = context;
        this.titles = titles;
        this.subtitles = subtitles;
        this.icons = icons;
        this.flags = flags;
        this.values = values;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public Object getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public boolean isHeader(int position) {
        return flags != null && position < flags.size() && Boolean.TRUE.equals(flags.get(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (isHeader(position)) {
            TextView header = new TextView(context);
            header.setText(subtitles.get(position));
            header.setTypeface(Typeface.DEFAULT_BOLD);
            header.setPadding(16, 12, 16, 4);
            return header;
        }
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(16, 8, 16, 8);
        ImageView icon = new ImageView(context);
        if (icons != null && position < icons.size()) {
            icon.setImageResource(icons.get(position));
        }
        row.addView(icon, new LinearLayout.LayoutParams(80, 80));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(16, 0, 0, 0);
        TextView title = new TextView(context);
        title.setText(titles.get(position));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        texts.addView(title);
        TextView subtitle = new TextView(context);
        subtitle.setText(subtitles.get(position));
        texts.addView(subtitle);
        if (values != null && position < values.size()) {
            TextView value = new TextView(context);
            value.setText(values.get(position));
            texts.addView(value);
        }
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return row;
    }
}
