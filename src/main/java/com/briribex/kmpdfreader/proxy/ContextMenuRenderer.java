/*
 * Shows or dismisses the reader's context menu for the current renderer by forwarding to the
 * listener held by the reader view.
 */
package com.briribex.kmpdfreader.proxy;

import android.graphics.RectF;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfreader.contextmenu.IKMContextMenuShowListener;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;
import com.briribex.kmpdfreader.reader.PageView;
import com.briribex.kmpdfreader.reader.ReaderView;

public abstract class ContextMenuRenderer<Annotation extends KMPDFAnnotation> extends BaseAnnotationRenderer<Annotation> {

    /**
     * The reader is cast to KMPDFReaderView without a type check; a null reader or a null listener
     * makes this a no-op.
     */
    public void hideContextMenu(ReaderView readerView) {
        if(readerView != null) {
            IKMContextMenuShowListener listener = ((KMPDFReaderView) readerView).getContextMenuShowListener();
            if(listener != null) {
                listener.onContextMenuDismiss();
            }
        }
    }

    /**
     * Passes this renderer, the given bounds and the page view, which must be a KMPDFPageView;
     * nothing happens if either view or the listener is null.
     */
    public void showContextMenu(ReaderView readerView, PageView pageView, RectF bounds) {
        if(pageView == null || readerView == null) {
            return;
        }
        IKMContextMenuShowListener listener = ((KMPDFReaderView) readerView).getContextMenuShowListener();
        if(listener != null) {
            listener.onContextMenuShow(
                    (KMPDFPageView) pageView,
                    this,
                    bounds);
        }

    }
}
