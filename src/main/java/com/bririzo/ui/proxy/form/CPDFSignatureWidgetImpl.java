/*
 * Signature form field on a page: a single tap inside the field's area calls the
 * onSignatureWidgetFocused hook and consumes the tap. Any other tap is left to the page's other
 * annotations. Its context menu goes through the reader's listener when one is set.
 */
package com.bririzo.ui.proxy.form;

import android.graphics.RectF;

import com.bririzo.core.annotation.form.CPDFSignatureWidget;
import com.bririzo.ui.contextmenu.IContextMenuShowListener;
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl;
import com.bririzo.ui.reader.CPDFPageView;
import com.bririzo.ui.reader.CPDFReaderView;
import com.bririzo.ui.reader.PageView;
import com.bririzo.ui.reader.ReaderView;

/**
 * A signature field on a page: a tap inside it focuses it (onSignatureWidgetFocused).
 */
public class CPDFSignatureWidgetImpl extends CPDFBaseAnnotImpl<CPDFSignatureWidget> {

    @Override
    public boolean onSingleTapUp(float x, float y) {
        if (area != null && area.contains(x, y)) {
            onSignatureWidgetFocused(annotation);
            return true;
        }
        return false;
    }

    /**
     * Empty here; a subclass overrides it to react to the field.
     */
    public void onSignatureWidgetFocused(CPDFSignatureWidget field) {
    }

    /** Shows the reader's context menu for this field over its area. */
    public void showContextMenu(ReaderView readerView, PageView pageView, RectF area) {
        if (readerView instanceof CPDFReaderView && pageView instanceof CPDFPageView) {
            IContextMenuShowListener listener = ((CPDFReaderView) readerView).getContextMenuShowListener();
            if (listener != null) {
                listener.showContextMenu((CPDFPageView) pageView, this, area, IContextMenuShowListener.ContextMenuType.Edit);
            }
        }
    }
}
