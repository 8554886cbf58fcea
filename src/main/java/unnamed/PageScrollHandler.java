/*
 * Drives the reader's scrolling from touch input and from a fling animator, keeping the horizontal
 * offset in startOffset and the vertical one in targetOffset. handleTouchEvent turns drags into
 * scrollBy calls and, on release, starts a fling when the velocity passes the minimum. Each
 * resetScroll call advances that fling one step through scrollBy and marks its end. scrollBy
 * clamps both offsets to the content bounds, pushes them to the reader, and stops the fling at an
 * edge along the reading direction. onFling jumps to a page and onScroll sets the offsets
 * directly.
 */
package unnamed;

import android.graphics.RectF;
import android.view.MotionEvent;

import com.briribex.kmpdfreader.reader.ReaderView;

public class PageScrollHandler extends ReaderScroller {
    public PageScrollHandler(ReaderView readerView) {
        super(readerView);
    }

    @Override
    public void resetScroll() {
        // While the scroller is still animating, the difference between its position and the
        // current offsets is applied as one scroll step.
        if (this.scroller.computeScrollOffset()) {
            this.scrollBy(this.scroller.getCurrX() - this.startOffset, this.scroller.getCurrY() - this.targetOffset);
            this.setScrollState(ReaderScroller.ScrollState.FLING);
            // offset is the current speed as a fraction of the maximum. Example: 4000 against a
            // maximum of 8000 gives 0.5.
            this.offset = this.scroller.getCurrVelocity() / this.maxFlingVelocity;
        } else if (this.scrollState == ReaderScroller.ScrollState.FLING) {
            this.setScrollState(ReaderScroller.ScrollState.FLINGEND);
            this.offset = 0.0F;
        }

    }

    @Override
    public boolean canScrollNext() {
        // This check gates horizontal drags: in horizontal mode, content narrower than the view
        // cannot scroll sideways.
        if (!this.readerView.isVerticalMode() && this.readerView.getContentWidth() < this.readerView.getWidth()) {
            return false;
        } else {
            return super.canScrollNext();
        }
    }

    @Override
    public boolean canScrollPrev() {
        // This check gates vertical drags: in vertical mode, content shorter than the view cannot
        // scroll up or down.
        if (this.readerView.isVerticalMode() && this.readerView.getContentHeight() < this.readerView.getHeight()) {
            return false;
        } else {
            return super.canScrollPrev();
        }
    }

    @Override
    public void onScroll(float x, float y) {
        this.startOffset = x;
        this.targetOffset = y;
    }

    @Override
    public void onFling(int pageIndex) {
        // Indexes outside 0 to page count - 1 are ignored without moving.
        if (pageIndex >= 0) {
            if (pageIndex < this.readerView.getPageCount()) {
                RectF pageRect = this.readerView.getPageRect(pageIndex);
                if (this.readerView.isVerticalMode()) {
                    // The first page scrolls to the very top, the last page aligns its bottom with
                    // the view bottom, and any other page puts its top at the view top. Example:
                    // last page bottom 5000, view height 1920, so the offset is 3080.
                    if (pageIndex == 0) {
                        this.targetOffset = 0.0F;
                    } else if (pageIndex == this.readerView.getPageCount() - 1) {
                        this.targetOffset = pageRect.bottom - this.readerView.getHeight();
                    } else {
                        this.targetOffset = pageRect.top;
                    }

                    // The cross axis is centred. Example: content width 2160, view width 1080, so
                    // the offset is 540.
                    this.startOffset = (this.readerView.getContentWidth() - this.readerView.getWidth()) / 2.0F;
                } else {
                    if (pageIndex == 0) {
                        this.startOffset = 0.0F;
                    } else if (pageIndex == this.readerView.getPageCount() - 1) {
                        this.startOffset = pageRect.right - this.readerView.getWidth();
                    } else {
                        this.startOffset = pageRect.left;
                    }

                    this.targetOffset = (this.readerView.getContentHeight() - this.readerView.getHeight()) / 2.0F;
                }

                // Clamps to 0 through content minus view size; when content is smaller than the
                // view the upper bound is negative and the result is 0.
                this.startOffset = Math.max(0.0F, Math.min(this.startOffset, this.readerView.getContentWidth() - this.readerView.getWidth()));
                this.targetOffset = Math.max(0.0F, Math.min(this.targetOffset, this.readerView.getContentHeight() - this.readerView.getHeight()));
                this.readerView.setScrollPosition(this.startOffset, this.targetOffset);
            }
        }
    }

    @Override
    public boolean handleTouchEvent(MotionEvent event) {
        boolean handled = true;
        // Every event, whatever its action, is fed to the velocity tracker so the release can
        // measure speed.
        this.velocityTracker.addMovement(event);
        switch (event.getAction()) {
            // ACTION_DOWN, ACTION_POINTER_DOWN
            case 0:
            case 5:
                // A new touch sets the drag anchor, stops any running fling and zeroes the speed
                // fraction.
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                this.scroller.abortAnimation();
                this.offset = 0.0F;
                break;
            // ACTION_UP
            case 1:
                // Units of 1000 give pixels per second, capped at maxFlingVelocity.
                this.velocityTracker.computeCurrentVelocity(1000, this.maxFlingVelocity);
                int velocityX = (int) this.velocityTracker.getXVelocity();
                int velocityY = (int) this.velocityTracker.getYVelocity();
                if (Math.abs(velocityX) > this.minFlingVelocity || Math.abs(velocityY) > this.minFlingVelocity) {
                    this.setScrollState(ReaderScroller.ScrollState.FLING);
                    // Velocities are negated because a finger moving right scrolls content toward
                    // smaller offsets. The bounds of 20000 either side are wide, and the real
                    // clamping happens in scrollBy.
                    this.scroller.fling((int) this.startOffset, (int) this.targetOffset, -velocityX, -velocityY, (int) (this.startOffset - 20000.0F), (int) (this.startOffset + 20000.0F), (int) (this.targetOffset - 20000.0F), (int) (this.targetOffset + 20000.0F));
                    this.readerView.requestLayout();
                    this.readerView.invalidate();
                    break;
                }

                // A release below the minimum fling speed ends the drag without animation.
                this.setScrollState(ReaderScroller.ScrollState.DRAGEND);
                break;
            // ACTION_MOVE; restart tracking after a new gesture or ACTION_POINTER_UP
            case 2:
                // A drag continues only when this move belongs to the same gesture as the previous
                // event and the previous action was not 6, ACTION_POINTER_UP, which touchSlop
                // holds here; otherwise the anchor is reset.
                if (this.lastEventTime == event.getDownTime() && this.touchSlop != 6) {
                    float deltaX = 0.0F;
                    float deltaY = 0.0F;
                    if (this.canScrollNext()) {
                        deltaX = -(event.getRawX() - this.downX);
                    }

                    if (this.canScrollPrev()) {
                        deltaY = -(event.getRawY() - this.downY);
                    }

                    // Moves totalling 5 pixels or less are not consumed and the anchor is kept, so
                    // small motions add up. Example: 3 right and 2 down sum to 5 and are left
                    // unhandled.
                    if (Math.abs(deltaX) + Math.abs(deltaY) <= 5.0F) {
                        handled = false;
                        break;
                    }

                    // Moving the anchor to the current point makes the next delta incremental.
                    this.downX = event.getRawX();
                    this.downY = event.getRawY();
                    this.scrollBy(deltaX, deltaY);
                    this.scroller.abortAnimation();
                    this.offset = 0.0F;
                    this.setScrollState(ReaderScroller.ScrollState.DRAGGING);
                } else {
                    this.downX = event.getRawX();
                    this.downY = event.getRawY();
                    this.scroller.abortAnimation();
                    this.offset = 0.0F;
                }
                break;
            default:
                handled = false;
        }

        // The down time and action are kept for the continuity check on the next move.
        this.lastEventTime = event.getDownTime();
        this.touchSlop = event.getAction();
        return handled;
    }

    public final void scrollBy(float deltaX, float deltaY) {
        // Each offset is clamped to 0 through content minus view size before being pushed to the
        // reader.
        this.startOffset = Math.max(0.0F, Math.min(this.startOffset + deltaX, this.readerView.getContentWidth() - this.readerView.getWidth()));
        this.targetOffset = Math.max(0.0F, Math.min(this.targetOffset + deltaY, this.readerView.getContentHeight() - this.readerView.getHeight()));
        this.readerView.setScrollPosition(this.startOffset, this.targetOffset);
        // Stop flinging once an edge of the content is reached
        if (this.readerView.isVerticalMode()) {
            // An edge counts as reached within 1 pixel; only the reading-direction axis is
            // checked.
            if (Math.abs(this.targetOffset) < 1.0F || Math.abs(this.targetOffset + this.readerView.getHeight() - this.readerView.getContentHeight()) < 1.0F) {
                this.scroller.forceFinished(true);
            }
        } else if (Math.abs(this.startOffset) < 1.0F || Math.abs(this.startOffset + this.readerView.getWidth() - this.readerView.getContentWidth()) < 1.0F) {
            this.scroller.forceFinished(true);
        }

    }
}
