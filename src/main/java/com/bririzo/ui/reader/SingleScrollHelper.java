/*
 * Drives single-page scrolling for the reader view: finger drags move the content offsets
 * directly, and on finger up the code picks the page group to settle on and animates there with
 * the scroller. Touch-down records the current page, which the snap helpers use as their
 * reference. animateAlign starts a 500 ms scroller run and sets the JUMPING state. Each
 * computeScroll call then moves the offsets toward the scroller position through scrollBy, so
 * clamping also applies during the animation, and it reports JUMPEND once the scroller finishes.
 */
package com.bririzo.ui.reader;

import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * Keeps scrollX and scrollY, inherited from ScrollHandler, in content coordinates, and sends each
 * change to the reader view through readerView.setScrollOffset.
 */
public class SingleScrollHelper extends ScrollHandler {

    /**
     * X coordinate when pressed
     */
    private float touchX;
    /**
     * Y coordinate when pressed
     */
    private float touchY;
    /**
     * Index of current screen page
     */
    private int currentPage;
    /**
     * Holds the mode most recently passed to animateAlign: 0 aligns the page start, 1 centers the
     * page, 2 aligns the page end.
     */
    private int alignMode = 0;

    public SingleScrollHelper(ReaderView readerView) {
        super(readerView);
    }

    /**
     * In vertical mode, if the viewport bottom has passed the bottom of the current page, the end
     * of the page last recorded at touch-down or finger up is aligned with the viewport end.
     */
    void adjustVerticalPage() {
        if (readerView != null && readerView.isVerticalMode()) {
            // cur is only used to test whether the viewport has passed this page's bottom; the
            // alignment target is currentPage, set by the last touch event.
            int cur = readerView.getPageGroupIndex();
            RectF rectF = readerView.getPageGroupRect(cur);
            RectF currentSlideshowRect = rectF;
            float offsetHorizontal = scrollX;
            float offsetVertical = scrollY;
            // The viewport as a rectangle in content coordinates: its origin is the scroll offset
            // and its size is the view size, so it can be compared directly with page group rects.
            RectF readerPos = new RectF(offsetHorizontal, offsetVertical, (float) (offsetHorizontal + readerView.getWidth()), offsetVertical + readerView.getHeight());
            if (readerPos.bottom > currentSlideshowRect.bottom) {
                animateAlign(currentPage, 2);
            }
            new StringBuilder().append("1102 currentSlideshowRect {} ").append(currentSlideshowRect.toString()).append(", readerPos{} ")
                    .append(readerPos.toString());
        }
    }

    @Override
    public void computeScroll() {
        new StringBuilder().append("CPDFSingleScrollHelper computeScroll scrollState = ").append(scrollState.name());
        // While the scroller is running, the step is the difference between its position and the
        // current offset, so the offsets follow the animation even if scrollBy clamps a step.
        if (scroller.computeScrollOffset()) {
            float dx = scroller.getCurrX() - scrollX;
            float dy = scroller.getCurrY() - scrollY;
            scrollBy(dx, dy);
            // Normalizes the fling speed to the range 0 to 1 by dividing by the largest allowed
            // fling velocity.
            flingVelocity = scroller.getCurrVelocity() / maxFlingVelocity;
        } else {
            // Only a scroller run started by animateAlign (state JUMPING) ends in JUMPEND; a
            // finished scroller in any other state leaves the state unchanged.
            if (scrollState == ScrollState.JUMPING) {
                setScrollState(ScrollState.JUMPEND);
                flingVelocity = 0;
            }
        }
    }

    @Override
    public void setScrollOffset(float offsetHorizontal, float offsetVertical) {
        // Assigns the offsets with no clamping, unlike scrollBy, and does not pass them on to the
        // reader view.
        scrollX = offsetHorizontal;
        scrollY = offsetVertical;
    }

    @Override
    public boolean canScrollHorizontally() {
        // With lockCrossScroll set, vertical mode moves only on the Y axis; canScrollVertically
        // applies the same rule to X in horizontal mode.
        if (readerView.lockCrossScroll && readerView.isVerticalMode()) {
            return false;
        }
        return super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        if (readerView.lockCrossScroll && !readerView.isVerticalMode()) {
            return false;
        }
        return super.canScrollVertically();
    }

    @Override
    public void scrollBy(float dx, float dy) {
        new StringBuilder().append("1102 dx == ").append(dx).append(" && dy == ").append(dy).append(" scrollState = ")
                .append(scrollState.name());
        // Clamps each offset to the range 0 to content size minus view size. For example, with
        // content height 3000, view height 1000, scrollY 1900 and dy 300, min(2200, 2000) gives
        // 2000. If the content is smaller than the view, the upper bound is negative and max(0, …)
        // pins the offset at 0.
        scrollX = Math.max(0, Math.min(scrollX + dx, readerView.getContentWidth() - readerView.getWidth()));
        scrollY = Math.max(0, Math.min(scrollY + dy, readerView.getContentHeight() - readerView.getHeight()));
        new StringBuilder().append("1102 offsetHorizontal=").append(scrollX).append(",offsetVertical=").append(scrollY);
        readerView.setScrollOffset(scrollX, scrollY);
    }

    @Override
    public void scrollToPage(int pageIndex) {
        // Converts the page index to a page group index before checking it; an invalid group makes
        // the call do nothing.
        int cpdf_page_index = readerView.toPageGroupIndex(pageIndex);
        if (!readerView.isPageValid(cpdf_page_index)) {
            return;
        }
        RectF pageRect = readerView.getPageGroupRect(cpdf_page_index);
        boolean isVertical = readerView.isVerticalMode();
        int width = readerView.getWidth(), height = readerView.getHeight();
        int offX = 0, offY = 0;
        if (isVertical) {
            // Centers the page along the reading axis using integer division of the view size. For
            // example, with page centerY 2500, height 1000 and scrollY 0, offY is 2000, and
            // scrollBy moves there at once with no animation.
            offY = (int) (pageRect.centerY() - height / 2 - scrollY);
        } else {
            offX = (int) (pageRect.centerX() - width / 2 - scrollX);
        }
        scrollBy(offX, offY);
    }

    @Override
    public void scrollToPage(int pageIndex, Point point) {
        // Delegates to the single-argument overload, so the move is a jump that centers the page.
        scrollToPage(pageIndex);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event is fed to the velocity tracker, including the down event, so the velocity
        // computed at ACTION_UP covers the whole gesture.
        velocityTracker.addMovement(event);
        boolean isConsume = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_POINTER_DOWN:
                // Raw screen coordinates are used for drag deltas, so they do not change as the
                // content under the finger moves.
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                touchX = event.getX();
                touchY = event.getY();
                // A new touch stops any running fling or align animation, and the page under the
                // finger is recorded. The snap on finger up uses the page current at that moment.
                scroller.abortAnimation();
                flingVelocity = 0;
                currentPage = readerView.getPageGroupIndex();
                isConsume = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Drags only when this event belongs to the same gesture as the previous one and
                // the previous event was not a pointer lifting. Otherwise the else branch resets
                // the touch baseline and page, which prevents a jump when the tracked finger
                // changes.
                if (downTime == event.getDownTime() && lastAction != MotionEvent.ACTION_POINTER_UP) {
                    // Deltas are negated because content follows the finger. A finger moving right
                    // by 20 px lowers scrollX by 20.
                    float dx = canScrollHorizontally() ? -(event.getRawX() - lastTouchX) : 0;
                    float dy = canScrollVertically() ? -(event.getRawY() - lastTouchY) : 0;
                    // There is a probability that the finger thickness is not exhausted when it is pressed
                    if (Math.abs(dx) + Math.abs(dy) <= 5) {
                        // Movements of 5 px or less in the first 100 ms are ignored. lastTouchX
                        // and lastTouchY are not updated in that case, so small moves add up until
                        // they pass the threshold.
                        if (event.getEventTime() - event.getDownTime() <= 100) {
                            break;
                        }
                    }
                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                    setScrollState(ScrollState.DRAGGING);
                    scrollBy(dx, dy);
                    // Cancels any animation after each drag step, so the scroller cannot pull
                    // against the finger.
                    scroller.abortAnimation();
                    flingVelocity = 0;
                } else {
                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                    touchX = event.getX();
                    touchY = event.getY();
                    scroller.abortAnimation();
                    flingVelocity = 0;
                    currentPage = readerView.getPageGroupIndex();
                }
                isConsume = true;
                break;
            case MotionEvent.ACTION_UP:
                // Velocity in pixels per second, capped at maxFlingVelocity. Velocity on an axis
                // that cannot scroll counts as zero.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int flingVelocityX = canScrollHorizontally() ? (int) velocityTracker.getXVelocity() : 0;
                int flingVelocityY = canScrollVertically() ? (int) velocityTracker.getYVelocity() : 0;
                int cur = readerView.getPageGroupIndex();
                // Reads the page again at finger up rather than using the touch-down value, so the
                // snap is chosen relative to the page shown after the drag.
                currentPage = cur;
                RectF rectF = readerView.getPageGroupRect(cur);
                RectF currentSlideshowRect = rectF;
                float offsetHorizontal = scrollX;
                float offsetVertical = scrollY;
                RectF readerPos = new RectF(offsetHorizontal, offsetVertical, (float) (offsetHorizontal + readerView.getWidth()), offsetVertical + readerView.getHeight());
                if (readerView.isVerticalMode()) {
                    // A positive Y velocity means the finger moved down, toward earlier pages. If
                    // the current page's top is also below the viewport top, the previous page is
                    // partly visible, so its end is aligned. Math.max keeps the index at 0 or
                    // above.
                    if (flingVelocityY > minFlingVelocity && currentSlideshowRect.top > readerPos.top) {
                        new StringBuilder().append("1031 ACTION UP 1 slideshowIndex : ").append(cur);
                        animateAlign(Math.max(currentPage - 1, 0), 2);
                    } else if (-flingVelocityY > minFlingVelocity && currentSlideshowRect.bottom < readerPos.bottom) {
                        if ((currentPage + 1) >= readerView.getPageCount()) {
                            new StringBuilder().append("1031 ACTION UP 2 slideshowIndex : ").append(cur);
                            animateAlign(readerView.getPageCount() - 1, 0);
                        } else {
                            new StringBuilder().append("1031 ACTION UP 3 slideshowIndex : ").append(cur);
                            animateAlign(currentPage + 1, 0);
                        }
                    } else {
                        if (currentSlideshowRect.top > readerPos.top) {
                            if (readerView.isPageValid(currentPage - 1)) {
                                // Without a fling, the page whose center is nearer the viewport
                                // center wins. For example, with scrollY 1000 and height 1000,
                                // cert is 1500. A current center of 1900 against a previous center
                                // of 900 gives 400 versus 600, so the current page's start is
                                // aligned.
                                float cert = scrollY + readerView.getHeight() / 2;
                                RectF rec = readerView.getPageGroupRect(currentPage - 1);
                                if (Math.abs((currentSlideshowRect.centerY() - cert)) < Math.abs((rec.centerY() - cert))) {
                                    new StringBuilder().append("1031 ACTION UP 4 slideshowIndex : ").append(cur);
                                    animateAlign(currentPage, 0);
                                } else {
                                    new StringBuilder().append("1031 ACTION UP 5 slideshowIndex : ").append(cur);
                                    animateAlign(currentPage - 1, 2);
                                }
                            } else {
                                // When there is no previous page, the current page's start is
                                // aligned, which brings back the top edge shown past the first
                                // page.
                                new StringBuilder().append("1031 ACTION UP 6 slideshowIndex : ").append(cur);
                                animateAlign(currentPage, 0);
                            }
                        } else if (currentSlideshowRect.bottom < readerPos.bottom) {
                            if (readerView.isPageValid(currentPage + 1)) {
                                float cert = scrollY + readerView.getHeight() / 2;
                                RectF rec = readerView.getPageGroupRect(currentPage + 1);
                                if (Math.abs((currentSlideshowRect.centerY() - cert)) < Math.abs((rec.centerY() - cert)))
                                {
                                    new StringBuilder().append("1031 ACTION UP 7 slideshowIndex : ").append(cur);
                                    animateAlign(currentPage, 2);
                                } else {
                                    new StringBuilder().append("1031 ACTION UP 8 slideshowIndex : ").append(cur);
                                    animateAlign(currentPage + 1, 0);
                                }
                            } else {
                                new StringBuilder().append("1031 ACTION UP 9 slideshowIndex : ").append(cur);
                                // When there is no next page, the current page's end is aligned,
                                // so the last page snaps back to its bottom.
                                animateAlign(currentPage, 2);
                            }
                        } else {
                            new StringBuilder().append("1031 ACTION UP 10 slideshowIndex : ").append(cur);
                            // The page covers the whole viewport, so no snap is needed. A finished
                            // drag is only marked DRAGEND when the state is still DRAGGING.
                            if (scrollState == ScrollState.DRAGGING) {
                                new StringBuilder().append("1031 ACTION UP 11 slideshowIndex : ").append(cur);
                                setScrollState(ScrollState.DRAGEND);
                            }
                        }
                    }
                } else {
                    // Horizontal mode mirrors the vertical rules, using left, right and centerX in
                    // place of top, bottom and centerY.
                    if (flingVelocityX > minFlingVelocity && currentSlideshowRect.left > readerPos.left) {
                        animateAlign(Math.max(currentPage - 1, 0), 2);
                        // 横向时向右甩页逻辑尾页的处理：判断滑动停下来的时候是否最后一页，是，则启用校正
                    } else if (-flingVelocityX > minFlingVelocity && currentSlideshowRect.right < readerPos.right) {
                        if ((currentPage + 1) >= readerView.getPageCount()) {
                            new StringBuilder().append("1102 ACTION UP 3.1 slideshowIndex : ").append(cur);
                            animateAlign(readerView.getPageCount() - 1, 0);
                        } else {
                            new StringBuilder().append("1102 ACTION UP 3.2slideshowIndex : ").append(cur);
                            animateAlign(currentPage + 1, 0);
                        }
                    } else if (currentSlideshowRect.left > readerPos.left) {
                        if (readerView.isPageValid(currentPage - 1)) {
                            float cert = scrollX + readerView.getWidth() / 2;
                            RectF rec = readerView.getPageGroupRect(currentPage - 1);
                            if (Math.abs((currentSlideshowRect.centerX() - cert)) < Math.abs((rec.centerX() - cert)))
                            {
                                animateAlign(currentPage, 0);
                            } else {
                                animateAlign(currentPage - 1, 2);
                            }
                        } else {
                            animateAlign(currentPage, 0);
                        }
                    } else if (currentSlideshowRect.right < readerPos.right) {
                        if (readerView.isPageValid(currentPage + 1)) {
                            float cert = scrollX + readerView.getWidth() / 2;
                            RectF rec = readerView.getPageGroupRect(currentPage + 1);
                            if (Math.abs((currentSlideshowRect.centerX() - cert)) < Math.abs((rec.centerX() - cert)))
                            {
                                animateAlign(currentPage, 2);
                            } else {
                                animateAlign(currentPage + 1, 0);
                            }
                        } else {
                            animateAlign(currentPage, 2);
                        }
                    } else {
                        // Unlike the vertical branch, this sets DRAGEND without checking for a
                        // DRAGGING state first.
                        setScrollState(ScrollState.DRAGEND);
                    }
                }
                isConsume = true;
                break;
            default:
                break;
        }
        // Recorded after every event, including unhandled actions, for the same-gesture test in
        // ACTION_MOVE.
        downTime = event.getDownTime();
        lastAction = event.getAction();
        return isConsume;
    }

    /**
     * Scroll to the correct position when finger is up
     */
    private void animateAlign(int pageIndex, int mode) {
        new StringBuilder().append("1102 enter setDisplaySlideshowByAnimation  slideshowIndex : ").append(pageIndex);
        // An invalid target leaves both the state and the offsets unchanged, so no JUMPING state
        // starts without a scroller run.
        if (!readerView.isPageValid(pageIndex)) {
            new StringBuilder().append("1031 setDisplaySlideshowByAnimation return slideshowIndex : ").append(pageIndex);
            return;
        }
        setScrollState(ScrollState.JUMPING);
        RectF pageRect = readerView.getPageGroupRect(pageIndex);
        boolean isVertical = readerView.isVerticalMode();
        int width = readerView.getWidth(), height = readerView.getHeight();
        float offScreen = 0, adjAlignment = 0, dxScreen = 0, dyScreen = 0;
        alignMode = mode;
        switch (mode) {
            // align the start of the page
            case 0:
                if (isVertical) {
                    // A page shorter than the view is centered, not top-aligned. For example, with
                    // page top 1200, height 1400, view 1000 and scrollY 900, the target is 1200
                    // and the step is 300. A page 800 tall centered at 1600 targets 1100.
                    offScreen = pageRect.height() < height ? pageRect.centerY() - height / 2 : pageRect.top;
                    adjAlignment = scrollY;
                    dyScreen = offScreen - adjAlignment;
                } else {
                    offScreen = pageRect.width() < width ? pageRect.centerX() - width / 2 : pageRect.left;
                    adjAlignment = scrollX;
                    dxScreen = offScreen - adjAlignment;
                }
                break;
            // center the page
            case 1:
                if (isVertical) {
                    offScreen = pageRect.centerY() - height / 2;
                    adjAlignment = scrollY;
                    dyScreen = offScreen - adjAlignment;
                } else {
                    offScreen = pageRect.centerX() - width / 2;
                    adjAlignment = scrollX;
                    dxScreen = offScreen - adjAlignment;
                }
                break;
            // align the end of the page
            case 2:
                if (isVertical) {
                    // Puts the page bottom at the viewport bottom. For example, a bottom of 2600
                    // with view height 1000 targets scrollY 1600. A page shorter than the view is
                    // centered as in mode 0.
                    offScreen = pageRect.height() < height ? pageRect.centerY() - height / 2 : pageRect.bottom - height;
                    adjAlignment = scrollY;
                    dyScreen = offScreen - adjAlignment;
                } else {
                    offScreen = pageRect.width() < width ? pageRect.centerX() - width / 2 : pageRect.right - width;
                    adjAlignment = scrollX;
                    dxScreen = offScreen - adjAlignment;
                }
                break;
            default:
                break;
        }
        new StringBuilder().append("1102 setDisplaySlideshowByAnimation offsetHorizontal=").append(scrollX)
                .append(",offsetVertical=").append(scrollY).append(",offsetX=").append((int) dxScreen).append(",offsetY=").append((int) dyScreen);
        // Float offsets and deltas are truncated to int for the scroller, so the final position
        // can differ from the float target by less than one pixel on each axis.
        scroller.startScroll((int) scrollX, (int) scrollY, (int) dxScreen, (int) dyScreen, 500);
        // Requests a new layout and redraw of the reader view after the scroller run has started.
        readerView.requestLayout();
        readerView.invalidate();
    }
}
