// Stand-in for com.google.android.material.appbar.AppBarLayout: a vertical LinearLayout header
// whose children all scroll away (no per-child scroll flags), with its BaseBehavior (dragging
// and flinging, from appbar.behavior.HeaderBehavior) and ScrollingViewBehavior (lays a
// scrolling view out below it).
package com.google.android.material.appbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;
import java.util.List;

import appbar.behavior.HeaderBehavior;
import appbar.behavior.HeaderScrollingBehavior;

public class AppBarLayout extends LinearLayout {
    public boolean liftOnScroll;
    private boolean lifted;

    public AppBarLayout(Context context) {
        this(context, null);
    }

    public AppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    /** How far the header scrolls: the height of all its children with their margins. */
    public int getTotalScrollRange() {
        int range = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            range += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        return Math.max(0, range);
    }

    /** No child enters early on a downward scroll, so nothing pre-scrolls. */
    public int getDownNestedPreScrollRange() {
        return 0;
    }

    public int getDownNestedScrollRange() {
        return getTotalScrollRange();
    }

    public boolean isLifted() {
        return lifted;
    }

    /** Sets the lifted state; true when it changed. */
    public boolean setLiftedState(boolean lifted) {
        if (this.lifted == lifted) {
            return false;
        }
        this.lifted = lifted;
        setElevation(lifted ? 4 * getResources().getDisplayMetrics().density : 0);
        refreshDrawableState();
        return true;
    }

    /** Whether the given scrolling view is scrolled away from its top. */
    public boolean shouldLift(View scrollingView) {
        return scrollingView != null && (scrollingView.canScrollVertically(-1) || scrollingView.getScrollY() > 0);
    }

    public static class BaseBehavior<T extends AppBarLayout> extends HeaderBehavior<T> {
        /** The scrolling sibling that was last seen; it blocks dragging while it can scroll up. */
        public WeakReference<View> lastNestedScrollingChildRef;

        public BaseBehavior() {
        }

        public BaseBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public int getTopBottomOffsetForScrollingSibling() {
            return getTopAndBottomOffset();
        }

        @Override
        public int setHeaderTopBottomOffset(CoordinatorLayout parent, T header, int newOffset, int minOffset, int maxOffset) {
            int current = getTopBottomOffsetForScrollingSibling();
            int consumed = 0;
            if (minOffset != 0 && current >= minOffset && current <= maxOffset) {
                newOffset = Math.max(minOffset, Math.min(newOffset, maxOffset));
                if (current != newOffset) {
                    setTopAndBottomOffset(newOffset);
                    consumed = current - newOffset;
                }
            }
            return consumed;
        }

        /** The first child of the parent that scrolls vertically, or null. */
        public View findFirstScrollingChild(CoordinatorLayout parent) {
            for (int i = 0; i < parent.getChildCount(); i++) {
                View child = parent.getChildAt(i);
                if (child instanceof ScrollView || child instanceof AbsListView || child.isScrollContainer()) {
                    lastNestedScrollingChildRef = new WeakReference<>(child);
                    return child;
                }
            }
            return null;
        }

        /** Snaps the header to a child edge; its children carry no snap flag, so it stays put. */
        public void snapToChildIfNeeded(CoordinatorLayout parent, T header) {
        }
    }

    public static class Behavior extends BaseBehavior<AppBarLayout> {
        public Behavior() {
        }

        public Behavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }
    }

    public static class ScrollingViewBehavior extends HeaderScrollingBehavior {
        public ScrollingViewBehavior() {
        }

        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
            return dependency instanceof AppBarLayout;
        }

        /** The first AppBarLayout among the dependencies, or null. */
        public AppBarLayout findFirstDependency(List<View> views) {
            for (View view : views) {
                if (view instanceof AppBarLayout) {
                    return (AppBarLayout) view;
                }
            }
            return null;
        }
    }
}
