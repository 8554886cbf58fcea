/*
 * Image area on an edit page, backed by a native handle. Most operations check isValid and then
 * call native code directly, while the clip rect and frame are cached in Java. Clip access
 * synchronises on CPDFEditPage.lockObj, and release zeroes the handle so that every later call
 * returns its invalid default.
 */
package com.bririzo.core.edit;

import android.graphics.Bitmap;
import android.graphics.RectF;

public class CPDFEditImageArea extends CPDFEditArea {
    /**
     * The display frames are only stored and returned here. Callers compute and set them, and no
     * native call touches them.
     */
    private volatile RectF displayFrame = null;  // frame after calculating
    private volatile RectF displayClipFrame = null;  // clip frame after calculating
    private volatile RectF clipArea = null;

    private CPDFEditImageArea(long ptr,int pageNum) {
        super(ptr,pageNum);
        // The clip rect is read from native code once, here. After that, only setClipRect changes
        // the cached value.
        clipArea = nativeGetClipRect(ptr);
    }



    private boolean setClipRect(RectF clipRect) {
        if (!isValid()) {
            return false;
        }
        // The cache and the native value change together under the shared page lock. The cache
        // keeps the caller's RectF only if native code accepted it.
        synchronized (CPDFEditPage.lockObj) {
            boolean isSuccess = nativeSetClipRect(this.ptr, clipRect.left, clipRect.top, clipRect.right, clipRect.bottom);
            if (isSuccess) {
                clipArea = clipRect;
            }
            return isSuccess;
        }
    }

    public Bitmap getImage() {
        if (!isValid()) {
            return null;
        }
        return nativeGetBitmap(this.ptr);
    }

    private native Bitmap nativeGetBitmap(long l);

    public float getTransparency() {
        if (!isValid()) {
            // 0xff is 255, the top of the 0 to 255 scale this method returns.
            return 0xff;
        }
        // Native code uses a fraction, so 0.5 from native code becomes 127.5 here, and
        // setTransparency(127.5) sends 0.5 back.
        return nativeGetTransparency(this.ptr) * 0xff;
    }

    public void setTransparency(float f) {
        if (!isValid()) {
            return;
        }
        nativeSetTransparency(this.ptr, f / 0xff);
    }

    private native boolean nativeCutWithRect(long l, float f, float f2, float f3, float f4);

    private native boolean nativeExtractImage(long l, String str);

    private native RectF nativeGetClipRect(long l);

    private native RectF nativeGetFrame(long l);

    private native float nativeGetTransparency(long l);

    private native boolean nativeHorizontalMirror(long l);

    private native boolean nativeIsEmpty(long l);

    private native boolean nativeRelease(long l);

    private native boolean nativeRotate(long l, float f);

    private native boolean nativeSetClipRect(long l, float f, float f2, float f3, float f4);

    private native boolean nativeSetFrame(long l, float f, float f2, float f3, float f4);

    private native boolean nativeSetTransparency(long l, float f);

    private native boolean nativeVerticleMirror(long l);

    public boolean cutWithRect(float f, float f2, float f3, float f4) {
        if (!isValid()) {
            return false;
        }
        return nativeCutWithRect(this.ptr, f, f2, f3, f4);
    }

    public boolean extractImage(String path) {
        if (!isValid()) {
            return false;
        }
        return nativeExtractImage(this.ptr, path);
    }

    public RectF getClipRect() {
        if (!isValid()) {
            return null;
        }
        synchronized (CPDFEditPage.lockObj) {
            // Returns the cached rect itself, so changes a caller makes to it alter the cache.
            return clipArea;
        }
    }

    public RectF getFrame(boolean z) {
        if (!isValid()) {
            return null;
        }
        // The frame is fetched from native code lazily, and passing true forces a re-read that
        // replaces the cached reference.
        if (this.frame == null || z) {
            this.frame = nativeGetFrame(this.ptr);
        }
        return this.frame;
    }

    public boolean horizontalMirror() {
        if (!isValid()) {
            return false;
        }
        return nativeHorizontalMirror(this.ptr);
    }

    public boolean isEmptyArea() {
        if (!isValid()) {
            // An invalid handle counts as empty.
            return true;
        }
        return nativeIsEmpty(this.ptr);
    }

    public void release() {
        if (isValid()) {
            nativeRelease(this.ptr);
        }
        // The handle is zeroed even when already invalid, so repeated release calls skip the
        // native call.
        this.ptr = 0;
    }

    public boolean rotate(float f) {
        if (!isValid()) {
            return false;
        }
        return nativeRotate(this.ptr, f);
    }

    public boolean setFrame(RectF rectF, boolean b) {
        if (!isValid() || rectF == null) {
            return false;
        } else if (this.frame == null) {
            this.frame = new RectF();
        }
        // Copies the values into the cached frame. When b is false, only the cache changes, and
        // true is returned without native code seeing the new frame.
        this.frame.set(rectF);
        if (b) {
            return nativeSetFrame(this.ptr, rectF.left, rectF.top, rectF.right, rectF.bottom);
        }
        return true;
    }

    public boolean verticleMirror() {
        if (!isValid()) {
            return false;
        }
        return nativeVerticleMirror(this.ptr);
    }

    public RectF getDisplayFrame() {
        return this.displayFrame;
    }

    public RectF getDisplayClipFrame() {
        return this.displayClipFrame;
    }

    public void setDisplayClipFrame(RectF rectF) {
        this.displayClipFrame = rectF;
    }

    public void setDisplayFrame(RectF rectF) {
        this.displayFrame = rectF;
    }


}
