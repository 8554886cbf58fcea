/*
 * Keeps undo and redo history for PDF annotation edits shown in a reader view. Each history is a
 * stack of annotation proxies plus a map from each proxy to its own stack of changes. A proxy
 * pushed three times has three changes, and each pop of the proxy stack pairs with a pop of that
 * proxy's changes. recordChange feeds the undo side. undo and redo each pop one entry, carry out
 * the inverse on the page, and push the opposite change onto the other side. Page edits and
 * listener calls are posted through the reader view, so they finish after undo or redo has
 * returned.
 */
package unnamed;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.bririzo.core.annotation.CPDFAnnotation;
import com.bririzo.core.undo.CPDFAnnotationChange;
import com.bririzo.core.undo.CPDFUndoLogListener;
import com.bririzo.core.undo.CPDFUndoManager;
import com.bririzo.core.undo.OnUndoHistoryChangeListener;
import com.bririzo.core.undo.exception.CPDFRedoFailedException;
import com.bririzo.core.undo.exception.CPDFUndoFailedException;
import com.bririzo.ui.proxy.CPDFBaseAnnotImpl;
import com.bririzo.ui.reader.CPDFPageView;
import com.bririzo.ui.reader.CPDFReaderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

public class AnnotationUndoManager implements CPDFUndoManager {
    private final ArrayList<OnUndoHistoryChangeListener> historyListeners = new ArrayList<>();

    /**
     * The newest edit is on top. A proxy may appear several times, once for each change recorded
     * for it.
     */
    private final Stack<AnnotationProxy> undoStack;

    private final Stack<AnnotationProxy> redoStack;
    /**
     * Holds each proxy's changes, newest on top. Entries are popped in step with undoStack so the
     * counts stay matched.
     */
    private final HashMap<AnnotationProxy, Stack<CPDFAnnotationChange>> undoChanges = new HashMap<>();
    private final HashMap<AnnotationProxy, Stack<CPDFAnnotationChange>> redoChanges = new HashMap<>();

    private final CPDFReaderView readerView;

    private CPDFUndoLogListener logListener;
    /**
     * Starts false, so recordChange ignores every change until enable(true) is called.
     */
    private boolean enabled = false;

    private final int maxStackSize;

    public AnnotationUndoManager(CPDFReaderView readerView) {
        // Uses a default cap of 100 entries for each stack.
        this(readerView, 100);
    }

    /**
     * Constructor for <code>AnnotationUndoManager</code>
     *
     * @param readerView The reader view the undo manager will attach to.
     */
    public AnnotationUndoManager(CPDFReaderView readerView, int maxStackSize) {
        if (maxStackSize < 1) {
            throw new IllegalArgumentException("Maximum undo stack size cannot be less than 1.");
        }
        undoStack = new Stack<>();
        redoStack = new Stack<>();
        this.readerView = readerView;
        this.maxStackSize = maxStackSize;
    }

    private void dispatchHistoryChange(CPDFAnnotationChange change, AnnotationProxy proxy) {
        for (OnUndoHistoryChangeListener listener : historyListeners) {
            listener.onUndoHistoryChanged(this, change.getOperation(), proxy.getAnnotType());
        }
    }

    /**
     * Pushes one redo entry. The change goes onto the proxy's own stack and the proxy onto
     * redoStack, then both are trimmed together and listeners are told later through the reader
     * view. Does nothing when there is no reader view.
     */
    private void recordRedo(AnnotationProxy annot, CPDFAnnotationChange annotationChange) {
        if (readerView == null) {
            return;
        }
        // Creates a missing stack here. The put is needed for a new stack and changes nothing for
        // an existing one.
        Stack<CPDFAnnotationChange> changes = redoChanges.get(annot);
        if (changes == null) {
            changes = new Stack<>();
        }
        changes.push(annotationChange);
        redoChanges.put(annot, changes);

        redoStack.push(annot);
        trimHistory(redoStack, redoChanges);

        readerView.post(() -> notifyHistoryChanged(annotationChange, annot));
    }

    /**
     * Works like recordRedo but for the undo side. A null proxy is also dropped.
     */
    private void recordUndo(AnnotationProxy annot, CPDFAnnotationChange annotationChange) {
        if (readerView == null) {
            return;
        }
        if (annot == null) {
            return;
        }

        Stack<CPDFAnnotationChange> changes = undoChanges.get(annot);
        if (changes == null) {
            changes = new Stack<>();
        }
        changes.push(annotationChange);
        undoChanges.put(annot, changes);

        undoStack.push(annot);
        trimHistory(undoStack, undoChanges);

        readerView.post(() -> dispatchHistoryChange(annotationChange, annot));
    }

    /**
     * Drops the oldest entries, with their paired changes, while the stack exceeds maxStackSize.
     */
    private void trimHistory(Stack<AnnotationProxy> stack,
                             HashMap<AnnotationProxy, Stack<CPDFAnnotationChange>> changeMap) {
        // Example with maxStackSize 2: pushes A, B, A give the stack [A, B, A] and A's changes
        // [a1, a2]. The loop removes the bottom A and a1, leaving [B, A] with [a2], so the oldest
        // change leaves together with the oldest entry.
        while (stack.size() > maxStackSize) {
            AnnotationProxy oldest = stack.remove(0);
            Stack<CPDFAnnotationChange> oldestChanges = changeMap.get(oldest);
            if (oldestChanges != null && oldestChanges.size() > 0) {
                oldestChanges.remove(0);
                if (oldestChanges.size() == 0) {
                    // Removes an emptied change stack so the map keeps no key for a proxy that has
                    // left the history.
                    changeMap.remove(oldest);
                }
            }
        }
    }

    private void clearRedoHistory() {
        // close annotations inserted by the redo history, then drop it
        if (redoStack.size() != 0) {
            for (AnnotationProxy annot : redoStack) {
                Stack<CPDFAnnotationChange> changes = redoChanges.get(annot);
                if (changes != null && changes.size() > 0) {
                    for (CPDFAnnotationChange change : changes) {
                        if (change.getOperation() == CPDFAnnotationChange.Operation.INSERT) {
                            annot.close();
                        }
                    }
                    changes.clear();
                }
            }
        }
        redoChanges.clear();
        redoStack.clear();
    }

    private void removeAnnotationOnPage(int affectPageIndex, AnnotationProxy annot) {
        // The casts assume the child at the page index is a CPDFPageView and the proxy is a
        // CPDFBaseAnnotImpl. The view is removed first, then the annotation and its replies leave
        // the page.
        CPDFPageView pageView = (CPDFPageView) readerView.getChild(affectPageIndex);
        pageView.deleteAnnotation(((CPDFBaseAnnotImpl) annot).onGetAnnotation());
        ((CPDFBaseAnnotImpl) annot).onGetAnnotation().removeFromPageIncludeReplyAnnot();
    }

    private void restoreAnnotationOnPage(int affectPageIndex,
                                         AnnotationProxy annot,
                                         int annotIndex,
                                         boolean undo
    ) {
        CPDFPageView pageView = (CPDFPageView) readerView.getChild(affectPageIndex);
        CPDFAnnotation cpdfAnnotation = ((CPDFBaseAnnotImpl) annot).onGetAnnotation();
        // if can't add to page, need create new annotation
        if (!cpdfAnnotation.addToPage()) {
            // The replacement has the same type and copies the stored attributes. If the page
            // cannot create one, the restore stops and nothing is recorded.
            CPDFAnnotation newAnnot = readerView.getPDFDocument().pageAtIndex(affectPageIndex).addAnnot(cpdfAnnotation.getType());
            if (newAnnot == null) {
                return;
            }
            newAnnot.applyAnnotationAttr(cpdfAnnotation.getAnnotationAttr());
            newAnnot.addToPage();
            cpdfAnnotation = newAnnot;
        }

        boolean needWaitRender = false;
        // When the native index differs from the recorded one, the annotation is moved back to
        // that slot and the page view is told to wait for rendering.
        if ( annotIndex != cpdfAnnotation.getAnnotIndexFromNative()) {
            needWaitRender = true;
            cpdfAnnotation.moveAnnotIndex(annotIndex);
        }

        CPDFBaseAnnotImpl newAnnot = pageView.addAnnotation(cpdfAnnotation, false, false,needWaitRender);
        // Records the restore as an INSERT at the old index, so the opposite step will remove the
        // annotation again.
        CPDFAnnotationChange annotationChange = new CPDFAnnotationChange(CPDFAnnotationChange.Operation.INSERT, affectPageIndex);
        annotationChange.setAnnotIndex(annotIndex);

        // History entries that compare equal to the restored annotation are switched to the new
        // proxy before the restore is recorded.
        replaceAnnotation(annot, newAnnot);

        // A restore done by undo goes onto the redo side. A restore done by redo goes back onto
        // the undo side.
        if (undo) {
            recordRedo(newAnnot, annotationChange);
        } else {
            recordUndo(newAnnot, annotationChange);
        }
    }

    private void notifyHistoryChanged(CPDFAnnotationChange change, AnnotationProxy annot) {

        for (OnUndoHistoryChangeListener listener : historyListeners) {
            listener.onUndoHistoryChanged(this, change.getOperation(), annot.getAnnotType());

        }
    }

    private void scheduleRemoval(AnnotationProxy proxy, int pageIdx) {
        if (pageIdx < 0 && proxy == null) {
            return;
        }
        long delay = 0L;
        // When the target page is not the one displayed, the view jumps there first and the
        // removal runs 300 ms later. Otherwise the removal is posted with no delay.
        if ( readerView.getPageNum() != pageIdx ) {
            readerView.setDisplayPageIndex(pageIdx, false);
            delay = 300L;
        }
        readerView.postDelayed(() -> removeAnnotationOnPage(pageIdx, proxy), delay);
    }

    private void scheduleRestore(AnnotationProxy proxy, int pageIdx, int annotIdx, boolean isRedo) {
        if (pageIdx < 0 && proxy == null) {
            return;
        }
        long delay = 0L;
        // Uses the same page jump and 300 ms delay as scheduleRemoval. The flag is passed
        // unchanged as restoreAnnotationOnPage's undo argument, so undo passes true and redo
        // passes false.
        if ( readerView.getPageNum() != pageIdx ) {
            readerView.setDisplayPageIndex(pageIdx, false);
            delay = 300L;
        }
        readerView.postDelayed(() -> restoreAnnotationOnPage(pageIdx, proxy, annotIdx, isRedo), delay);
    }

    /**
     * Records an attribute redo on the undo side. If the proxy returned a new annotation, the
     * history moves to it and its change is recorded. Otherwise the original proxy is recorded
     * with the snapshot taken before the redo.
     */
    private void onRedoResult(AnnotationProxy preAnnot, CPDFAnnotationChange annotationChange,
                              AnnotationProxy nowAnnot, CPDFAnnotationChange newAnnotationChange){
        if (nowAnnot != null) {
            replaceAnnotation(preAnnot, nowAnnot);
            recordUndo(nowAnnot, newAnnotationChange);
        } else {
            recordUndo(preAnnot, annotationChange);
        }
    }

    /**
     * Matches entries in both stacks by calling compare against the new proxy, and overwrites them
     * in place by index, so stack order and size stay the same. The old proxy's change stacks are
     * then re-keyed to the new proxy.
     */
    private void replaceAnnotation(AnnotationProxy oldAnnot, AnnotationProxy newAnnot) {
        ArrayList<Integer> indexs = new ArrayList<>();
        for (int i = 0; i < redoStack.size(); i++) {
            if (redoStack.get(i) != null && redoStack.get(i).compare(newAnnot)) {
                indexs.add(i);
            }
        }
        for (Integer index : indexs) {
            redoStack.remove(index.intValue());
            redoStack.insertElementAt(newAnnot, index);
        }

        indexs.clear();

        for (int i = 0; i < undoStack.size(); i++) {
            if (undoStack.get(i) != null && undoStack.get(i).compare(newAnnot)) {
                indexs.add(i);
            }
        }

        for (Integer index : indexs) {
            undoStack.remove(index.intValue());
            undoStack.insertElementAt(newAnnot, index);
        }

        if (undoChanges.containsKey(oldAnnot)) {
            Stack<CPDFAnnotationChange> annotationChanges = undoChanges.remove(oldAnnot);
            undoChanges.put(newAnnot, annotationChanges);
        }

        if (redoChanges.containsKey(oldAnnot)) {
            Stack<CPDFAnnotationChange> annotationChanges = redoChanges.remove(oldAnnot);
            redoChanges.put(newAnnot, annotationChanges);
        }
    }

    @Override
    public void addLogListener(CPDFUndoLogListener logListener) {
        this.logListener = logListener;
    }

    @Override
    public void addOnUndoHistoryChangeListener(@NonNull OnUndoHistoryChangeListener listener) {
        this.historyListeners.add(listener);
    }

    @Override
    public boolean canRedo() {
        return redoStack.size() >= 1;
    }

    @Override
    public boolean canUndo() {
        return undoStack.size() >= 1;
    }

    @Override
    public void clearHistory() {
        // Clears both sides and tells each listener REMOVE_ALL with an UNKNOWN type, called
        // directly rather than posted. It also drops the log listener, so addLogListener must be
        // called again to keep logging.
        clearRedoHistory();
        undoStack.clear();
        undoChanges.clear();
        for (OnUndoHistoryChangeListener listener : historyListeners) {
            listener.onUndoHistoryChanged(this, CPDFAnnotationChange.Operation.REMOVE_ALL, CPDFAnnotation.Type.UNKNOWN);
        }
        logListener = null;
    }

    @Override
    public void enable(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean isEnable() {
        return this.enabled;
    }

    public void refreshDirtyAnnotations(CPDFPageView pageView) {
        SparseArray<CPDFBaseAnnotImpl> indexDirties = new SparseArray<>();
        // Collects replacements by stack index first and applies them afterwards, so the scan runs
        // over the stack before any entry is swapped. Each entry must be a CPDFBaseAnnotImpl.
        for (int i = 0; i < undoStack.size(); i++) {
            CPDFBaseAnnotImpl dirtyAnnot = pageView.judgeDirtyAnnotation((CPDFBaseAnnotImpl) undoStack.get(i));
            if (dirtyAnnot != null) {
                indexDirties.append(i, dirtyAnnot);
            }
        }
        for (int i = 0; i < indexDirties.size(); i++) {
            int key = indexDirties.keyAt(i);
            CPDFBaseAnnotImpl annotationAttr = indexDirties.get(key);
            replaceAnnotation((CPDFBaseAnnotImpl) undoStack.get(key), annotationAttr);
        }
    }

    public void recordChange(AnnotationProxy annotation, CPDFAnnotationChange annotationChange) {
        // Records nothing for null input or while the manager is disabled.
        if (annotation == null || annotationChange == null) {
            return;
        }
        if (!enabled) {
            return;
        }
        // An insert or remove drops the redo side, while an attribute change keeps it. Log text is
        // produced only when the change carries attributes.
        if (annotationChange.getOperation() == CPDFAnnotationChange.Operation.INSERT
                || annotationChange.getOperation() == CPDFAnnotationChange.Operation.REMOVE) {
            // clear redo all history
            redoChanges.clear();
            redoStack.clear();
            if (logListener != null) {
                String operation = null;
                if (annotationChange.getAnnotationAttr() != null) {
                    if (annotationChange.getOperation() == CPDFAnnotationChange.Operation.INSERT) {
                        operation = "add" + " [" + annotationChange.getAnnotationAttr().getType().toString() + "] annotation , reason:manual operation";

                    } else if (annotationChange.getOperation() == CPDFAnnotationChange.Operation.REMOVE) {
                        operation = "remove" + " [" + annotationChange.getAnnotationAttr().getType().toString() + "] annotation , reason:manual operation";
                    }
                    logListener.onLog(operation);
                }
            }

        }
        recordUndo(annotation, annotationChange);
    }

    @Override
    public void redo() throws CPDFRedoFailedException {
        if (!canRedo()) {
            throw new CPDFRedoFailedException("Redo stack is empty");
        }

        // Pops the proxy before its change. If the change stack is missing or empty, the method
        // returns with the proxy already off the stack.
        AnnotationProxy annot = redoStack.pop();

        if (annot != null) {
            Stack<CPDFAnnotationChange> changes = redoChanges.get(annot);
            CPDFAnnotationChange annotationChange = null;
            if (changes != null) {
                try {
                    annotationChange = changes.pop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (annotationChange == null) {
                return;
            }
            int affectPageIndex = annotationChange.getAffectPageIndex();
            // A redo-side INSERT came from undoing a removal. Redo therefore removes the
            // annotation again and records a REMOVE with the same page and index on the undo side.
            if (annotationChange.getOperation() == CPDFAnnotationChange.Operation.INSERT) {
                scheduleRemoval(annot, annotationChange.getAffectPageIndex());
                CPDFAnnotationChange newAnnotationChange = new CPDFAnnotationChange(CPDFAnnotationChange.Operation.REMOVE,
                        annotationChange.getAffectPageIndex());
                newAnnotationChange.setAnnotIndex(annotationChange.getAnnotIndex());
                recordUndo(annot, newAnnotationChange);
            } else if (annotationChange.getOperation() == CPDFAnnotationChange.Operation.REMOVE) {
                // A redo-side REMOVE came from undoing an insertion. The restore records its own
                // INSERT on the undo side when it runs.
                scheduleRestore(annot, annotationChange.getAffectPageIndex(), annotationChange.getAnnotIndex(), false);
            } else {
                // For an attribute change, the current attributes are captured before redo applies
                // the stored ones, so the new undo entry can set them back.
                CPDFAnnotationChange newannotationChange = new CPDFAnnotationChange(CPDFAnnotationChange.Operation.ATTRIBUTE,
                        annotationChange.getAffectPageIndex());
                newannotationChange.setAnnotIndex(annotationChange.getAnnotIndex());
                newannotationChange.setAnnotationAttr(annot.getAnnotAttr());
                annot.redo(annotationChange.getAnnotationAttr(), affectPageIndex, false, (nowAnnot, nowannotationChange) -> {
                    onRedoResult(annot, newannotationChange, nowAnnot, nowannotationChange);
                });
            }
        }
    }

    @Override
    public void removeOnUndoHistoryChangeListener(@NonNull OnUndoHistoryChangeListener listener) {
        historyListeners.remove(listener);

    }

    @Override
    public void undo() throws CPDFUndoFailedException {
        if (!canUndo()) {
            throw new CPDFUndoFailedException("Undo stack is empty");
        }

        // Pops the newest proxy and its newest change, does the inverse of that change, and
        // records the opposite change on the redo side.
        AnnotationProxy annot = null;
        annot = undoStack.pop();

        if (annot != null) {
            CPDFAnnotationChange annotationChange = null;
            Stack<CPDFAnnotationChange> changes = undoChanges.get(annot);
            if (changes != null) {
                try {
                    annotationChange = changes.pop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (annotationChange == null) {
                return;
            }
            int affectPageIndex = annotationChange.getAffectPageIndex();

            // Undoing an insert removes the annotation and records a REMOVE for redo with the same
            // page and index.
            if (annotationChange.getOperation() == CPDFAnnotationChange.Operation.INSERT) {

                if (logListener != null && annotationChange != null &&
                        annotationChange.getAnnotationAttr() != null) {
                    String operation = "delete" + " [" + annotationChange.getAnnotationAttr().getType().toString() + "] annotation , reason:execute undo operator";
                    logListener.onLog(operation);
                }

                scheduleRemoval(annot, annotationChange.getAffectPageIndex());
                CPDFAnnotationChange newAnnotationChange = new CPDFAnnotationChange(CPDFAnnotationChange.Operation.REMOVE,
                        annotationChange.getAffectPageIndex());
                newAnnotationChange.setAnnotIndex(annotationChange.getAnnotIndex());
                recordRedo(annot, newAnnotationChange);
            } else if (annotationChange.getOperation() == CPDFAnnotationChange.Operation.REMOVE) {

                if (logListener != null && annotationChange != null &&
                        annotationChange.getAnnotationAttr() != null) {
                    String operation = "add" + " [" + annotationChange.getAnnotationAttr().getType().toString() + "] annotation , reason:execute undo operator";
                    logListener.onLog(operation);
                }

                // Undoing a removal restores the annotation. The restore itself records the INSERT
                // for redo once it runs.
                scheduleRestore(annot, annotationChange.getAffectPageIndex(), annotationChange.getAnnotIndex(), true);
            } else {
                // An attribute undo first snapshots the present attributes. The callback then
                // records either the change returned with a new annotation, or this snapshot.
                CPDFAnnotationChange newannotationChange = new CPDFAnnotationChange(CPDFAnnotationChange.Operation.ATTRIBUTE,
                        annotationChange.getAffectPageIndex());
                newannotationChange.setAnnotIndex(annotationChange.getAnnotIndex());
                newannotationChange.setAnnotationAttr(annot.getAnnotAttr());
                AnnotationProxy finalAnnot = annot;
                annot.undo(annotationChange.getAnnotationAttr(), affectPageIndex, false, new AnnotationProxy.Callback() {
                    @Override
                    public void onResult(AnnotationProxy newannot, CPDFAnnotationChange annotationChange) {
                        if (newannot != null) {
                            replaceAnnotation(finalAnnot, newannot);
                            recordRedo(newannot, annotationChange);
                        } else {
                            recordRedo(finalAnnot, newannotationChange);
                        }
                    }
                });
            }
            // Drops a proxy from the map once it has no changes left.
            if (changes.size() == 0) {
                undoChanges.remove(annot);
            }
        }
    }
}
