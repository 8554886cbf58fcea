/*
 * Extends ReaderView with the state the editing tools drive: the touch and view modes, the focused
 * annotation and form-field types, and helpers built on first get and bound to this view. Touches
 * are routed by mode. In BROWSE, a single tap goes first to the page view under it and then to the
 * registered reader callbacks. In ADD_ANNOT with a focused type, every event of a gesture goes to
 * the page where the gesture started, in that page's coordinates. Anything not consumed falls back
 * to ReaderView's own scrolling and zooming, and PageLayout reads the page-width rule back when it
 * places the pages.
 */
package com.bririzo.ui.reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.edit.CPDFEditManager;
import com.bririzo.core.undo.CPDFUndoManager;
import com.bririzo.ui.attribute.CPDFReaderAttribute;
import com.bririzo.ui.contextmenu.IContextMenuShowListener;
import com.bririzo.ui.proxy.CPDFAnnotImplRegistry;
import com.bririzo.ui.textsearch.CPDFTextSearcherImpl;
import com.bririzo.ui.textsearch.ITextSearcher;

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

    /**
     * PageLayout.build reads this, and the setter asks for a new layout pass so the new width rule
     * can take effect.
     */
    private boolean pageSameWidth = true;
    private int magnifierOffsetY = 0;
    private int loadType = 0;
    private boolean autoRestoreAttr = true;
    private IPDFErrorMessageCallback pdfErrorMessageCallback;

    /**
     * Told when the annotation type that a touch creates changes.
     */
    public interface OnFocusedTypeChangedListener {
        void onFocusedTypeChanged(CPDFAnnotation.Type type);
    }

    /**
     * While this is UNKNOWN, onTouchEvent routes no touches to pages, even in ADD_ANNOT mode. It
     * is only changed through setCurrentFocusedType, so the listener hears every change.
     */
    private CPDFAnnotation.Type currentFocusedType = CPDFAnnotation.Type.UNKNOWN;
    private com.bririzo.core.annotation.form.CPDFWidget.WidgetType currentFocusedFormType =
            com.bririzo.core.annotation.form.CPDFWidget.WidgetType.Widget_Unknown;
    private OnFocusedTypeChangedListener onFocusedTypeChangedListener;
    private IContextMenuShowListener contextMenuShowListener;
    /**
     * There is one registry per reader view, created with it and never replaced.
     */
    private final CPDFAnnotImplRegistry annotImplRegistry = new CPDFAnnotImplRegistry();
    private CPDFReaderAttribute readerAttribute;
    private CPDFInkDrawHelper inkDrawHelper;
    private ITextSearcher textSearcher;
    private CPDFUndoManager undoManager;
    private CPDFEditManager editManager;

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
        // This sets ReaderView's touchMode field, which onSingleTapUp and onTouchEvent branch on.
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
            // Form fields and notes under the tap answer it before the host's tap callback.
            for (int i = 0; i < getChildCount(); i++) {
                android.view.View child = getChildAt(i);
                // The hit test uses this view's coordinates against the child's bounds, with the
                // right and bottom edges excluded. The page receives the tap in its own
                // coordinates: a tap at (300, 1620) on a page whose top-left is (0, 1500) arrives
                // as (300, 120). The first page that consumes the tap ends it.
                if (child instanceof CPDFPageView && e.getX() >= child.getLeft() && e.getX() < child.getRight()
                        && e.getY() >= child.getTop() && e.getY() < child.getBottom()
                        && ((CPDFPageView) child).dispatchTap(e.getX() - child.getLeft(), e.getY() - child.getTop())) {
                    return true;
                }
            }
            // This is only reached when no page consumed the tap. Every non-null callback is told,
            // and the tap counts as handled even with no callbacks registered.
            for (IReaderViewCallback callback : readerViewCallbacks) {
                if (callback != null) {
                    callback.onTapMainDocArea();
                }
            }
            return true;
        }
        // In the other touch modes, the ReaderView default handles the tap.
        return super.onSingleTapUp(e);
    }

    public CPDFAnnotation.Type getCurrentFocusedType() {
        return currentFocusedType;
    }

    /**
     * The annotation type a touch creates while adding annotations; null is UNKNOWN.
     */
    public void setCurrentFocusedType(CPDFAnnotation.Type type) {
        // Null maps to UNKNOWN, and the listener fires only on a real change: setting the same
        // type twice notifies once, and null while already UNKNOWN notifies nobody.
        CPDFAnnotation.Type newType = type == null ? CPDFAnnotation.Type.UNKNOWN : type;
        boolean changed = newType != currentFocusedType;
        currentFocusedType = newType;
        if (changed && onFocusedTypeChangedListener != null) {
            onFocusedTypeChangedListener.onFocusedTypeChanged(newType);
        }
    }

    public void setOnFocusedTypeChangedListener(OnFocusedTypeChangedListener listener) {
        this.onFocusedTypeChangedListener = listener;
    }

    public void setContextMenuShowListener(IContextMenuShowListener listener) {
        this.contextMenuShowListener = listener;
    }

    public IContextMenuShowListener getContextMenuShowListener() {
        return contextMenuShowListener;
    }

    /**
     * Closes the context menu of a focused annotation and leaves no annotation focused.
     */
    public void removeAllAnnotFocus() {
        if (contextMenuShowListener != null) {
            contextMenuShowListener.dismissContextMenu();
        }
    }

    public CPDFAnnotImplRegistry getAnnotImplRegistry() {
        return annotImplRegistry;
    }

    /**
     * The stored annotation defaults; loaded from the store on first use.
     */
    public CPDFReaderAttribute getReaderAttribute() {
        // The attribute object is built and loaded on the first call, so callers always get
        // defaults read from the store; later calls return the same object.
        if (readerAttribute == null) {
            readerAttribute = new CPDFReaderAttribute(getContext());
            readerAttribute.onload();
        }
        return readerAttribute;
    }

    public void loadReaderAttribute() {
        // This reads the stored defaults again into the same object; if no earlier call created
        // it, it is created and so loaded twice.
        getReaderAttribute().onload();
    }

    public void saveReaderAttribute() {
        // This writes the current defaults back to the store through onstore.
        getReaderAttribute().onstore();
    }

    public CPDFInkDrawHelper getInkDrawHelper() {
        // The helper is created on first use with this view and kept afterwards.
        if (inkDrawHelper == null) {
            inkDrawHelper = new CPDFInkDrawHelper(this);
        }
        return inkDrawHelper;
    }

    public ITextSearcher getTextSearcher() {
        // The searcher is created on first use with this view and kept afterwards.
        if (textSearcher == null) {
            textSearcher = new CPDFTextSearcherImpl(this);
        }
        return textSearcher;
    }

    /** Undo history of annotation changes: the annotations the pages add and delete. */
    public CPDFUndoManager getUndoManager() {
        // A manager is created here only if the host has not set one; a later setUndoManager
        // replaces whatever is held, including one created here.
        if (undoManager == null) {
            undoManager = new unnamed.AnnotationUndoManager(this);
        }
        return undoManager;
    }

    public void setUndoManager(CPDFUndoManager undoManager) {
        this.undoManager = undoManager;
    }

    /** Content editing; the stand-in (never editing) until the host sets one. */
    public CPDFEditManager getEditManager() {
        // The default is created only if the host has not called setEditManager; a later set
        // replaces it.
        if (editManager == null) {
            editManager = new ContentEditManagerStandIn();
        }
        return editManager;
    }

    public void setEditManager(CPDFEditManager editManager) {
        this.editManager = editManager;
    }

    /** Moves the pages up by the given height (the keyboard's while content is edited); 0 back. */
    public void setReadViewOffsetY(int offsetY) {
        // A negative translation lifts the whole view, so 600 moves it 600 pixels up and 0
        // restores it. Layout positions stay unchanged; only drawing and touch positions shift.
        setTranslationY(-offsetY);
    }

    /** Which form field a touch creates while the focused type is WIDGET. */
    public com.bririzo.core.annotation.form.CPDFWidget.WidgetType getCurrentFocusedFormType() {
        return currentFocusedFormType;
    }

    public void setCurrentFocusedFormType(com.bririzo.core.annotation.form.CPDFWidget.WidgetType type) {
        // The type is stored as given: unlike the annotation type, null is not mapped and no
        // listener is told.
        this.currentFocusedFormType = type;
    }

    /**
     * While annotations are added, a touch goes to the page under it (its annotation tool), in
     * that page's coordinates; otherwise the reader scrolls and zooms as usual.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Routing needs both ADD_ANNOT mode and a focused type; otherwise the event goes straight
        // to scrolling and zooming.
        if (touchMode == TouchMode.ADD_ANNOT && currentFocusedType != CPDFAnnotation.Type.UNKNOWN) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // The target page is picked only on ACTION_DOWN and kept for the rest of the
                // gesture, so a stroke that leaves the page still reaches it. A down between pages
                // leaves it null, and the whole gesture scrolls.
                annotTouchPage = null;
                for (int i = 0; i < getChildCount(); i++) {
                    android.view.View child = getChildAt(i);
                    if (child instanceof CPDFPageView && event.getX() >= child.getLeft() && event.getX() < child.getRight()
                            && event.getY() >= child.getTop() && event.getY() < child.getBottom()) {
                        annotTouchPage = (CPDFPageView) child;
                        break;
                    }
                }
            }
            if (annotTouchPage != null) {
                // A copy is shifted into page coordinates, so the original keeps view coordinates
                // in case it falls through to super; the copy is recycled after dispatch.
                MotionEvent local = MotionEvent.obtain(event);
                local.offsetLocation(-annotTouchPage.getLeft(), -annotTouchPage.getTop());
                boolean handled = annotTouchPage.dispatchAnnotTouch(local);
                local.recycle();
                // An event the page does not consume falls through to normal scrolling.
                if (handled) {
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * This is the page receiving the current add-annotation gesture; it is reset on every
     * ACTION_DOWN.
     */
    private CPDFPageView annotTouchPage;

    /** The paint new form fields are previewed with while drawn; null: each helper's own. */
    public android.graphics.Paint getFormPreviewPaint() {
        return null;
    }

    /** Undoes the last content edit on the current page (the toolbar's undo in content-edit mode). */
    public void onEditUndo() {
        stepEditHistory(false);
    }

    /** Redoes the last undone content edit on the current page. */
    public void onEditRedo() {
        stepEditHistory(true);
    }

    /**
     * This only works on the page at getPageNum. It returns quietly when there is no document, no
     * such page or no edit page; otherwise it reloads the pages after the step so the change is
     * drawn.
     */
    private void stepEditHistory(boolean redo) {
        com.bririzo.core.document.CPDFDocument document = getPDFDocument();
        com.bririzo.core.page.CPDFPage page = document == null ? null : document.pageAtIndex(getPageNum());
        com.bririzo.core.edit.CPDFEditPage editPage = page == null ? null : page.getEditPage(false);
        if (editPage == null) {
            return;
        }
        if (redo) {
            editPage.redo();
        } else {
            editPage.undo();
        }
        reloadPages();
    }
}
