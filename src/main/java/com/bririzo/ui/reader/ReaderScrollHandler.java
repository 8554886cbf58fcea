/*
 * Drives ReaderView scrolling from touch input: drags move the offset directly, a fast release
 * starts a Scroller fling, and computeScroll advances that fling frame by frame. Every movement
 * goes through scrollBy, which clamps the offsets to the content bounds, pushes them to
 * readerView.setScrollOffset and ends the fling at either edge of the main axis. The vertical or
 * horizontal reading mode decides which axis may scroll, which edge stops a fling and how
 * scrollToPage aligns a page. State changes are reported through the inherited setScrollState, and
 * onTouchEvent depends on the downTime and lastAction recorded from the previous event.
 */
package com.bririzo.ui.reader;

import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

public class ReaderScrollHandler extends ScrollHandler {

    /**
     * Per-step movement in pixels at or below which a step counts as no movement.
     */
    private final float scrollSlop = 0.1f;
    /**
     * Threshold on flingVelocity, a fraction of maxFlingVelocity; with a maximum of 8000 px/s a
     * fling ends below 40 px/s.
     */
    private final float minVelocity = 0.005f;
    /**
     * Page shown when the current gesture went down.
     */
    private int dragStartPage;

    public ReaderScrollHandler(ReaderView readerView){
        super(readerView);
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset is true while the fling animation is still running and advances the
        // scroller to the current frame.
        if (scroller.computeScrollOffset()) {
            float diffX = scroller.getCurrX() - scrollX;
            float diffY =  scroller.getCurrY() - scrollY;
            // A step is applied if it is larger than the slop, if the state is not FLING, or if
            // the fling is still fast; a tiny step during a slow fling ends it instead.
            if(Math.abs(diffX) > scrollSlop || Math.abs(diffY) > scrollSlop|| scrollState != ScrollState.FLING || flingVelocity >= minVelocity){
                scrollBy(diffX, diffY);
                // Normalised speed, e.g. 400 px/s against a maximum of 8000 px/s gives 0.05, still
                // above minVelocity.
                flingVelocity = scroller.getCurrVelocity() / maxFlingVelocity;
                if (flingVelocity < minVelocity){
                    setScrollState(ScrollState.FLINGEND);
                    flingVelocity = 0.0f;
                }else{
                    setScrollState(ScrollState.FLING);
                }
            }else{
                setScrollState(ScrollState.FLINGEND);
                flingVelocity = 0.0f;
            }
        } else if (scrollState == ScrollState.FLING) {
            setScrollState(ScrollState.FLINGEND);
            flingVelocity = 0.0f;
        }
    }

    @Override
    public void setScrollOffset(float x, float y) {
        // Only records the offsets, without clamping or notifying readerView, so the handler stays
        // in sync with offsets set elsewhere.
        scrollX = x;
        scrollY = y;
    }

    @Override
    public boolean canScrollHorizontally() {
        // lockCrossScroll pins the cross axis, which is horizontal in vertical mode.
        if(readerView.lockCrossScroll && readerView.isVerticalMode()){
            return false;
        }
        // In horizontal mode content narrower than the view cannot scroll sideways; in vertical
        // mode a narrower width is left to the base rule.
        if(!readerView.isVerticalMode()){
            float viewWidth = readerView.getWidth();
            if(readerView.getContentWidth() < viewWidth){
                return false;
            }
        }
        return super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        if(readerView.lockCrossScroll && !readerView.isVerticalMode()){
            return false;
        }
        if(readerView.isVerticalMode() ){
            float viewHeight = readerView.getHeight();
            if(readerView.getContentHeight() < viewHeight){
                return false;
            }
        }
        return super.canScrollVertically();
    }

    @Override
    public void scrollBy(float diffX, float diffY) {
        // A step within the slop while not flinging reports NOSCROLL and leaves the offsets
        // untouched; drags reset flingVelocity to 0, so tiny drag steps land here too.
        if(Math.abs(diffX) <= scrollSlop && Math.abs(diffY) <= scrollSlop && flingVelocity < minVelocity){
            setScrollState(ScrollState.NOSCROLL);
            return;
        }
        // min before max makes content smaller than the view clamp to 0, e.g. content 900 and view
        // 1000 gives min(x, -100) and then 0.
        scrollX = Math.max(0, Math.min(scrollX + diffX, readerView.getContentWidth() - readerView.getWidth()));
        scrollY = Math.max(0, Math.min(scrollY + diffY, readerView.getContentHeight() - readerView.getHeight()));
        readerView.setScrollOffset(scrollX, scrollY);

        // stop the fling once the content edge is reached
        if(readerView.isVerticalMode()){
            // Within 1 px of the start or end of the main axis the scroller is force-finished,
            // which lets computeScroll report FLINGEND on the next frame.
            if (Math.abs(scrollY) < 1f || Math.abs(scrollY + readerView.getHeight() - readerView.getContentHeight()) < 1f) {
                scroller.forceFinished(true);
            }
        }else{
            if (Math.abs(scrollX) < 1f || Math.abs(scrollX + readerView.getWidth() - readerView.getContentWidth()) < 1f) {
                scroller.forceFinished(true);
            }
        }
    }

    @Override
    public void scrollToPage(int page) {
        // A null point selects the default alignment for the page.
        scrollToPage(page, null);
    }

    @Override
    public void scrollToPage(int page, Point pagePoint) {
        // Out-of-range pages are ignored without changing the offset or the state.
        if (page >= 0 && page < readerView.getPageCount()) {
            RectF pageSize =  readerView.getPageRect(page);
            // Vertical mode: by default the first page starts at 0, the last page's bottom meets
            // the view's bottom, and other pages put their top at the view's top, all centred
            // horizontally; a pagePoint is instead taken relative to the page rect's top-left
            // corner.
            if (readerView.isVerticalMode()) {
                if (page == 0) {
                    if(pagePoint != null) {
                        // The first page uses 0 rather than pageSize.top as the vertical origin.
                        scrollY =  0 + pagePoint.y;
                        scrollX = pageSize.left + pagePoint.x;
                    }else {
                        scrollY = 0;
                        scrollX = (readerView.getContentWidth() - readerView.getWidth()) / 2.0f;
                    }
                } else if (page == readerView.getPageCount() - 1) {
                    if(pagePoint != null) {
                        scrollY =  pageSize.top + pagePoint.y;
                        scrollX = pageSize.left + pagePoint.x;
                    }else {
                        // E.g. a last page ending at 5000 in a 1200 px high view gives scrollY
                        // 3800.
                        scrollY = pageSize.bottom - readerView.getHeight();
                        scrollX = (readerView.getContentWidth() - readerView.getWidth()) / 2.0f;
                    }
                } else {
                    if(pagePoint != null) {
                        scrollY =  pageSize.top + pagePoint.y;
                        scrollX = pageSize.left + pagePoint.x;
                    }else {
                        scrollY = pageSize.top;
                        scrollX = (readerView.getContentWidth() - readerView.getWidth()) / 2.0f;
                    }
                }
            } else {
                // Horizontal mode mirrors the vertical rules: pages align on the left edge, or the
                // right edge for the last page, and are centred vertically.
                if (page == 0) {
                    if(pagePoint != null) {
                        scrollY =  pageSize.top + pagePoint.y;
                        scrollX = pageSize.left + pagePoint.x;
                    }else {
                        scrollX = 0;
                        scrollY = (readerView.getContentHeight() - readerView.getHeight()) / 2.0f;
                    }
                } else if (page == readerView.getPageCount() - 1) {
                    if(pagePoint != null) {
                        scrollY =  pageSize.top + pagePoint.y;
                        scrollX = pageSize.left + pagePoint.x;
                    }else {
                        scrollX = pageSize.right - readerView.getWidth();
                        scrollY = (readerView.getContentHeight() - readerView.getHeight()) / 2.0f;
                    }
                } else {
                    if(pagePoint != null) {
                        scrollY =  pageSize.top + pagePoint.y;
                        scrollX = pageSize.left + pagePoint.x;
                    }else {
                        scrollX = pageSize.left;
                        scrollY = (readerView.getContentHeight() - readerView.getHeight()) / 2.0f;
                    }
                }
            }
            // The target is clamped like scrollBy, so a page near the end cannot scroll past the
            // content.
            scrollX = Math.max(0, Math.min(scrollX, readerView.getContentWidth() - readerView.getWidth()));
            scrollY = Math.max(0, Math.min(scrollY, readerView.getContentHeight() - readerView.getHeight()));
            // The jump is applied at once, with no animation and no scroll-state change.
            readerView.setScrollOffset(scrollX, scrollY);
        }
    }

    /**
     * Returns true for down, move and up events so the view keeps receiving the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handle = false;
        // Page from when the gesture went down, so ACTION_UP can tell whether the drag changed the page.
        int oldPage = dragStartPage;
        // Every event is fed to the tracker so that ACTION_UP can compute the release velocity.
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            // A new touch re-anchors the last position and stops any running fling.
            case MotionEvent.ACTION_POINTER_DOWN: {
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                // Absolute raw coordinates of the down point, compared at ACTION_UP to tell a drag
                // from a tap.
                downRawX = Math.abs(event.getRawX());
                downRawY = Math.abs(event.getRawY());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    dragStartPage = readerView.getPageNum();
                }
                scroller.abortAnimation();
                flingVelocity = 0.0f;
                handle = true;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A move from a different gesture than the previous event, or right after a
                // pointer went up, only re-anchors; scrolling from the stale lastTouch would make
                // the content jump.
                if(downTime != event.getDownTime() || lastAction == MotionEvent.ACTION_POINTER_UP) {
                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                    scroller.abortAnimation();
                    flingVelocity = 0.0f;
                    handle = true;
                    break;
                }

                // The finger delta is negated because content follows the finger: dragging down 30
                // px gives diffY -30 and scrolls toward the top. A locked axis contributes 0.
                float diffX = canScrollHorizontally() ? -(event.getRawX() - lastTouchX) : 0.0f;
                float diffY = canScrollVertically() ? -(event.getRawY() - lastTouchY) : 0.0f;
                // ignore tiny movements right after the touch went down
                if(Math.abs(diffX) + Math.abs(diffY) <= 5.0f &&  event.getEventTime() -  event.getDownTime() <= 100){
                    break;
                }

                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();

                scrollBy(diffX, diffY);
                scroller.abortAnimation();
                flingVelocity = 0.0f;
                setScrollState(ScrollState.DRAGGING);
                handle = true;
                break;
            }
            case MotionEvent.ACTION_UP: {
                // Velocity is computed in pixels per second and capped at maxFlingVelocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocityX = (canScrollHorizontally() ? (int)velocityTracker.getXVelocity() : 0);
                int velocityY = (canScrollVertically() ? (int)velocityTracker.getYVelocity() : 0);
                // A fling starts if either axis beats the system minimum; when the drag already
                // changed the page, DRAGEND is reported instead of FLING, though the fling still
                // runs.
                if (Math.abs(velocityX) > minFlingVelocity || Math.abs(velocityY) > minFlingVelocity) {
                    if (oldPage != readerView.getPageNum()) {
                        setScrollState(ScrollState.DRAGEND);
                    } else {
                        setScrollState(ScrollState.FLING);
                    }
                    // Velocity is negated to match the drag direction, and the ±20000 px bounds
                    // are loose because scrollBy clamps and stops at the real edges.
                    scroller.fling(
                            (int)scrollX,
                            (int)scrollY, -velocityX, -velocityY,
                            (int)(scrollX - 20000f),
                            (int)(scrollX + 20000f),
                            (int)(scrollY - 20000f),
                            (int)(scrollY + 20000f)
                    );
                    // Seeds flingVelocity so the first computeScroll frame does not end the fling
                    // as too slow.
                    flingVelocity = scroller.getCurrVelocity() / maxFlingVelocity;
                    readerView.requestLayout();
                    readerView.invalidate();
                } else {
                    // Slow release: only movement farther than touchSlop from the down point
                    // counts as a drag end, so a tap leaves the state unchanged.
                    float distanceX = Math.abs(event.getRawX()) - downRawX;
                    float distanceY = Math.abs(event.getRawY()) - downRawY;
                    distance = Math.sqrt(distanceX * distanceX + distanceY * distanceY);
                    if (distance > touchSlop) {
                        downRawX = 0.0f;
                        downRawY = 0.0f;
                        setScrollState(ScrollState.DRAGEND);
                    }
                }
                handle = true;
                break;
            }
            default:
                break;
        }
        // Recorded for the next ACTION_MOVE to detect a new gesture or a preceding pointer up.
        downTime = event.getDownTime();
        lastAction = event.getAction();
        return handle;
    }
}
