/*
 * Abstract base for ReaderView scrolling that holds the state shared with subclasses: the scroll
 * offsets, the last touch position, the current fling speed and Android's Scroller and
 * VelocityTracker. Movement thresholds come from ViewConfiguration for the view's context.
 * Subclasses implement touch handling, flings and page jumps, and report each state change through
 * setScrollState, which maps each ScrollState value to one ScrollListener callback.
 */
package com.bririzo.ui.reader;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

public abstract class ScrollHandler {

    public enum ScrollState{
        DRAGGING,
        DRAGEND,
        FLING,
        FLINGEND,
        JUMPING,
        JUMPEND,
        NOSCROLL,
    }

    /**
     * Starts as DRAGEND, so no gesture is considered in progress.
     */
    protected ScrollState scrollState = ScrollState.DRAGEND;

    protected ReaderView readerView;

    protected Context context;

    protected ScrollListener scrollListener;

    protected Scroller scroller;

    protected VelocityTracker velocityTracker;

    protected float touchSlop;

    protected int maxFlingVelocity;

    protected int minFlingVelocity;

    /**
     * Current fling speed as a fraction of maxFlingVelocity, 0 when no fling runs.
     */
    protected float flingVelocity = 0.0f;

    protected float lastTouchX;

    protected float lastTouchY;

    protected float scrollX = 0;

    protected float scrollY = 0;

    protected long downTime = 0;
    /**
     * ACTION_CANCEL as the start value means the first move is not treated as following a pointer
     * up.
     */
    protected int lastAction = MotionEvent.ACTION_CANCEL;

    protected double distance = 0.0f;
    protected float downRawX = 0;
    protected float downRawY = 0;

    public ScrollHandler(ReaderView readerView){
        this.readerView = readerView;
        this.context = readerView.getContext();
        this.scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        // Thresholds from ViewConfiguration are in pixels scaled for the display density.
        this.touchSlop = configuration.getScaledTouchSlop();
        this.velocityTracker = VelocityTracker.obtain();
        this.maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        this.minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    }

    public abstract void computeScroll();

    public abstract void setScrollOffset(float x, float y);

    /**
     * By default both axes may scroll; subclasses narrow this per reading mode.
     */
    public boolean canScrollHorizontally(){
        return true;
    }

    public boolean canScrollVertically(){
        return true;
    }

    /**
     * Stops the scroller without changing scrollState or notifying the listener.
     */
    public void stopScroll(){
        if(scroller != null){
            scroller.abortAnimation();
        }
    }

    public abstract void scrollBy(float diffX, float diffY);

    public abstract void scrollToPage(int page);

    public abstract void scrollToPage(int page, Point pagePoint);

    public void onConfigurationChanged(Configuration newConfig){
        scroller.abortAnimation();
    }

    public abstract boolean onTouchEvent(MotionEvent event);

    public void setScrollListener(ScrollListener scrollListener){
        this.scrollListener = scrollListener;
    }

    /**
     * The state is stored even without a listener, and the callback fires on every call, including
     * repeats of the same state.
     */
    protected void setScrollState(ScrollState state){
        this.scrollState = state;
        if(this.scrollListener != null){
            switch (state){
                case DRAGGING:
                    scrollListener.onDragging();
                    break;
                case DRAGEND:
                    scrollListener.onDragEnd();
                    break;
                case FLING:
                    scrollListener.onFling();
                    break;
                case FLINGEND:
                    scrollListener.onFlingEnd();
                    break;
                case JUMPING:
                    scrollListener.onJumping();
                    break;
                case JUMPEND:
                    scrollListener.onJumpEnd();
                    break;
                case NOSCROLL:
                    scrollListener.onNoScroll();
                    break;
            }
        }
    }

    interface ScrollListener{

        void onDragging();

        void onDragEnd();

        void onFling();

        void onFlingEnd();

        void onJumping();

        void onJumpEnd();

        void onNoScroll();
    }

}
