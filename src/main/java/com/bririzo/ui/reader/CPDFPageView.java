/*
 * Page view of CPDFReaderView that keeps the implementations of the annotations shown on its page
 * and routes touches to them. Taps go through dispatchTap, which loads the page's annotations on
 * first use, scales the point to page units and asks each implementation in turn. Touches while
 * adding annotations go through dispatchAnnotTouch to a lazily built attach helper. addAnnotation
 * and deleteAnnotation keep annotImpls in step with the page and the reader's undo history. Text
 * selection feeds operateSelections, and the edit-image fields feed operateEditImageArea.
 */
package com.bririzo.ui.reader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.edit.CPDFEditImageArea;
import com.bririzo.core.edit.CPDFEditPage;
import com.bririzo.core.page.CPDFPage;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl;
import com.bririzo.ui.proxy.CPDFFreetextAnnotImpl;
import com.bririzo.ui.proxy.CPDFInkAnnotImpl;
import com.bririzo.ui.proxy.CPDFLineAnnotImpl;
import com.bririzo.ui.proxy.CPDFMarkupAnnotImpl;
import com.bririzo.ui.proxy.CPDFTextAnnotImpl;

/**
 * A page of a CPDFReaderView.
 */
public class CPDFPageView extends PageView {

    /**
     * What operateEditImageArea does to the selected image of the edited page.
     */
    public enum EditImageFuncType {
        /**
         * A crop takes ENTER_CROP first, which opens the frame that setCropRect changes, then CROP
         * to apply it or EXIT_CROP to drop it.
         */
        ROTATE, HORIZENTAL_MIRROR, VERTICLE_MIRROR, TRANCPARENCY, REPLACE, DELETE, COPY, CUT,
        ENTER_CROP, CROP, EXIT_CROP, EXTRACT_IMAGE
    }

    /**
     * Told when the crop frame of the image being cropped changes.
     */
    public interface CropRectChangedCallback {
        void onCropRectChange(RectF rect);
    }

    /**
     * Null when no image is selected; DELETE and CUT clear it, and REPLACE swaps in the new area.
     */
    private CPDFEditImageArea selectedEditImageArea;
    private CropRectChangedCallback cropRectChangedCallback;
    /**
     * Non-null only between ENTER_CROP and CROP or EXIT_CROP; setCropRect is ignored while it is
     * null.
     */
    private RectF cropRect;
    /**
     * Result of the last COPY or CUT, 0 until one of them runs.
     */
    private long copiedImageArea;
    /**
     * Implementations of the annotations this view shows. It is emptied by initPage and filled by
     * addAnnotation, including dispatchTap's first load.
     */
    private final List<CPDFBaseAnnotImpl<?>> annotImpls = new ArrayList<>();
    private com.bririzo.ui.proxy.attach.CPDFAnnotAttachHelper annotAttachHelper;
    /**
     * False until the first tap after initPage loads the page's existing annotations.
     */
    private boolean widgetsLoaded;
    /**
     * Line-by-line selection from selectTextBetween, with its text in selectedText; both are
     * cleared together.
     */
    private com.bririzo.core.page.CPDFTextSelection[] textSelections;
    private String selectedText;

    /**
     * What operateSelections does with the selected text: mark it up with an annotation of that
     * kind, or copy it.
     */
    public enum SelectFuncType {
        HIGHLIGHT, UNDERLINE, STRIKEOUT, SQUIGGLY, COPY
    }

    private final Paint searchPaint = new Paint();

    public CPDFPageView(Context context) {
        super(context);
        searchPaint.setColor(0x66FFB300);
    }

    /** Marks the reader's current search match when it is on this page; the focused tool draws what it is adding. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The attach helper draws over the page but under the search marks.
        if (annotAttachHelper != null) {
            annotAttachHelper.onDraw(canvas);
        }
        if (!(parentView instanceof CPDFReaderView) || pdfDocument == null) {
            return;
        }
        com.bririzo.ui.textsearch.ITextSearcher searcher = ((CPDFReaderView) parentView).getTextSearcher();
        // Search marks are drawn only with the kit's own searcher.
        if (!(searcher instanceof com.bririzo.ui.textsearch.CPDFTextSearcherImpl)) {
            return;
        }
        List<RectF> rects = ((com.bririzo.ui.textsearch.CPDFTextSearcherImpl) searcher).getFocusedRects(getPageNum());
        // The page is fetched only when there is a match on this page.
        CPDFPage page = rects.isEmpty() ? null : pdfDocument.pageAtIndex(getPageNum());
        for (int i = 0; page != null && i < rects.size(); i++) {
            // Each match rect is in page coordinates and is scaled to this view's current size
            // before drawing.
            canvas.drawRect(page.convertRectFromPage(false, getWidth(), getHeight(), rects.get(i)), searchPaint);
        }
    }

    /** Binds the view to its page (a pooled view may have shown another): that page's annotations are let go. */
    @Override
    public void initPage() {
        super.initPage();
        // Clearing widgetsLoaded makes the next tap load the new page's annotations.
        annotImpls.clear();
        widgetsLoaded = false;
    }

    /**
     * Removes an annotation shown on this page from the page and redraws the page.
     */
    public void deleteAnnotation(CPDFBaseAnnotImpl annotImpl) {
        if (annotImpl == null) {
            return;
        }
        CPDFAnnotation annotation = annotImpl.onGetAnnotation();
        // Read before removeFromPage, so the undo record carries the position the annotation held
        // on the page.
        int index = annotation == null ? -1 : annotation.getAnnotIndexFromNative();
        // annotImpls and the undo history change only when the removal succeeds and the view has a
        // parent.
        if (annotation != null && annotation.removeFromPage() && parentView != null) {
            annotImpls.remove(annotImpl);
            recordUndo(annotImpl, com.bririzo.core.undo.CPDFAnnotationChange.Operation.REMOVE, index);
            // Asks the reader to redraw this page.
            parentView.invalidateChildAp(getPageNum());
        }
    }

    /** Takes the implementation showing this annotation off the page view (the undo history removes it from the page). */
    public void deleteAnnotation(CPDFAnnotation annotation) {
        // Unlike the other overload, this records no undo step and removes nothing from the page
        // itself.
        CPDFBaseAnnotImpl<?> impl = implOf(annotation);
        if (impl != null) {
            annotImpls.remove(impl);
        }
        if (parentView != null) {
            parentView.invalidateChildAp(getPageNum());
        }
    }

    /** The implementation this page view now shows for the annotation of annotImpl, when it is another object; else null. */
    public CPDFBaseAnnotImpl judgeDirtyAnnotation(CPDFBaseAnnotImpl annotImpl) {
        CPDFBaseAnnotImpl<?> impl = annotImpl == null ? null : implOf(annotImpl.onGetAnnotation());
        // Null both when the same object is still shown and when nothing shows that annotation.
        return impl == annotImpl ? null : impl;
    }

    private CPDFBaseAnnotImpl<?> implOf(CPDFAnnotation annotation) {
        for (CPDFBaseAnnotImpl<?> impl : annotImpls) {
            // Matches by equal() rather than by reference. The first match in insertion order
            // wins, and a null annotation finds nothing.
            if (annotation != null && impl.onGetAnnotation() != null && impl.onGetAnnotation().equal(annotation)) {
                return impl;
            }
        }
        return null;
    }

    /** An annotation put on or taken off this page goes into the reader's undo history. */
    private void recordUndo(CPDFBaseAnnotImpl<?> impl, com.bririzo.core.undo.CPDFAnnotationChange.Operation operation, int index) {
        // Without a CPDFReaderView parent, or with another kind of undo manager, nothing is
        // recorded.
        if (parentView instanceof CPDFReaderView
                && ((CPDFReaderView) parentView).getUndoManager() instanceof unnamed.AnnotationUndoManager) {
            com.bririzo.core.undo.CPDFAnnotationChange change = new com.bririzo.core.undo.CPDFAnnotationChange(operation, getPageNum());
            change.setAnnotIndex(index);
            ((unnamed.AnnotationUndoManager) ((CPDFReaderView) parentView).getUndoManager()).recordChange(impl, change);
        }
    }

    /** The image area selected while page content is edited; null when none. */
    public void setSelectedEditImageArea(CPDFEditImageArea area) {
        this.selectedEditImageArea = area;
    }

    public CPDFEditImageArea getSelectedEditImageArea() {
        return selectedEditImageArea;
    }

    public void setCropRectChangeCallback(CropRectChangedCallback callback) {
        this.cropRectChangedCallback = callback;
    }

    /** Changes the crop frame of the image being cropped (page coordinates). */
    public void setCropRect(RectF rect) {
        if (cropRect == null) {
            return;
        }
        // Copies the caller's rect, so later changes to it don't move the crop frame.
        cropRect = new RectF(rect);
        if (cropRectChangedCallback != null) {
            cropRectChangedCallback.onCropRectChange(cropRect);
        }
    }

    /**
     * Applies one image operation to the selected image area of this page: the value is the
     * angle (ROTATE), opacity 0..255 (TRANCPARENCY), the new picture's Uri (REPLACE) or the file
     * path (EXTRACT_IMAGE). Does nothing without a selected image.
     */
    public void operateEditImageArea(EditImageFuncType type, Object value) {
        CPDFEditImageArea area = selectedEditImageArea;
        // Without a selected image or a document nothing happens, not even a redraw.
        if (area == null || pdfDocument == null) {
            return;
        }
        CPDFPage page = pdfDocument.pageAtIndex(getPageNum());
        // editPage may be null. The operations that need it then do nothing, while rotate, mirror,
        // transparency, crop and extract work on the area alone.
        CPDFEditPage editPage = page == null ? null : page.getEditPage(false);
        switch (type) {
            case ROTATE:
                // A value that isn't a number rotates by 90.
                area.rotate(value instanceof Number ? ((Number) value).floatValue() : 90f);
                break;
            case HORIZENTAL_MIRROR:
                area.horizontalMirror();
                break;
            case VERTICLE_MIRROR:
                area.verticleMirror();
                break;
            case TRANCPARENCY:
                if (value instanceof Number) {
                    area.setTransparency(((Number) value).floatValue());
                }
                break;
            case REPLACE:
                // A Uri that can't be opened or decoded gives null and leaves the image unchanged.
                Bitmap bitmap = value instanceof Uri ? loadBitmap((Uri) value) : null;
                if (bitmap != null && editPage != null) {
                    // The new bitmap takes the old area's frame, and the new area becomes the
                    // selection.
                    CPDFEditImageArea replaced = editPage.replaceEditImageAreaWithBitmap(area, area.getFrame(false), bitmap);
                    if (replaced != null) {
                        selectedEditImageArea = replaced;
                    }
                }
                break;
            case DELETE:
                if (editPage != null) {
                    editPage.removeArea(area);
                    selectedEditImageArea = null;
                }
                break;
            case COPY:
                if (editPage != null) {
                    copiedImageArea = editPage.copyImageArea(area);
                }
                break;
            case CUT:
                if (editPage != null) {
                    // Unlike COPY, CUT also clears the selection.
                    copiedImageArea = editPage.cutImageArea(area);
                    selectedEditImageArea = null;
                }
                break;
            case ENTER_CROP:
                // The crop frame starts as the image's whole frame and is reported to the
                // callback.
                cropRect = new RectF(area.getFrame(false));
                if (cropRectChangedCallback != null) {
                    cropRectChangedCallback.onCropRectChange(cropRect);
                }
                break;
            case CROP:
                if (cropRect != null) {
                    // Applies the frame as last set by setCropRect, then leaves crop mode either
                    // way.
                    area.cutWithRect(cropRect.left, cropRect.top, cropRect.right, cropRect.bottom);
                }
                cropRect = null;
                break;
            case EXIT_CROP:
                cropRect = null;
                break;
            case EXTRACT_IMAGE:
                if (value instanceof String) {
                    area.extractImage((String) value);
                }
                break;
            default:
                break;
        }
        // Redraws even when the operation did nothing, such as TRANCPARENCY with a non-numeric
        // value.
        if (parentView != null) {
            parentView.invalidateChildAp(getPageNum());
        }
    }

    /** What the last COPY or CUT put aside, for pasting; 0 when nothing. */
    public long getCopiedImageArea() {
        return copiedImageArea;
    }

    private Bitmap loadBitmap(Uri uri) {
        // try-with-resources closes the stream; any exception while opening or decoding yields
        // null.
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shows an annotation that was just put on this page: builds its implementation (the class the
     * reader's registry names for it, else the kit's own for its type), keeps it with the page's
     * others and redraws the page. focus: the new annotation becomes the one being edited, so
     * its context menu shows.
     */
    public CPDFBaseAnnotImpl<?> addAnnotation(CPDFAnnotation annotation, boolean focus) {
        // Records the insertion for undo and keeps waitRender false.
        return addAnnotation(annotation, focus, true, false);
    }

    /**
     * recordUndo: the new annotation goes into the reader's undo history (not for one the page
     * already holds or the history puts back). waitRender: it moved in the page's order; the page
     * is redrawn either way.
     */
    public CPDFBaseAnnotImpl<?> addAnnotation(CPDFAnnotation annotation, boolean focus, boolean recordUndo, boolean waitRender) {
        // A null annotation returns null and changes nothing.
        if (annotation == null) {
            return null;
        }
        // The implementation is bound to the reader, this view, the page and the annotation before
        // it joins annotImpls. The undo record and the context menu therefore get an initialized
        // one.
        CPDFBaseAnnotImpl<?> impl = createImpl(annotation);
        CPDFPage page = pdfDocument == null ? null : pdfDocument.pageAtIndex(getPageNum());
        impl.onInit(parentView, this, page, annotation);
        annotImpls.add(impl);
        // dispatchTap's bulk load passes false, so annotations already in the file don't become
        // undo steps.
        if (recordUndo) {
            recordUndo(impl, com.bririzo.core.undo.CPDFAnnotationChange.Operation.INSERT, annotation.getAnnotIndexFromNative());
        }
        // With focus, the reader's context menu opens in Edit mode over the new annotation;
        // without a listener nothing shows.
        if (focus && parentView instanceof CPDFReaderView) {
            CPDFReaderView readerView = (CPDFReaderView) parentView;
            if (readerView.getContextMenuShowListener() != null) {
                readerView.getContextMenuShowListener().showContextMenu(this, impl, impl.getArea(),
                        com.bririzo.ui.contextmenu.IContextMenuShowListener.ContextMenuType.Edit);
            }
        }
        impl.refresh();
        return impl;
    }

    /** The implementations of the annotations shown on this page. */
    public List<CPDFBaseAnnotImpl<?>> getAnnotImpls() {
        return annotImpls;
    }

    private CPDFBaseAnnotImpl<?> createImpl(CPDFAnnotation annotation) {
        if (parentView instanceof CPDFReaderView) {
            // The registry is keyed by the annotation's concrete class. A registered class needs a
            // public no-argument constructor for newInstance.
            Class<? extends CPDFBaseAnnotImpl> implClass =
                    ((CPDFReaderView) parentView).getAnnotImplRegistry().getAnnotImpl(annotation.getClass());
            if (implClass != null) {
                try {
                    return implClass.newInstance();
                } catch (ReflectiveOperationException e) {
                    // falls back to the kit's own implementation below
                }
            }
        }
        // Form fields are checked before the annotation type switch and are chosen by widget type.
        // Unknown widget types get the default field implementation.
        if (annotation instanceof com.bririzo.core.annotation.form.CPDFWidget) {
            switch (((com.bririzo.core.annotation.form.CPDFWidget) annotation).getWidgetType()) {
                case Widget_TextField:
                    return new com.bririzo.ui.proxy.form.CPDFDefaultTextWidgetImpl();
                case Widget_CheckBox:
                    return new com.bririzo.ui.proxy.form.CPDFDefaultCheckboxWidgetImpl();
                case Widget_RadioButton:
                    return new com.bririzo.ui.proxy.form.CPDFDefaultRadiobuttonWidgetImpl();
                case Widget_ComboBox:
                    return new com.bririzo.ui.proxy.form.CPDFComboboxWidgetImpl();
                case Widget_ListBox:
                    return new com.bririzo.ui.proxy.form.CPDFListboxWidgetImpl();
                case Widget_SignatureFields:
                    return new com.bririzo.ui.proxy.form.CPDFSignatureWidgetImpl();
                default:
                    return new com.bririzo.ui.proxy.form.CPDFWidgetDefaultImpl();
            }
        }
        // The four text markup kinds share one implementation; any other type gets the plain base
        // implementation.
        switch (annotation.getType()) {
            case TEXT:
                return new CPDFTextAnnotImpl();
            case LINE:
                return new CPDFLineAnnotImpl();
            case INK:
                return new CPDFInkAnnotImpl();
            case FREETEXT:
                return new CPDFFreetextAnnotImpl();
            case HIGHLIGHT:
            case UNDERLINE:
            case STRIKEOUT:
            case SQUIGGLY:
                return new CPDFMarkupAnnotImpl();
            default:
                return new CPDFBaseAnnotImpl<>();
        }
    }

    /**
     * Opens the text input of a free-text annotation or a text form field shown on this page,
     * prefilled with its text; confirming writes the text into it and redraws it.
     */
    public void createInputBox(CPDFBaseAnnotImpl<?> annotImpl) {
        createInputBox(annotImpl, com.bririzo.ui.contextmenu.IContextMenuShowListener.ContextMenuType.FreeTextEdit);
    }

    public void createInputBox(CPDFBaseAnnotImpl<?> annotImpl, com.bririzo.ui.contextmenu.IContextMenuShowListener.ContextMenuType type) {
        // A text form field is edited with its text and a free-text annotation with its content;
        // anything else, or null, opens nothing.
        if (annotImpl != null && annotImpl.onGetAnnotation() instanceof com.bririzo.core.annotation.form.CPDFTextWidget) {
            com.bririzo.core.annotation.form.CPDFTextWidget field =
                    (com.bririzo.core.annotation.form.CPDFTextWidget) annotImpl.onGetAnnotation();
            android.widget.EditText fieldInput = new android.widget.EditText(getContext());
            fieldInput.setText(field.getText());
            new android.app.AlertDialog.Builder(getContext())
                    .setView(fieldInput)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                        field.setText(fieldInput.getText().toString());
                        field.updateAp();
                        annotImpl.refresh();
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return;
        }
        if (annotImpl == null || !(annotImpl.onGetAnnotation() instanceof com.bririzo.core.annotation.CPDFFreetextAnnotation)) {
            return;
        }
        com.bririzo.core.annotation.CPDFFreetextAnnotation freetext =
                (com.bririzo.core.annotation.CPDFFreetextAnnotation) annotImpl.onGetAnnotation();
        android.widget.EditText input = new android.widget.EditText(getContext());
        input.setText(freetext.getContent());
        new android.app.AlertDialog.Builder(getContext())
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    freetext.setContent(input.getText().toString());
                    freetext.updateAp();
                    annotImpl.refresh();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * Selects the page's text between two points (page coordinates), line by line; false when
     * there is no text there.
     */
    public boolean selectTextBetween(android.graphics.PointF start, android.graphics.PointF end) {
        // Needs the page's text layer; a page without one selects nothing and keeps any old
        // selection.
        CPDFPage page = pdfDocument == null ? null : pdfDocument.pageAtIndex(getPageNum());
        com.bririzo.core.page.CPDFTextPage textPage = page == null ? null : page.getTextPage();
        if (textPage == null) {
            return false;
        }
        com.bririzo.core.page.CPDFTextRange range = textPage.getCharsRangeAtPos(start, end, 5f, 5f);
        // An empty range also drops any previous selection, so a drag over no text leaves nothing
        // selected.
        if (range == null || range.length <= 0) {
            clearSelections();
            return false;
        }
        textSelections = textPage.getSelectionsByLineForRange(range);
        selectedText = textPage.getText(range);
        // True only when at least one line rect came back.
        return textSelections != null && textSelections.length > 0;
    }

    public void clearSelections() {
        textSelections = null;
        selectedText = null;
    }

    public String getSelectedText() {
        return selectedText;
    }

    /**
     * Marks up the selected text with a highlight, underline, strikeout or squiggly in the
     * reader's colour and opacity for that kind (the annotation is written into the page), or
     * copies it; the selection is then cleared. Does nothing without a selection.
     */
    public void operateSelections(SelectFuncType type) {
        if (textSelections == null || textSelections.length == 0) {
            return;
        }
        // COPY puts the selected text on the clipboard and needs no page.
        if (type == SelectFuncType.COPY) {
            com.bririzo.ui.utils.CPDFTextUtils.setClipData(getContext(), null, selectedText);
            clearSelections();
            return;
        }
        CPDFPage page = pdfDocument == null ? null : pdfDocument.pageAtIndex(getPageNum());
        // Without a page or a reader parent, the selection is kept.
        if (page == null || !(parentView instanceof CPDFReaderView)) {
            return;
        }
        com.bririzo.ui.attribute.CPDFAnnotAttribute attrs =
                ((CPDFReaderView) parentView).getReaderAttribute().getAnnotAttribute();
        CPDFAnnotation.Type annotType;
        com.bririzo.ui.attribute.CPDFMarkupAttr attr;
        switch (type) {
            case UNDERLINE:
                annotType = CPDFAnnotation.Type.UNDERLINE;
                attr = attrs.getUnderlineAttr();
                break;
            case STRIKEOUT:
                annotType = CPDFAnnotation.Type.STRIKEOUT;
                attr = attrs.getStrikeoutAttr();
                break;
            case SQUIGGLY:
                annotType = CPDFAnnotation.Type.SQUIGGLY;
                attr = attrs.getSquigglyAttr();
                break;
            // HIGHLIGHT lands here; COPY has already returned.
            default:
                annotType = CPDFAnnotation.Type.HIGHLIGHT;
                attr = attrs.getHighlightAttr();
                break;
        }
        CPDFAnnotation annotation = page.addAnnot(annotType);
        if (annotation instanceof com.bririzo.core.annotation.CPDFMarkupAnnotation) {
            com.bririzo.core.annotation.CPDFMarkupAnnotation markup = (com.bririzo.core.annotation.CPDFMarkupAnnotation) annotation;
            RectF[] quads = new RectF[textSelections.length];
            RectF bounds = null;
            // One quad per selected line; bounds is their union, with top the largest y. Example:
            // lines (10,50,100,40) and (10,38,60,28) give bounds (10,50,100,28).
            for (int i = 0; i < textSelections.length; i++) {
                quads[i] = new RectF(textSelections[i].getRectF());
                if (bounds == null) {
                    bounds = new RectF(quads[i]);
                } else {
                    bounds.left = Math.min(bounds.left, quads[i].left);
                    bounds.right = Math.max(bounds.right, quads[i].right);
                    bounds.top = Math.max(bounds.top, quads[i].top);
                    bounds.bottom = Math.min(bounds.bottom, quads[i].bottom);
                }
            }
            markup.setRect(bounds);
            markup.setQuadRects(quads);
            // Colour and opacity come from the reader's attribute for that kind, read at the time
            // of the markup.
            markup.setColor(attr.getColor());
            markup.setAlpha(attr.getAlpha());
            markup.setMarkedText(selectedText);
            markup.updateAp();
            // addAnnotation shows the markup and records it for undo, without focus.
            addAnnotation(markup, false);
        }
        // Cleared even when the page didn't give a markup annotation.
        clearSelections();
    }

    /**
     * A touch while annotations are added: it goes to the annotation tool of the focused type
     * (the helpers the reader's registry names, built once per page view).
     */
    public boolean dispatchAnnotTouch(android.view.MotionEvent event) {
        // Without a reader parent or a document, the touch is left unconsumed.
        if (!(parentView instanceof CPDFReaderView) || pdfDocument == null) {
            return false;
        }
        CPDFReaderView readerView = (CPDFReaderView) parentView;
        // Built once per page view; the helper is reused across page rebinds.
        if (annotAttachHelper == null) {
            annotAttachHelper = new com.bririzo.ui.proxy.attach.CPDFAnnotAttachHelper(readerView);
            annotAttachHelper.onInit(readerView, this);
        }
        // Set on every touch, since a pooled view may have been rebound to another page.
        annotAttachHelper.setPDFPage(pdfDocument.pageAtIndex(getPageNum()));
        return annotAttachHelper.onTouchEvent(event);
    }

    /**
     * A tap on this page (view pixels): the annotations shown here answer it first (fill a field
     * in, open a note, show an annotation's context menu). False when none of them takes it.
     */
    public boolean dispatchTap(float x, float y) {
        CPDFPage page = pdfDocument == null ? null : pdfDocument.pageAtIndex(getPageNum());
        // A view not yet laid out has zero size, which would break the scaling below.
        if (page == null || getWidth() <= 0 || getHeight() <= 0) {
            return false;
        }
        // Runs once per binding. Annotations already shown, such as ones a tool just added, are
        // skipped so none gets two implementations.
        if (!widgetsLoaded) {
            widgetsLoaded = true;
            for (CPDFAnnotation annotation : page.getAnnotations()) {
                if (implOf(annotation) == null) {
                    // Loaded without focus and without undo records.
                    addAnnotation(annotation, false, false, false);
                }
            }
        }
        RectF size = page.getSize();
        // Plain proportional scaling from view pixels to page units, without flipping y. Example:
        // a 612 x 792 page shown at 1224 x 1584 maps a tap at (300,400) to (150,200).
        float ux = x * size.width() / getWidth();
        float uy = y * size.height() / getHeight();
        // Iterates a copy, so a handler that adds or removes annotations doesn't break the loop.
        // The first implementation to accept the tap ends it, in the order they were added.
        for (CPDFBaseAnnotImpl<?> impl : new ArrayList<>(annotImpls)) {
            if (impl.onSingleTapUp(ux, uy)) {
                return true;
            }
        }
        return false;
    }
}
