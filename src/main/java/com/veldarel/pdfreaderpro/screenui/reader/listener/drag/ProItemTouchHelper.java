/*
 * Builds a DefaultItemTouchHelpCallback around the given listener and exposes its mode switches.
 * This lets callers set drag mode, long-press drag and swipe on the helper itself.
 */
package com.veldarel.pdfreaderpro.screenui.reader.listener.drag;

public class ProItemTouchHelper extends DefaultItemTouchHelper {
    private DefaultItemTouchHelpCallback callback2;

    public ProItemTouchHelper(DefaultItemTouchHelpCallback.ItemDragListener listener) {
        super(new DefaultItemTouchHelpCallback(listener));
        // The cast cannot fail, because the constructor passed this very callback type to super.
        callback2 = (DefaultItemTouchHelpCallback) getCallback();
    }

    public void setLongPressDragEnabled(boolean enabled) {
        callback2.setLongPressDragEnabled(enabled);
    }

    public void setDragMode(boolean enabled) {
        callback2.setDragMode(enabled);
    }

    public void setSwipeEnabled(boolean enabled) {
        callback2.setSwipeEnabled(enabled);
    }
}
