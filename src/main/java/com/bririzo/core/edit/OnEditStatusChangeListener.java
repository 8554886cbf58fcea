/*
 * onUndoRedo takes the same index and two availability flags as
 * CPDFEditManager.onUndoRedoCallback.
 */
package com.bririzo.core.edit;

/** Told when content editing begins, ends, and when its undo/redo state changes. */
public interface OnEditStatusChangeListener {
    void onBegin(int editType);

    void onExit();

    void onUndoRedo(int index, boolean canUndo, boolean canRedo);
}
