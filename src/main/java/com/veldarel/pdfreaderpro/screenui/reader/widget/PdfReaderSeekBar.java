/*
 * Runs an optional callback when a touch on the seek bar begins. Every event, including that one,
 * is then passed unchanged to the normal seek bar handling.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class PdfReaderSeekBar extends AppCompatSeekBar {
    /**
     * Optional no-argument hook; when it is null, touches are handled without any notification.
     */
    private Function0<Unit> touchCallback;

    public PdfReaderSeekBar(@NonNull Context context) {
        this(context, null);
    }

    public PdfReaderSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PdfReaderSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final Function0<Unit> getTouchCallback() {
        return this.touchCallback;
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        Integer action;
        if (motionEvent != null) {
            action = Integer.valueOf(motionEvent.getAction());
        } else {
            action = null;
        }
        // Action 0 is MotionEvent.ACTION_DOWN. getAction is compared unmasked, so the callback
        // runs once per gesture, for the first finger only, before the superclass handles that
        // event.
        if (action != null && action.intValue() == 0) {
            Function0<Unit> touchCallback = this.touchCallback;
            if (touchCallback != null) {
                touchCallback.invoke();
            }
        }
        // The result always comes from the superclass, so the callback cannot consume or block the
        // event.
        return super.onTouchEvent(motionEvent);
    }

    public final void setTouchCallback(Function0<Unit> function0) {
        this.touchCallback = function0;
    }
}
