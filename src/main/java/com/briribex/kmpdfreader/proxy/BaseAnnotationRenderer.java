/*
 * Common base for renderers that a page view draws and routes touches to. It holds the reader,
 * page view and page that attach stores, plus the selection and enabled flags. It also answers
 * whether the annotation is hidden and whether editing is allowed. Subclasses supply drawing,
 * touch handling and bounds refresh through the three interfaces it implements.
 */
package com.briribex.kmpdfreader.proxy;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.page.KMPDFPage;
import com.briribex.kmpdfreader.reader.IPDFErrorMessageCallback;
import com.briribex.kmpdfreader.reader.KMPDFReaderView;
import com.briribex.kmpdfreader.reader.PageView;
import com.briribex.kmpdfreader.reader.ReaderView;

public abstract class BaseAnnotationRenderer<Annotation extends KMPDFAnnotation> implements AnnotationSource, Renderable, TouchHandler {

    public ReaderView readerView;
    public PageView pageView;
    public KMPDFPage page;
    private boolean enabled = true;
    private boolean selected;

    /**
     * Starts true; ResizableBitmapRenderer reads it to decide whether draw must request a new
     * bitmap.
     */
    public boolean needsBitmap = true;

    public boolean isSelected() {
        return selected;
    }

    public boolean isHidden() {
        KMPDFAnnotation annot = getAnnotation();
        if(annot != null && annot.isValid()) {
            int flag = annot.getFlag();
            // 标志位 2 为 PDF 注释的隐藏标志
            return (flag & 2) != 0;
        }
        return false;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Stores only the three view references and drops the annotation argument, so a subclass that
     * needs it, as ResizableBitmapRenderer does, overrides attach and calls super first.
     */
    public void attach(ReaderView readerView, PageView pageview, KMPDFPage page, Annotation annotation) {
        this.readerView = readerView;
        this.pageView = pageview;
        this.page = page;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean contains(float x, float y) {
        return false;
    }

    /**
     * When the reader is a KMPDFReaderView, returns its add-and-edit permission and reports
     * CANNOT_EDIT through its error callback on refusal; any other reader, including null, counts
     * as editable.
     */
    public boolean checkEditable() {
        if(readerView != null && readerView instanceof KMPDFReaderView) {
            KMPDFReaderView pdfReaderView = (KMPDFReaderView) readerView;
            boolean allowEdit = pdfReaderView.isAllowAddAndEditAnnot();
            if(!allowEdit) {
                IPDFErrorMessageCallback callback = pdfReaderView.getPdfErrorMessageCallback();
                if(callback != null) {
                    callback.onErrorMessage(IPDFErrorMessageCallback.ErrorId.CANNOT_EDIT);
                }
            }
            return allowEdit;
        }
        return true;
    }
}
