// Stand-in for androidx.recyclerview.widget.RecyclerView: a list (without scrolling) that creates and
// binds one holder per adapter item (no recycling), laid out by its LinearLayoutManager's
// orientation, and rebuilt whenever its adapter reports a change.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends LinearLayout {
    public static final int HORIZONTAL = LinearLayout.HORIZONTAL;
    public static final int VERTICAL = LinearLayout.VERTICAL;
    public static final int NO_POSITION = -1;

    private LayoutManager layoutManager;
    private Adapter adapter;
    private final List<ViewHolder> holders = new ArrayList<>();

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        buildContainer(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layout) {
        layoutManager = layout;
        buildContainer(layout != null ? layout.getOrientation() : VERTICAL);
        rebind();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observers.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observers.add(this);
        }
        rebind();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    /** The holder shown at the given adapter position, or null. */
    public ViewHolder findViewHolderForAdapterPosition(int position) {
        return position >= 0 && position < holders.size() ? holders.get(position) : null;
    }

    private void buildContainer(int orientation) {
        // The item views are this view's own children, as in the real list, whose callers read
        // an item's parent as the list itself.
        removeAllViews();
        setOrientation(orientation);
    }

    @SuppressWarnings("unchecked")
    void rebind() {
        removeAllViews();
        for (ViewHolder holder : holders) {
            holder.position = NO_POSITION;
        }
        holders.clear();
        if (adapter == null) {
            return;
        }
        boolean reverse = layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getReverseLayout();
        int count = adapter.getItemCount();
        for (int position = 0; position < count; position++) {
            int viewType = adapter.getItemViewType(position);
            ViewHolder holder = adapter.onCreateViewHolder(this, viewType);
            holder.viewType = viewType;
            holder.position = position;
            holders.add(holder);
            adapter.onBindViewHolder(holder, position);
            addView(holder.itemView, reverse ? 0 : getChildCount());
        }
    }

    public abstract static class LayoutManager {
        int getOrientation() {
            return VERTICAL;
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = NO_POSITION;
        int viewType;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }

        public final int getBindingAdapterPosition() {
            return position;
        }

        public final int getLayoutPosition() {
            return position;
        }

        public final int getItemViewType() {
            return viewType;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        final List<RecyclerView> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return NO_POSITION;
        }

        public final void notifyDataSetChanged() {
            for (RecyclerView view : new ArrayList<>(observers)) {
                view.rebind();
            }
        }

        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }
    }
}
