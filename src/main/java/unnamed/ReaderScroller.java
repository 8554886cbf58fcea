/*
 * Base for the reader view's scrolling. It holds a Scroller, a VelocityTracker and the touch and
 * fling thresholds taken from the system ViewConfiguration, plus fields for the touch-down
 * position and offsets. Subclasses implement touch handling, scrolling, flinging and reset, and
 * report each phase through setScrollState, which stores the state and forwards it to the
 * ScrollListener. Animations stop through stopScroll or on a configuration change.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import androidx.core.view.ViewConfigurationCompat;

import com.briribex.kmpdfreader.reader.ReaderView;

public abstract class ReaderScroller {
    public ReaderView readerView;
    public Context context;
    public Scroller scroller;
    public ScrollState scrollState;


    public VelocityTracker velocityTracker;

    public float downX;
    public float downY;
    public float offset = 0.0f;
    public float startOffset = 0.0f;
    public float targetOffset= 0.0f;
    public long lastEventTime=0;
    /**
     * Starts at 3; the constructor replaces it with the scaled paging slop.
     */
    public int touchSlop = 3;
    public int maxFlingVelocity;
    public int minFlingVelocity;

    /**
     * Three start/end pairs; setScrollState maps each value to one listener callback.
     */
    public enum ScrollState {
        DRAGGING, DRAGEND, FLING, FLINGEND, JUMPING, JUMPEND
    }

    public float getOffset() {
        return offset;
    }

    /**
     * readerView must be non-null, since its context builds the Scroller and reads the
     * configuration values.
     */
    public ReaderScroller(ReaderView readerView) {
        this.readerView = readerView;
        this.context = readerView.getContext();
        this.scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(configuration);
        velocityTracker = VelocityTracker.obtain();
        // Both fling limits are scaled for screen density, in pixels per second.
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public abstract void onScroll(float moveOffset, float xvel);

    public abstract void onFling(int direction);

    public abstract boolean handleTouchEvent(MotionEvent e);

    /**
     * Both default to true; subclasses can override them to stop scrolling in either direction.
     */
    public boolean canScrollPrev() {
        return true;
    }

    public boolean canScrollNext() {
        return true;
    }

    public void stopScroll() {
        if (scroller != null) {
            scroller.abortAnimation();
        }
    }

    public void onConfigurationChanged(Configuration config) {
        scroller.abortAnimation();
    }

    public interface ScrollListener {
        void onDragStart();
        void onDragEnd();
        void onFling2();
        void onFlingEnd();
        void onJump();
        void onJumpEnd();
    }

    public ScrollListener listener;

    public void setListener(ScrollListener l) {
        listener = l;
    }

    public void setScrollState(ScrollState scrollState) {
        // The state is stored before the callback, so a listener reading scrollState sees the new
        // value; setting the same state twice fires the callback twice.
        this.scrollState = scrollState;
        if (listener != null) {
            // A null scrollState throws NullPointerException here when a listener is set, because
            // a Java switch on a null enum throws.
            switch (scrollState) {
                case DRAGGING:
                    listener.onDragStart();
                    break;
                case DRAGEND:
                    listener.onDragEnd();
                    break;
                case FLING:
                    listener.onFling2();
                    break;
                case FLINGEND:
                    listener.onFlingEnd();
                    break;
                case JUMPING:
                    listener.onJump();
                    break;
                case JUMPEND:
                    listener.onJumpEnd();
                    break;
                default:
                    break;
            }
        }
    }

    public abstract void resetScroll();
}
