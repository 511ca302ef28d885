/*
 * Renders navigation drawer rows from DrawerItem objects using one layout that holds a header, an
 * item and a spinner section; getView makes exactly one section visible per item. Views are looked
 * up once per inflated row and cached in a DrawerViewHolder stored as the row's tag. The first
 * inflated row also picks a banner image by comparing the app's label to two known app names.
 */
package posters.list;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import talvorix.posters.R;

import java.util.List;

public class DrawerAdapter extends ArrayAdapter<DrawerItem> {

    public List<DrawerItem> items;
    public int layoutRes;

    public Context context;

    public DrawerAdapter(Context context, int layoutRes, List<DrawerItem> draw_items) {
        super(context, layoutRes, draw_items);
        this.context = context;
        this.items = draw_items;
        this.layoutRes = layoutRes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row;

        DrawerViewHolder holder;
        if (convertView == null) {
            // context must be an Activity, since the inflater is taken from it by cast.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            ImageView logo;
            holder = new DrawerViewHolder();

            row = inflater.inflate(layoutRes, parent, false);
            holder.itemName = (TextView) row.findViewById(R.id.drawer_itemName);
            holder.icon = (ImageView) row.findViewById(R.id.drawer_icon);
            logo = (ImageView) row.findViewById(R.id.drawerItemBanner);

            // The banner is only set when a row is newly inflated at position 0; a recycled row
            // keeps whatever image it already had.
            if (position == 0) {
                ApplicationInfo ai = context.getApplicationInfo();
                int stringId = ai.labelRes;
                String appName;
                // labelRes 0 means the label is not a string resource, so the literal
                // nonLocalizedLabel is used instead.
                if (stringId == 0) {
                    appName = ai.nonLocalizedLabel.toString();
                } else {
                    appName = context.getString(stringId);
                }

                if (appName.equals(context.getString(R.string.app_name_labels))) {
                    logo.setImageResource(R.drawable.labels_banner);
                } else if (appName.equals(context.getString(R.string.app_name_posters))) {
                    logo.setImageResource(R.drawable.posters_banner);
                } else {
                    logo.setImageResource(R.drawable.logo_full_rvs);
                }

            }

            Spinner spinner_bluetooth;
            spinner_bluetooth = (Spinner) row.findViewById(R.id.drawerSpinner);

            holder.title = (TextView) row.findViewById(R.id.drawerTitle);
            holder.headerLayout = (LinearLayout) row.findViewById(R.id.headerLayout);
            holder.itemLayout = (LinearLayout) row.findViewById(R.id.itemLayout);
            holder.spinnerLayout = (LinearLayout) row.findViewById(R.id.spinnerLayout);

            // The tag lets a recycled convertView skip the findViewById lookups.
            row.setTag(holder);
        } else {
            row = convertView;
            holder = (DrawerViewHolder) row.getTag();
        }

        DrawerItem menuItem = items.get(position);

        // Separator is tested first, so a separator that also has a header shows only the spinner
        // section.
        if (menuItem.isSeparator) {
            // Each branch sets all three visibilities because recycled rows carry the previous
            // item's state.
            holder.headerLayout.setVisibility(View.INVISIBLE);
            holder.itemLayout.setVisibility(View.INVISIBLE);
            holder.spinnerLayout.setVisibility(View.VISIBLE);
        } else if (menuItem.header != null) {
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.itemLayout.setVisibility(View.INVISIBLE);
            holder.spinnerLayout.setVisibility(View.INVISIBLE);
            holder.title.setText(menuItem.header);
        } else {
            holder.headerLayout.setVisibility(View.INVISIBLE);
            holder.spinnerLayout.setVisibility(View.INVISIBLE);
            holder.itemLayout.setVisibility(View.VISIBLE);
            // Plain items need a real drawable id; iconRes 0, as the header and separator
            // constructors leave it, makes getDrawable throw.
            holder.icon.setImageDrawable(row.getResources().getDrawable(menuItem.iconRes));
            holder.itemName.setText(menuItem.title);
        }

        return row;
    }

    /**
     * Caches the views of one inflated row.
     */
    public static class DrawerViewHolder {
        public TextView itemName;

        public TextView title;
        public ImageView icon;
        public LinearLayout headerLayout;
        public LinearLayout itemLayout;
        public LinearLayout spinnerLayout;
    }
}
