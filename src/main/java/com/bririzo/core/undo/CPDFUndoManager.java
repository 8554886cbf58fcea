package com.bririzo.core.undo;

import androidx.annotation.NonNull;

import com.bririzo.core.undo.exception.CPDFRedoFailedException;
import com.bririzo.core.undo.exception.CPDFUndoFailedException;

public interface CPDFUndoManager {

    boolean canUndo();

    boolean canRedo();

    void undo() throws CPDFUndoFailedException;

    void redo() throws CPDFRedoFailedException;

    void enable(boolean enabled);

    boolean isEnable();

    void clearHistory();

    void addOnUndoHistoryChangeListener(@NonNull OnUndoHistoryChangeListener listener);

    void removeOnUndoHistoryChangeListener(@NonNull OnUndoHistoryChangeListener listener);

    void addLogListener(CPDFUndoLogListener undoLogListener);
}
