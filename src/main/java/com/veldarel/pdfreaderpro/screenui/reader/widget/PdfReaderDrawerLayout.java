/*
 * Lets a drawer layout stop claiming drags for the rest of the current gesture. A caller clears
 * the flag through setCanSlide; onInterceptTouchEvent then declines to take events, and
 * dispatchTouchEvent sets the flag back on an up or cancel event.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;

public final class PdfReaderDrawerLayout extends DrawerLayout {
    private boolean canSlide;

    public PdfReaderDrawerLayout(@NonNull Context context) {
        this(context, null);
    }

    public PdfReaderDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PdfReaderDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Starts enabled, so the drawer behaves normally until a caller turns sliding off.
        this.canSlide = true;
    }

    public final void setCanSlide(boolean z) {
        this.canSlide = z;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // Sliding is turned back on when each
        // gesture ends, so setCanSlide(false) lasts for one gesture only.
        if((motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_UP) || (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_CANCEL)){
            this.canSlide = true;
        }
        // The flag is reset before delegating, so for the final up or cancel event itself
        // onInterceptTouchEvent already sees sliding enabled.
        return super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if(!this.canSlide){
            // Returning false leaves the gesture with the child views instead of the drawer.
            return false;
        }
        return super.onInterceptTouchEvent(motionEvent);
    }
}
