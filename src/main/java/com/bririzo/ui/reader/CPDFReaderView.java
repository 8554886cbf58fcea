package com.bririzo.ui.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * The reader view the app inflates (ReaderFragment): a ReaderView with the view and touch modes
 * the tools switch between, and the host's callbacks.
 */
public class CPDFReaderView extends ReaderView {

    /**
     * What a touch on a page does: scroll and tap, add an annotation with the focused tool, or edit
     * page content.
     */
    public enum TouchMode {
        BROWSE, ADD_ANNOT, EDIT
    }

    /**
     * What the reader is opened for: reading, annotating, or editing page content.
     */
    public enum ViewMode {
        VIEW, ANNOT, PDFEDIT
    }

    /**
     * Whether a tap on a form field edits the field itself or fills it in.
     */
    public enum CheckFocusType {
        FORM_EDIT, FORM_FILL
    }

    private boolean pageSameWidth = true;
    private int magnifierOffsetY = 0;
    private int loadType = 0;
    private boolean autoRestoreAttr = true;
    private IPDFErrorMessageCallback pdfErrorMessageCallback;

    public CPDFReaderView(Context context) {
        super(context);
    }

    public CPDFReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CPDFReaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * True: every page is as wide as the view; false: the widest page is.
     */
    public void setPageSameWidth(boolean pageSameWidth) {
        this.pageSameWidth = pageSameWidth;
        requestLayout();
    }

    public boolean isPageSameWidth() {
        return pageSameWidth;
    }

    public void setMagnifierOffsetY(int magnifierOffsetY) {
        this.magnifierOffsetY = magnifierOffsetY;
    }

    public int getMagnifierOffsetY() {
        return magnifierOffsetY;
    }

    public void setTouchMode(TouchMode touchMode) {
        this.touchMode = touchMode;
    }

    public TouchMode getTouchMode() {
        return touchMode;
    }

    public void setViewMode(ViewMode viewMode) {
        this.viewMode = viewMode;
    }

    public ViewMode getViewMode() {
        return viewMode;
    }

    public void setLoadType(int loadType) {
        this.loadType = loadType;
    }

    public int getLoadType() {
        return loadType;
    }

    public void setAutoRestoreAttr(boolean autoRestoreAttr) {
        this.autoRestoreAttr = autoRestoreAttr;
    }

    public void setPdfErrorMessageCallback(IPDFErrorMessageCallback pdfErrorMessageCallback) {
        this.pdfErrorMessageCallback = pdfErrorMessageCallback;
    }

    public IPDFErrorMessageCallback getPdfErrorMessageCallback() {
        return pdfErrorMessageCallback;
    }

    /**
     * A tap on the page area while browsing goes to the host (it toggles full screen).
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (touchMode == TouchMode.BROWSE) {
            for (IReaderViewCallback callback : readerViewCallbacks) {
                if (callback != null) {
                    callback.onTapMainDocArea();
                }
            }
            return true;
        }
        return super.onSingleTapUp(e);
    }
}
