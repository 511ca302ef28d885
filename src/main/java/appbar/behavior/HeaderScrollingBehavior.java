/*
 * Measures and lays out a scrolling view beneath its AppBarLayout dependency, which is found by
 * casting this behavior to AppBarLayout.ScrollingViewBehavior. onMeasureChild sizes a match_parent
 * or wrap_content child to the space left once the header collapses. layoutChild places the child
 * below the header's bottom edge and moves it up by an overlap. getOverlapPixelsForOffset scales
 * overlapTop by how far the header has been dragged toward collapse. layoutChild records the gap
 * between child and header in overlapOffset.
 */
package appbar.behavior;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import billing.BillingRestoreTask;
import compat.TextStyler;

import java.util.List;

/**
 * Base behavior for a scrolling view that is laid out below the {@link AppBarLayout} it depends on.
 */
public abstract class HeaderScrollingBehavior extends ViewOffsetBehavior<View> {


    /**
     * Both rectangles are reused on every layout pass instead of being allocated each time.
     */
    public final Rect childRect = new Rect();
    public final Rect outRect = new Rect();
    /**
     * Maximum number of pixels the child may overlap the header; 0 turns the overlap off.
     */
    public int overlapTop;
    /**
     * Distance from the header's bottom to the child's top after layout, such as a top margin;
     * reset to 0 when there is no header.
     */
    public int overlapOffset = 0;


    public HeaderScrollingBehavior() {
    }

    public HeaderScrollingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onMeasureChild(
            CoordinatorLayout parent,
            View child,
            int parentWidthMeasureSpec,
            int widthUsed,
            int parentHeightMeasureSpec,
            int heightUsed) {
        // Only match_parent and wrap_content heights are handled here; fixed heights return false
        // and keep the parent's default measuring.
        final int childLpHeight = child.getLayoutParams().height;
        if (childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                || childLpHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // For match_parent or wrap_content, measure the child to fill the space left by the header
            final List<View> dependencies = parent.getDependencies(child);
            final AppBarLayout header = ((AppBarLayout.ScrollingViewBehavior) this).findFirstDependency(dependencies);
            if (header != null) {
                int availableHeight = View.MeasureSpec.getSize(parentHeightMeasureSpec);
                // With a window-fitting header, the measured space excludes the system insets, so
                // the top and bottom insets are added back.
                if (availableHeight > 0) {
                    if (header.getFitsSystemWindows()) {
                        TextStyler insets = parent.getLastWindowInsets();
                        if (insets != null) {
                            availableHeight += insets.getTopInset() + insets.getBottomInset();
                        }
                    }
                } else {
                    // If the measure spec doesn't specify a size, use the current height
                    availableHeight = parent.getHeight();
                }

                // Height is the space left once the header is fully collapsed. For example,
                // available 1000, total scroll range 200 and header measured height 300 give 1000
                // + 200 - 300 = 900.
                final int height = availableHeight
                        + header.getTotalScrollRange()
                        - header.getMeasuredHeight();
                // match_parent measures at exactly that height, while wrap_content may be smaller
                // up to it.
                final int heightMeasureSpec =
                        View.MeasureSpec.makeMeasureSpec(
                                height,
                                childLpHeight == ViewGroup.LayoutParams.MATCH_PARENT
                                        ? View.MeasureSpec.EXACTLY
                                        : View.MeasureSpec.AT_MOST);

                // Now measure the scrolling view with the correct height
                parent.onMeasureChild(
                        child, parentWidthMeasureSpec, widthUsed, heightMeasureSpec, heightUsed);
                // True tells CoordinatorLayout the child is already measured.
                return true;
            }
        }
        return false;
    }

    @Override
    public void layoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        final List<View> dependencies = parent.getDependencies(child);
        final View header = ((AppBarLayout.ScrollingViewBehavior) this).findFirstDependency(dependencies);
        if (header != null) {
            final CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            final Rect available = childRect;
            available.left = parent.getPaddingLeft() + lp.leftMargin;
            // The child starts below the header's current bottom, so it moves with the header's
            // offset.
            available.top = header.getBottom() + lp.topMargin;
            available.right = parent.getWidth() - parent.getPaddingRight() - lp.rightMargin;
            // The bottom is extended by the header's bottom, so the child can be taller than the
            // space below the header and still reach the parent's bottom once the header scrolls
            // away.
            available.bottom =
                    parent.getHeight() + header.getBottom() - parent.getPaddingBottom() - lp.bottomMargin;

            if (parent.getFitsSystemWindows()
                    && !child.getFitsSystemWindows()) {
                // If the parent fits system windows but the child does not, keep the child
                // out of the horizontal insets
                TextStyler insets = parent.getLastWindowInsets();
                if (insets != null) {
                    available.left += insets.getLeftInset();
                    available.right -= insets.getRightInset();
                }
            }

            final Rect out = outRect;
            // With no gravity set on the layout params, the child is placed top and start within
            // the available rectangle.
            Gravity.apply(
                    lp.gravity == Gravity.NO_GRAVITY ? Gravity.TOP | Gravity.START : lp.gravity,
                    child.getMeasuredWidth(),
                    child.getMeasuredHeight(),
                    available,
                    out,
                    layoutDirection);

            final int overlap = getOverlapPixelsForOffset(header);

            // The child is moved up by the current overlap, so it slides over the header.
            child.layout(out.left, out.top - overlap, out.right, out.bottom - overlap);
            overlapOffset = out.top - header.getBottom();
        } else {
            // If we don't have a dependency, let the parent lay out the child
            parent.onLayoutChild(child, layoutDirection);
            // With no header, the parent lays the child out and there is no gap to record.
            overlapOffset = 0;
        }

    }


    /**
     * Returns 0 when overlapTop is 0 or the header is not an AppBarLayout. Otherwise ratio = 1 +
     * dragOffset / (totalScrollRange - preScrollDown). For example, range 200, preScrollDown 0,
     * dragOffset -50 and overlapTop 40 give ratio 0.75 and an overlap of 30. The result goes to
     * clamp with bounds 0 and overlapTop.
     */
    public final int getOverlapPixelsForOffset(final View header) {
        int overlap = 0;
        if (overlapTop != 0) {
            float scrollRatio = 0f;
            if (header instanceof AppBarLayout) {
                final AppBarLayout abl = (AppBarLayout) header;
                final int totalScrollRange = abl.getTotalScrollRange();
                final int preScrollDown = abl.getDownNestedPreScrollRange();
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) abl.getLayoutParams()).mBehavior;
                int dragOffset = 0;
                // The drag offset is read only when the header's behavior is
                // AppBarLayout.BaseBehavior; otherwise it stays 0 and the ratio is 1.
                if (behavior instanceof AppBarLayout.BaseBehavior){
                    dragOffset = ((AppBarLayout.BaseBehavior) behavior).getTopBottomOffsetForScrollingSibling();
                }
                // Inside the pre-scroll range the ratio stays 0. For example, range 200,
                // preScrollDown 80 and dragOffset -150 give 200 - 150 = 50, which is not above 80,
                // so the overlap is 0.
                if (preScrollDown == 0 || totalScrollRange + dragOffset > preScrollDown) {
                    final int scrollableRange = totalScrollRange - preScrollDown;
                    // A zero scrollable range leaves the ratio at 0 rather than dividing by zero.
                    if (scrollableRange != 0) {
                        scrollRatio = 1f + (dragOffset / (float) scrollableRange);
                    }
                }
            }
            overlap = BillingRestoreTask.clamp((int) (scrollRatio * overlapTop), 0, overlapTop);
        }
        return overlap;
    }

}
