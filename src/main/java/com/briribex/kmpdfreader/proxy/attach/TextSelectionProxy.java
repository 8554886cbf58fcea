/*
 * Passes touches on a page to the page view's text selection helper and acts as that helper's
 * listener. attachTo takes the helper from the page view, and onTouchEvent forwards each event
 * with this object as the listener. The listener callbacks never use the selected lines; their
 * only effect is to report a page that has no text.
 */
package com.briribex.kmpdfreader.proxy.attach;

import android.graphics.Canvas;
import android.view.MotionEvent;

import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfkit.page.KMPDFTextPage;
import com.briribex.kmpdfkit.page.TextSelection;
import com.briribex.kmpdfreader.attr.AttrManager;
import com.briribex.kmpdfreader.reader.IPDFErrorMessageCallback;
import com.briribex.kmpdfreader.reader.KMPDFPageView;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;
import com.briribex.kmpdfreader.widget.selection.TextSelectionHandler;

import java.util.List;

public class TextSelectionProxy implements ReaderAttachment, TextSelectionHandler.SelectionListener {

    public KMPDFReaderView readerView;
    public KMPDFPageView pageView;
    public KMPDFPage page;
    public TextSelectionHandler selectionHelper;
    public AttrManager readerAttribute;

    @Override
    public void draw(Canvas canvas) {

    }

    @Override
    public void attachTo(KMPDFReaderView view, KMPDFPageView pageView) {
        this.readerView = view;
        this.pageView = pageView;
        this.readerAttribute = this.readerView.getReaderAttribute();
        this.selectionHelper = this.pageView.getSelectionHelper();
    }

    @Override
    public void setPage(KMPDFPage page) {
        this.page = page;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        if (this.selectionHelper != null) {
            // result starts false, so it ends up exactly what the helper returns. With no helper,
            // the event is not consumed.
            result |= selectionHelper.dispatchTouch(event, this);
        }
        return result;
    }

    @Override
    public boolean onSelectionStarted(KMPDFPage page, List<TextSelection> lines) {
        // Returns false on every path; the error report is its only effect.
        if (page == null || !page.isValid()) {
            return false;
        }

        KMPDFTextPage textPage = page.getTextPage();
        // The report is made only when the page has a valid text page with no characters. Pages
        // with text, or with no usable text page, return quietly.
        if (textPage == null || !textPage.isValid() || textPage.getCountChars() > 0) {
            return false;
        }

        if (this.readerView != null) {
            IPDFErrorMessageCallback cb = this.readerView.getPdfErrorMessageCallback();
            if (cb != null) {
                cb.onErrorMessage(IPDFErrorMessageCallback.ErrorId.NO_TEXT_ON_PAGE);
            }
        }
        return false;
    }

    /**
     * Ignores changes and returns false.
     */
    @Override
    public boolean onSelectionChanging(KMPDFPage p, List<TextSelection> lines) {
        return false;
    }

    @Override
    public boolean onSelectionFinished(KMPDFPage p, List<TextSelection> lines) {
        // Returns true without using the page or lines.
        return true;
    }
}
