/*
 * Callback contract for reader context menus: notified when a menu opens over an annotation
 * renderer, opens on a page for text selection or long press, or is dismissed.
 */
package com.briribex.kmpdfreader.contextmenu;

import android.graphics.RectF;

import com.briribex.kmpdfreader.proxy.BaseAnnotationRenderer;
import com.briribex.kmpdfreader.reader.KMPDFPageView;

public interface IKMContextMenuShowListener {

    enum ContextMenuType {
        SelectText,
        LongPress
    }

    void onAnnotationContextMenuShow(KMPDFPageView kmpdfPageView, BaseAnnotationRenderer baseAnnotationRenderer, RectF rectF);

    void onContextMenuDismiss();
    void onContextMenuShow(KMPDFPageView kmpdfPageView, ContextMenuType type, RectF rectF);
}
