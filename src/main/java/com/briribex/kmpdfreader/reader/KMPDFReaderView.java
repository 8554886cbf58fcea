/*
 * Extends the paged reader with annotation editing state: a touch mode, the focused annotation and
 * form types, listener hooks, and one ink dispatcher shared by drawing sessions. Touch handling
 * keeps the parent class's page-touched and intercept flags in step with pointer events. Taps and
 * long presses go to whichever child page view contains the point, using that child's own
 * coordinates. Each constructor builds the same helpers: a context menu listener, a text searcher,
 * and an attribute manager with its bookmarks prepared. The attributes are saved whenever the view
 * leaves the window.
 */
package com.briribex.kmpdfreader.reader;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.briribex.kmpdfkit.annotation.KMPDFAnnotation;
import com.briribex.kmpdfkit.annotation.form.KMPDFWidget;
import com.briribex.kmpdfreader.attr.AttrManager;
import com.briribex.kmpdfreader.search.TextSearcher;
import com.briribex.kmpdfreader.search.TextSearcherImpl;
import com.briribex.kmpdfreader.contextmenu.ContextMenuShowListenerImpl;
import com.briribex.kmpdfreader.contextmenu.IKMContextMenuShowListener;
import com.briribex.kmpdfreader.proxy.RendererRegistry;
import com.briribex.kmpdfreader.proxy.attach.IInkDrawCallback;

import java.util.HashSet;
import java.util.Stack;

/**
 * Every child is cast to KMPDFPageView in the loops below, so only such views may be added as
 * children.
 */
public class KMPDFReaderView extends ReaderView {
    public TextSearcher textSearcher;
    public AttrManager readerAttribute;
    public boolean searchingKeyword;
    public AnnotationTypeListener focusedTypeChangedListener;
    public TouchModeListener touchModeChangedListener;

    /**
     * Starts in BROWSE; change it through setTouchMode so that the listener is notified and the
     * pages are refreshed.
     */
    public TouchMode touchMode = TouchMode.BROWSE;

    /**
     * UNKNOWN means no annotation type is focused, and that is the only state in which
     * onInterceptTouchEvent defers to the parent class.
     */
    public KMPDFAnnotation.Type currentFocusedType = KMPDFAnnotation.Type.UNKNOWN;
    public KMPDFWidget.PSOWidgetType currentFocusedFormType = KMPDFWidget.PSOWidgetType.PSO_Widget_Unknown;

    public boolean isAllowAddAndEditAnnot() {
        return allowAddAndEditAnnot;
    }

    public RendererRegistry annotImplRegistry = new RendererRegistry();

    public boolean linkHighlight = true;

    public boolean canModifyWhenAddAnnot = true;

    public boolean allowAddAndEditAnnot = true;

    public PageAnnotationListener pdfAddAnnotCallback;

    public IPDFErrorMessageCallback pdfErrorMessageCallback;

    public IKMContextMenuShowListener contextMenuShowListener;

    public IKMContextMenuShowListener getContextMenuShowListener() {
        return contextMenuShowListener;
    }

    public void setContextMenuShowListener(IKMContextMenuShowListener contextMenuShowListener) {
        this.contextMenuShowListener = contextMenuShowListener;
    }

    /**
     * One dispatcher per view; its mode and effect persist across sessions, while finish or cancel
     * clears its callbacks and stacks.
     */
    public InkDrawDispatcher inkDrawHelper = new InkDrawDispatcher();

    public InkDrawDispatcher getInkDrawHelper() {
        return inkDrawHelper;
    }

    /**
     * All three constructors run the same setup after the parent constructor, so a change to one
     * must be copied to the others.
     */
    public KMPDFReaderView(Context c) {
        super(c);
        contextMenuShowListener = new ContextMenuShowListenerImpl(this);
        textSearcher = new TextSearcherImpl(c, this);
        readerAttribute = new AttrManager(c);
        readerAttribute.prepareBookmark();
    }

    public KMPDFReaderView(Context c, AttributeSet attrs) {
        super(c, attrs);
        contextMenuShowListener = new ContextMenuShowListenerImpl(this);
        textSearcher = new TextSearcherImpl(c, this);
        readerAttribute = new AttrManager(c);
        readerAttribute.prepareBookmark();
    }

    public KMPDFReaderView(Context c, AttributeSet attrs, int i) {
        super(c, attrs, i);
        contextMenuShowListener = new ContextMenuShowListenerImpl(this);
        textSearcher = new TextSearcherImpl(c, this);
        readerAttribute = new AttrManager(c);
        readerAttribute.prepareBookmark();
    }

    public TextSearcher getTextSearcher() {
        return this.textSearcher;
    }
    public void setTextSearcher(TextSearcher textSearcher) {
        this.textSearcher = textSearcher;
    }

    public AttrManager getReaderAttribute() {
        return this.readerAttribute;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A second finger going down turns on scrolling and marks the page as touched, so
        // onInterceptTouchEvent takes over the gesture.
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            scrollingEnabled = true;
            pageTouched = true;
            // While an ink annotation is being added, the extra pointer ends every open drawing
            // session through the dispatcher, which also empties its undo and redo stacks.
            if (currentFocusedType==KMPDFAnnotation.Type.INK) {
                if (touchMode==TouchMode.ADD_ANNOT) {
                    if (inkDrawHelper!=null) {
                        inkDrawHelper.finish();
                    }
                }
            }
        } else if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_UP || ev.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Only a pointer going up or a cancel clears the flag; a plain ACTION_UP leaves it as
            // it is.
            pageTouched = false;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Attributes, including the bookmarks prepared in the constructor, are written back each
        // time the view is detached.
        readerAttribute.save();
    }

    public boolean isSearchingKeyword() {
        return searchingKeyword;
    }

    public void setSearchingKeyword(boolean searchingKeyword) {
        this.searchingKeyword = searchingKeyword;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a multi-touch gesture is on the page, every event is intercepted.
        if (pageTouched) {
            return true;
        }
        // With an annotation type focused, events are left to the children, and the short-circuit
        // means the parent check is never evaluated.
        return currentFocusedType == KMPDFAnnotation.Type.UNKNOWN && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector d) {
        super.onScaleEnd(d);
        // Flags every page once the pinch ends; the cast throws if any child is not a
        // KMPDFPageView.
        for (int i = 0; i < getChildCount(); i++) {
            KMPDFPageView v = (KMPDFPageView) getChildAt(i);
            v.markAllDirty();
        }
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The parent's result is kept only when the tap misses every page; a hit replaces it with
        // what the page returns.
        boolean wc = super.onSingleTapUp(e);
        for (int i = 0; i < getChildCount(); i++) {
            KMPDFPageView v = (KMPDFPageView) getChildAt(i);
            RectF vr = new RectF(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            // find touched page view
            if (vr.contains(e.getX(), e.getY())) {
                // Coordinates are made page-local by subtracting the page's left and top: a tap at
                // (500, 300) on a page at left 40, top 100 arrives as (460, 200).
                wc = v.handleFocusedTap(e.getX() - v.getLeft(), e.getY() - v.getTop());
                break;
            }
        }
        // A tap that nothing handled is reported to the parent class callback as onZoomStarted.
        if (!wc) {
            if (callback != null) {
                callback.onZoomStarted();
            }
        }
        return wc;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        super.onLongPress(e);
        for (int i = 0; i < getChildCount(); i++) {
            KMPDFPageView v = (KMPDFPageView) getChildAt(i);
            RectF vr = new RectF(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
            //find touched page view
            if (vr.contains(e.getX(), e.getY())) {
                // Only the first page containing the point is hit-tested and has interceptTouch
                // cleared; a press outside all pages changes neither.
                v.hitTestAnnotations(e.getX() - v.getLeft(), e.getY() - v.getTop());
                interceptTouch = false;
                break;
            }
        }
    }

    /**
     * Notifies the listener only when the new type differs from the stored one. With
     * onlyUpdateListener true the stored type is kept, so a later call with the same type notifies
     * again.
     */
    public void updateFocusedType(KMPDFAnnotation.Type newFocusedType, boolean onlyUpdateListener) {
        KMPDFAnnotation.Type oldFocusedType = currentFocusedType;
        if (newFocusedType!=oldFocusedType) {
            if (focusedTypeChangedListener!=null) {
                focusedTypeChangedListener.onAnnotationTypeSelected(newFocusedType);
            }
        }
        if (!onlyUpdateListener) {
            currentFocusedType = newFocusedType;
        }
    }

    public KMPDFAnnotation.Type getCurrentFocusedType() {
        return currentFocusedType;
    }

    public KMPDFWidget.PSOWidgetType getCurrentFocusedFormType() {
        return currentFocusedFormType;
    }

    public boolean isLinkHighlight() {
        return linkHighlight;
    }

    public void setLinkHighlight(boolean linkHighlight) {
        this.linkHighlight = linkHighlight;
        invalidateAllPages();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
         // Each new gesture first clears selections and editors and dismisses the context menu,
         // then sets interceptTouch before the parent handles the event.
         if (event.getActionMasked()==MotionEvent.ACTION_DOWN) {
             refreshPageViews();
             interceptTouch = true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Pages with an active touch keep their selection, every page hides its editor, and the
     * context menu is dismissed once at the end.
     */
    public void refreshPageViews() {
        for (int i = 0; i < getChildCount(); i++) {
            KMPDFPageView v = (KMPDFPageView) getChildAt(i);
            if (!v.touchActive) {
                v.clearSelection();
                v.clearSelectionHelper();
            }
            v.hideEditor();
        }
        if (contextMenuShowListener !=null) {
            contextMenuShowListener.onContextMenuDismiss();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation or any other configuration change closes an open context menu.
        if (contextMenuShowListener != null) {
            contextMenuShowListener.onContextMenuDismiss();
        }
    }

    public void addInkDrawCallback(IInkDrawCallback callback) {
        inkDrawHelper.addCallback(callback);
    }

    public PageAnnotationListener getPdfAddAnnotCallback() {
        return pdfAddAnnotCallback;
    }

    public void setPdfAddAnnotCallback(PageAnnotationListener pdfAddAnnotCallback) {
        this.pdfAddAnnotCallback = pdfAddAnnotCallback;
    }

    /**
     * Goes through updateFocusedType so that the listener hears about a real change.
     */
    public void setCurrentFocusedType(KMPDFAnnotation.Type currentFocusedType) {
        updateFocusedType(currentFocusedType, false);
    }

    /**
     * Unlike the annotation type, the form type is stored without any listener call.
     */
    public void setCurrentFocusedFormType(KMPDFWidget.PSOWidgetType currentFocusedFormType) {
        this.currentFocusedFormType = currentFocusedFormType;
    }

    public void setOnFocusedTypeChangedListener(AnnotationTypeListener listener) {
        this.focusedTypeChangedListener = listener;
    }

    public void setOnTouchModeChangedListener(TouchModeListener listener) {
        this.touchModeChangedListener = listener;
    }

    public RendererRegistry getAnnotImplRegistry() {
        return annotImplRegistry;
    }

    public boolean isCanModifyWhenAddAnnot() {
        return canModifyWhenAddAnnot;
    }

    public void setCanModifyWhenAddAnnot(boolean canModifyWhenAddAnnot) {
        this.canModifyWhenAddAnnot = canModifyWhenAddAnnot;
    }

    public void setAllowAddAndEditAnnot(boolean allow) {
        this.allowAddAndEditAnnot = allow;
    }

    public TouchMode getTouchMode() {
        return touchMode;
    }

    public void setTouchMode(TouchMode touchMode) {
        // The listener hears only real changes, but switching to BROWSE refreshes the pages even
        // when already browsing.
        if (touchMode!=this.touchMode) {
            if (touchModeChangedListener!=null) {
                touchModeChangedListener.onTouchModeChanged(touchMode);
            }
        }
        this.touchMode = touchMode;
        if (touchMode==TouchMode.BROWSE) {
            refreshPageViews();
        }
    }

    public enum TouchMode {
        BROWSE,
        ADD_ANNOT
    }

    public IPDFErrorMessageCallback getPdfErrorMessageCallback() {
        return pdfErrorMessageCallback;
    }

    public void setPdfErrorMessageCallback(IPDFErrorMessageCallback pdfErrorMessageCallback) {
        this.pdfErrorMessageCallback = pdfErrorMessageCallback;
    }

    /**
     * Fans one set of ink commands out to every drawing session added since the last finish or
     * cancel. Undo and redo move whole sessions between two stacks, so each undo reverts the most
     * recently added or redone session.
     */
    public static class InkDrawDispatcher implements IInkDrawCallback {

        /**
         * Holds sessions in the order they were added or redone; the top one is undone next.
         */
        private Stack<IInkDrawCallback> undoStack = new Stack<>();
        private Stack<IInkDrawCallback> redoStack = new Stack<>();
        /**
         * Sessions that receive finish, cancel, mode and effect; a session added twice is stored
         * once here but pushed twice on the undo stack.
         */
        private HashSet<IInkDrawCallback> callbacks = new HashSet<>();

        /**
         * Current settings, applied to each session as it is added so that new sessions match the
         * ones already open.
         */
        private Mode mode = Mode.DRAW;
        private Effect effect = Effect.PENSTROKE;


        /**
         * Null is ignored. A new session clears the redo stack: add A, add B, undo (B moves to
         * redo), then add C leaves undo as [A, C] with redo empty, so B can no longer be redone.
         */
        public void addCallback(IInkDrawCallback c) {
            if (c!=null) {
                c.setMode(mode);
                c.setEffect(effect);
                undoStack.push(c);
                redoStack.clear();
                callbacks.add(c);
            }
        }

        @Override
        public void undo() {
            // Does nothing on an empty stack; the popped session is told to undo and then becomes
            // the next one to redo.
            if (undoStack.empty()) return;
            IInkDrawCallback c = undoStack.pop();
            if (c!=null) {
                c.undo();
                redoStack.push(c);
            }
        }

        @Override
        public void redo() {
            // Mirror of undo: the redone session goes back on the undo stack.
            if (redoStack.empty()) return;
            IInkDrawCallback c = redoStack.pop();
            if (c!=null) {
                c.redo();
                undoStack.push(c);
            }
        }

        @Override
        public void finish() {
            // HashSet iteration has no fixed order, so sessions are finished in arbitrary order
            // before all state is dropped.
            for (IInkDrawCallback c : callbacks) {
                if (c!=null) {
                    c.finish();
                }
            }
            // After clearing, undo and redo do nothing until another session is added.
            callbacks.clear();
            undoStack.clear();
            redoStack.clear();
        }

        @Override
        public void cancel() {
            // Same as finish, but each session is told to cancel before all state is dropped.
            for (IInkDrawCallback c : callbacks) {
                if (c!=null) {
                    c.cancel();
                }
            }
            callbacks.clear();
            undoStack.clear();
            redoStack.clear();
        }

        @Override
        public void setMode(Mode mode) {
            // The stored mode also applies to sessions added later.
            this.mode = mode;
            for (IInkDrawCallback c : callbacks) {
                if (c!=null) {
                    c.setMode(mode);
                }
            }
        }

        @Override
        public void setEffect(Effect effect) {
            this.effect = effect;
            for (IInkDrawCallback c : callbacks) {
                if (c!=null) {
                    c.setEffect(effect);
                }
            }
        }
    }
}
