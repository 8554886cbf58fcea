/*
 * Single-method interface, so a lambda can receive each log string.
 */
package com.bririzo.core.undo;

/** Receives the undo manager's log lines. */
public interface CPDFUndoLogListener {
    void onLog(String log);
}
