package appbar.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Behavior that keeps its view at a top and bottom offset from where the parent laid it out.
 * layoutChild() lays the view out; getTopAndBottomOffset() is the current offset.
 */
public class ViewOffsetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {

    public ViewOffsetHelper viewOffsetHelper;
    /**
     * An offset asked for before the first layout, applied once the view is laid out.
     */
    public int tempTopBottomOffset = 0;

    public ViewOffsetBehavior() {
    }

    public ViewOffsetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        layoutChild(parent, child, layoutDirection);
        if (viewOffsetHelper == null) {
            viewOffsetHelper = new ViewOffsetHelper(child);
        }
        viewOffsetHelper.layoutTop = child.getTop();
        viewOffsetHelper.layoutLeft = child.getLeft();
        viewOffsetHelper.applyOffsets();
        if (tempTopBottomOffset != 0) {
            setTopAndBottomOffset(tempTopBottomOffset);
            tempTopBottomOffset = 0;
        }
        return true;
    }

    public void layoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
    }

    /** Moves the view to the offset; false when it was already there or not laid out yet. */
    public boolean setTopAndBottomOffset(int offset) {
        if (viewOffsetHelper == null) {
            tempTopBottomOffset = offset;
            return false;
        }
        if (viewOffsetHelper.offsetTop == offset) {
            return false;
        }
        viewOffsetHelper.offsetTop = offset;
        viewOffsetHelper.applyOffsets();
        return true;
    }

    public int getTopAndBottomOffset() {
        return viewOffsetHelper != null ? viewOffsetHelper.offsetTop : 0;
    }
}
