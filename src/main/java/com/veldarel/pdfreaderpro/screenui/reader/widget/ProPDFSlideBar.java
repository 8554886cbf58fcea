/*
 * A page slider that shows a scaled thumbnail and reports touches to a callback that takes a
 * Boolean. The constructor sets a 315 by 444 default thumbnail size and a slide bar drawable, and
 * setImageBitmap scales incoming bitmaps to the same 315 width. A Coil Disposable can be stored
 * and cancelled with clearDisposable. Detaching from the window separately disposes any Coil
 * request tied to this view.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bririzo.ui.widget.CPDFSlideBar;
import com.veldarel.pdfreaderpro.R;
import com.veldarel.pdfreaderpro.utils.BitmapUtils;

import coil.request.Disposable;
import coil.util.CoilUtils;

import unnamed.AnimationUtils;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ProPDFSlideBar extends CPDFSlideBar {
    private Function1<? super Boolean, Unit> touchCallback;
    private Disposable disposable;

    public ProPDFSlideBar(@NonNull Context context) {
        this(context, null);
    }

    public ProPDFSlideBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProPDFSlideBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDefaultThumbnailSize(315, 444);
        setSlideBarBitmap(R.drawable.bg_sider_thumnnail);
    }

    public final void clearDisposable() {
        Disposable disposable = this.disposable;
        // Requests that are already disposed are skipped; the field keeps its reference either
        // way.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public final void animateVisibility(boolean visible) {
        if (visible) {
            AnimationUtils.showWithAnimation(this);
        } else {
            AnimationUtils.hideWithAnimation(this);
        }
    }

    public final Disposable getDisposable() {
        return this.disposable;
    }

    public final Function1<Boolean, Unit> getTouchCallback() {
        return (Function1<Boolean, Unit>) touchCallback;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Disposes the Coil request attached to this view itself, which is separate from the
        // Disposable stored in the field.
        CoilUtils.dispose(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Integer action;
        if (motionEvent != null) {
            action = Integer.valueOf(motionEvent.getAction());
        } else {
            action = null;
        }
        // Action 1 is ACTION_UP, and the callback gets false; action 0 is ACTION_DOWN, and the
        // callback gets the result of the superclass handler for that event.
        if (action != null && action.intValue() == 1) {
            Function1<? super Boolean, Unit> touchCallback = this.touchCallback;
            if (touchCallback != null) {
                touchCallback.invoke(false);
            }
        } else if (action != null && action.intValue() == 0) {
            Function1<? super Boolean, Unit> touchCallback2 = this.touchCallback;
            if (touchCallback2 != null) {
                touchCallback2.invoke(Boolean.valueOf(super.onTouchEvent(motionEvent)));
            }
        }
        // Other actions, such as moves, reach the superclass without any callback.
        return super.onTouchEvent(motionEvent);
    }

    public final void setDisposable(Disposable disposable) {
        this.disposable = disposable;
    }

    public final void setImageBitmap(Bitmap bitmap) {
        // The bitmap is scaled to a width of 315, the default thumbnail width; if the result is
        // null or recycled, the current thumbnail stays as it is.
        Bitmap scaleToWidth = BitmapUtils.INSTANCE.scaleToWidth(bitmap, 315, false);
        if (scaleToWidth == null || scaleToWidth.isRecycled()) {
            return;
        }
        setThumbnailBitmap(scaleToWidth);
        // The thumbnail is replaced and then invalidate requests a redraw so that it shows.
        invalidate();
    }

    public final void setTouchCallback(Function1<? super Boolean, Unit> function1) {
        this.touchCallback = function1;
    }
}
