/*
 * Implements a bottom panel that the user drags vertically by a handle icon drawn at its top
 * center. The vertical position lives in currentOffsetY: layout replaces the top edge the parent
 * gives with it, and touch moves shift it by the finger's raw screen delta and then request a new
 * layout. recalculateLayout resets the offset so the panel shows peekHeight above the screen
 * bottom and clears the handle touch zone, which the next layout rebuilds. Upward drags stop once
 * the visible height exceeds four fifths of the screen, and dragging down near the bottom calls
 * closeCallBack.
 */
package com.veldarel.pdfreaderpro.screenui.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.veldarel.pdfreaderpro.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import unnamed.AnimationUtils;
import unnamed.DimensionUtils;

public final class TouchInterceptor extends View {

    /**
     * Invoked on every ACTION_DOWN, whether or not the touch starts a drag.
     */
    private Function0<Unit> clickCallBack;
    /**
     * Invoked during a move when the panel is nearly collapsed and the finger moves down; it can
     * fire on several consecutive moves.
     */
    private Function0<Unit> closeCallBack;

    private final float handleTopMargin = 10f;

    //私有控制变量
    private final int minHandleHeight = 50;
    /**
     * The touch zone is this many handle icon heights tall.
     */
    private final int touchZoneMultiplier = 3;
    private Rect handleBounds = new Rect();
    /**
     * Top edge in parent coordinates; -1 means not yet set, so the first layout adopts the top the
     * parent passes.
     */
    private int currentOffsetY = -1;
    private Bitmap handleBitmap;
    private boolean dragging;
    /**
     * Holds raw screen Y, because the view moves under the finger and view-local Y would skew the
     * delta.
     */
    private int lastTouchY;
    private int collapseThreshold;
    private int peekHeight;
    private int maxDragLimit;
    private int screenHeight;

    public TouchInterceptor(Context context){
        this(context, null);
    }

    public TouchInterceptor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchInterceptor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TouchInterceptor);
            int resId = typedArray.getResourceId(R.styleable.TouchInterceptor_handleIcon,0);
            int bgColor = typedArray.getColor(R.styleable.TouchInterceptor_bgColor,0);
            Resources resources = context.getResources();
            handleBitmap = BitmapFactory.decodeResource(resources,resId);
            setBackgroundColor(bgColor);
            typedArray.recycle();
        }

        DimensionUtils.Companion dimensionUtils = DimensionUtils.Companion;
        collapseThreshold = dimensionUtils.dpToPx(context,50f);
        peekHeight = dimensionUtils.dpToPx(context,200f);
        screenHeight = dimensionUtils.getScreenHeight(context);
        // Integer division happens first, e.g. a height of 2003 gives 400 * 4 = 1600.
        maxDragLimit = screenHeight / 5 *4;
    }

    public final void setPanelVisible(boolean isVisible){
        if(isVisible) {
            recalculateLayout();
            AnimationUtils.showWithAnimation(this);
        }else{
            AnimationUtils.hideWithAnimation(this);
        }
    }

    public final void recalculateLayout(){
        int newScreenHeight = DimensionUtils.Companion.getScreenHeight(getContext());
        screenHeight = newScreenHeight;
        maxDragLimit = (newScreenHeight / 5) * 4;
        // For example, a screen height of 2000 and a peekHeight of 600 px put the top at 1400.
        currentOffsetY = newScreenHeight - peekHeight;
        Rect bounds = handleBounds;
        if(bounds != null){
            // Clearing the bounds makes the next layout pass rebuild the touch zone for the
            // current width.
            bounds.setEmpty();
        }
        requestLayout();
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        Bitmap bitmap = handleBitmap;
        if(bitmap != null){
            // Centers the icon horizontally, 10 px below the view's top edge.
            canvas.drawBitmap(bitmap,(getMeasuredWidth() / 2 - bitmap.getWidth() /2),handleTopMargin,null);
        }
    }

    public final Function0<Unit> getClickCallBack() {
        return clickCallBack;
    }

    public final Function0<Unit> getCloseCallBack() {
        return closeCallBack;
    }

    @Override
    public void layout(int left, int top, int right, int bottom) {
        if(currentOffsetY<0){
            currentOffsetY = top;
        }
        // Only the top is replaced while bottom stays as given, so the view's height changes with
        // the offset.
        super.layout(left,currentOffsetY,right,bottom);
        Rect bounds = handleBounds;
        if(bounds != null ? bounds.isEmpty() : false){
            // Without a bitmap the zone falls back to 50 px; e.g. width 1080 and a 60x20 icon give
            // 480..600 horizontally and 0..60 vertically.
            int iconHeight = handleBitmap != null ? handleBitmap.getHeight() : minHandleHeight;
            int iconWidth = handleBitmap != null ? handleBitmap.getWidth() : minHandleHeight;
            // Touch zone spans the icon width on each side of the center and several icon heights down
            handleBounds.set(((getMeasuredWidth()/2) - iconWidth), 0, (getMeasuredWidth()/2) + iconWidth, iconHeight * touchZoneMultiplier);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared so a reattached view rebuilds the touch zone on its next layout.
        handleBounds.setEmpty();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A null event leaves action null, which skips both branches and returns true.
        Integer action = event != null ? event.getAction() : null;
        if(action == null || action != MotionEvent.ACTION_DOWN){
            if(action != null && action == MotionEvent.ACTION_MOVE && dragging){
                int delta = ((int)event.getRawY()) - lastTouchY;
                // Visible height is screenHeight minus the offset; e.g. screen 2000, threshold 150
                // px and offset 1900 leave 100 visible, so a downward move calls closeCallBack and
                // the move is still applied afterwards.
                if((screenHeight - currentOffsetY < collapseThreshold) && (delta >=0)){
                    Function0<Unit> callBack = closeCallBack;
                    if(callBack!=null){
                        callBack.invoke();
                    }
                }
                // Once more than maxDragLimit is visible, upward or zero moves are dropped without
                // updating lastTouchY, so the next delta is measured from the last accepted point.
                if((screenHeight - currentOffsetY > maxDragLimit) && delta <=0){
                    return true;
                }
                lastTouchY = (int) event.getRawY();
                currentOffsetY +=delta;
                requestLayout();
                invalidate();
            }
        }else{
            Function0<Unit> callBack = clickCallBack;
            if(callBack!=null){
                callBack.invoke();
            }
            Rect bounds = handleBounds;
            // Dragging starts only when the touch lands inside the handle area
            dragging = bounds == null || bounds.contains((int)event.getX(), (int)event.getY());
            if(dragging){
                lastTouchY = (int) event.getRawY();
            }
        }
        // Every event is consumed, including touches outside the handle.
        return true;
    }

    public final void setClickCallBack(Function0<Unit> clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    public final void setCloseCallBack(Function0<Unit> closeCallBack) {
        this.closeCallBack = closeCallBack;
    }
}
