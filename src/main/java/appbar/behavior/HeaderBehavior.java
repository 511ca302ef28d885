/*
 * Lets the user drag an AppBarLayout header directly and fling it. onInterceptTouchEvent decides
 * on ACTION_DOWN whether a drag may start, from the last nested-scrolling child and the touch
 * position. It then intercepts once a move passes the touch slop. onTouchEvent moves the header by
 * each finger delta through scrollHeaderBy, and on ACTION_UP flings an OverScroller. FlingRunnable
 * steps that fling one animation frame at a time and snaps when it ends. Both handlers share the
 * drag flag, pointer id, last Y, velocity tracker and scroller. Several steps cast this behavior
 * to AppBarLayout.BaseBehavior and the child to AppBarLayout, so it only works in that pairing.
 */
package appbar.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.lang.ref.WeakReference;

/**
 * This class is a type of {@link ViewOffsetBehavior} which can be reused to implement behaviors
 * which scroll the content under the header of a {@link CoordinatorLayout}.
 */
public abstract class HeaderBehavior<V extends View> extends ViewOffsetBehavior<V> {

    /**
     * The pending fling step posted on the child; it is removed before a new fling starts.
     */
    public Runnable flingRunnable;
    /**
     * Created lazily on the first ACTION_UP and reused; an unfinished fling is aborted by a new
     * ACTION_DOWN.
     */
    public OverScroller scroller;

    /**
     * Set on ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL; together with the pointer id
     * it gates interception of moves.
     */
    public boolean isBeingDragged;
    /**
     * INVALID_POINTER_ID means no pointer is being tracked, so moves are ignored.
     */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    public int lastTouchY;
    /**
     * -1 means not yet read; it is loaded from ViewConfiguration on the first intercepted event.
     */
    public int touchSlop = -1;
    /**
     * Obtained when a drag starts and recycled and nulled on ACTION_UP or ACTION_CANCEL.
     */
    public VelocityTracker velocityTracker;

    public HeaderBehavior() {
    }

    public HeaderBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Offset from which {@link #scrollHeaderBy} applies a scroll. */
    public abstract int getTopBottomOffsetForScrollingSibling();

    /**
     * Passes Integer.MIN_VALUE and Integer.MAX_VALUE as bounds; FlingRunnable uses this form
     * because the scroller already limits its positions.
     */
    public int setHeaderTopBottomOffset(CoordinatorLayout parent, V header, int newOffset) {
        return setHeaderTopBottomOffset(parent, header, newOffset, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    /**
     * Turns a delta into an absolute offset: with getTopBottomOffsetForScrollingSibling() at -40 and dy 10 the requested offset is
     * -50. A positive dy moves the header further up.
     */
    public final int scrollHeaderBy(
            CoordinatorLayout parent,
            V header,
            int dy,
            int minOffset,
            int maxOffset) {
        return setHeaderTopBottomOffset(
                parent,
                header,
                getTopBottomOffsetForScrollingSibling() - dy, minOffset, maxOffset);
    }

    /**
     * Implemented by the subclass; scrollHeaderBy, the three-argument overload and FlingRunnable
     * all go through it.
     */
    public abstract int setHeaderTopBottomOffset(CoordinatorLayout parent, V header, int newOffset, int minOffset, int maxOffset);

    @Override
    public boolean onInterceptTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        // Lazy load, so the scaled slop comes from the parent's Context on first use.
        if (touchSlop < 0) {
            touchSlop = ViewConfiguration.get(parent.getContext()).getScaledTouchSlop();
        }

        // During a drag, a move is intercepted once it passes the slop from the last Y. For
        // example, with lastTouchY 100, slop 8 and y 110 the difference is 10, so the event is
        // taken. Storing y makes onTouchEvent's first delta start from there.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && isBeingDragged) {
            if (activePointerId == MotionEvent.INVALID_POINTER_ID) {
                return false;
            }
            final int pointerIndex = ev.findPointerIndex(activePointerId);
            // The active pointer is not in this event, so the move is left to the children.
            if (pointerIndex == -1) {
                return false;
            }
            final int y = (int) ev.getY(pointerIndex);
            final int yDiff = Math.abs(y - lastTouchY);
            if (yDiff > touchSlop) {
                lastTouchY = y;
                return true;
            }
        }

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                // Cleared first so a touch that does not start a drag leaves no stale pointer.
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();
                // The header can only be dragged while the last scrolling child cannot scroll up
                boolean canDrag;
                // The last nested-scrolling child is read from AppBarLayout.BaseBehavior; another
                // behavior type here throws ClassCastException.
                WeakReference<?> scrollingChildRef = ((AppBarLayout.BaseBehavior) this).lastNestedScrollingChildRef;
                if (scrollingChildRef != null) {
                    View scrollingChild = (View) scrollingChildRef.get();
                    canDrag = scrollingChild != null
                            && scrollingChild.isShown()
                            && !scrollingChild.canScrollVertically(-1);
                } else {
                    // No scrolling child has been recorded, so nothing blocks a drag.
                    canDrag = true;
                }
                // A drag also requires the touch to land inside the header's bounds.
                isBeingDragged = canDrag && parent.isPointInChildBounds(child, x, y);
                if (isBeingDragged) {
                    lastTouchY = y;
                    // ACTION_DOWN carries a single pointer, so index 0 is the one to track.
                    activePointerId = ev.getPointerId(0);

                    if (velocityTracker == null) {
                        velocityTracker = VelocityTracker.obtain();
                    }

                    // Touching during a running fling stops it and takes the whole gesture at
                    // once.
                    if (scroller != null && !scroller.isFinished()) {
                        scroller.abortAnimation();
                        return true;
                    }

                }
                break;
            }
            default:
                break;
        }

        // Every event seen here is fed to the tracker, so the fling velocity includes movement
        // from before onTouchEvent took over.
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, V child, MotionEvent ev) {
        boolean consumed = false;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                break;

            case MotionEvent.ACTION_MOVE:
                // A pointer id that is invalid or absent from this event gives -1 and the move is
                // ignored.
                final int activePointerIndex = ev.findPointerIndex(activePointerId);
                if (activePointerIndex == -1) {
                    return false;
                }
                final int y = (int) ev.getY(activePointerIndex);
                // A finger moving up gives a positive dy. For example, lastTouchY 200 and y 170
                // give dy 30, so the header is pushed 30 pixels up. The range passed runs from
                // minus the down nested scroll range to 0.
                int dy = lastTouchY - y;
                lastTouchY = y;
                scrollHeaderBy(parent, child, dy, -((AppBarLayout) child).getDownNestedScrollRange(), 0);
                break;

            case MotionEvent.ACTION_UP:
                if (velocityTracker != null) {
                    velocityTracker.addMovement(ev);
                    // Units of 1000 give velocity in pixels per second.
                    velocityTracker.computeCurrentVelocity(1000);
                    final float yvel = velocityTracker.getYVelocity(activePointerId);

                    final AppBarLayout appBarLayout = (AppBarLayout) child;
                    // The fling may travel from fully collapsed, minus the total scroll range, to
                    // fully expanded at 0.
                    int minOffset = -appBarLayout.getTotalScrollRange();
                    // A pending fling step is removed before a new fling starts, so two runnables
                    // never drive the scroller.
                    if (flingRunnable != null) {
                        child.removeCallbacks(flingRunnable);
                        flingRunnable = null;
                    }
                    if (scroller == null) {
                        scroller = new OverScroller(child.getContext());
                    }
                    // The fling runs on the Y axis only, from the current top and bottom offset
                    // with the measured Y velocity.
                    scroller.fling(
                            0,
                            getTopAndBottomOffset(),
                            0,
                            Math.round(yvel),
                            0,
                            0,
                            minOffset,
                            0);
                    // computeScrollOffset is true while the fling still has distance to cover; the
                    // runnable then advances it frame by frame.
                    if (scroller.computeScrollOffset()) {
                        flingRunnable = new FlingRunnable(parent, child);
                        child.postOnAnimation(flingRunnable);
                    } else {
                        // The fling is already over
                        AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) this;
                        // With no fling to animate, the header is snapped and the lifted state
                        // updated immediately, as FlingRunnable does when it finishes.
                        behavior.snapToChildIfNeeded(parent, appBarLayout);
                        if (appBarLayout.liftOnScroll) {
                            appBarLayout.setLiftedState(appBarLayout.shouldLift(behavior.findFirstScrollingChild(parent)));
                        }
                    }

                    // Marks the UP as handled; control then falls through to ACTION_CANCEL for the
                    // shared cleanup.
                    consumed = true;

                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Clears the drag state and releases the tracker for both ACTION_UP and
                // ACTION_CANCEL.
                isBeingDragged = false;
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                break;

            // When a pointer lifts, tracking moves to index 1 if the lifted pointer sat at index
            // 0, otherwise to index 0. Adding 0.5 before truncating rounds the new Y, so the next
            // move's delta starts from that finger.
            case MotionEvent.ACTION_POINTER_UP:
                final int pointerIndex = ev.getActionIndex();
                final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                activePointerId = ev.getPointerId(newPointerIndex);
                lastTouchY = (int) (ev.getY(newPointerIndex) + 0.5f);
                break;

            default:
                break;
        }
        // After ACTION_UP or ACTION_CANCEL the tracker is already null, so those ending events are
        // not added again here.
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        // Reports the event handled while a drag is in progress, or after a fling was started on
        // ACTION_UP.
        return consumed || isBeingDragged;
    }

    /**
     * Advances the scroller by one step per animation frame and re-posts itself until the fling
     * ends.
     */
    public class FlingRunnable implements Runnable {
        public final V child;
        public final CoordinatorLayout parent;

        public FlingRunnable(CoordinatorLayout parent, V header) {
            this.parent = parent;
            this.child = header;
        }

        @Override
        public void run() {
            // Does nothing if the scroller is missing, which ends the chain of posts.
            if (child != null && scroller != null) {
                if (scroller.computeScrollOffset()) {
                    // Each frame moves the header to the scroller's current Y; no bounds are
                    // passed because the fling was already limited to the collapse range.
                    setHeaderTopBottomOffset(parent, child, scroller.getCurrY());
                    // Post ourselves so that we run on the next animation
                    child.postOnAnimation(this);
                } else {
                    // At the end of the fling the header is snapped and, with liftOnScroll, its
                    // lifted state is recomputed from the first scrolling child.
                    AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) HeaderBehavior.this;
                    AppBarLayout appBarLayout = (AppBarLayout) child;
                    behavior.snapToChildIfNeeded(parent, appBarLayout);
                    if (appBarLayout.liftOnScroll) {
                        appBarLayout.setLiftedState(appBarLayout.shouldLift(behavior.findFirstScrollingChild(parent)));
                    }
                }
            }
        }
    }

}
