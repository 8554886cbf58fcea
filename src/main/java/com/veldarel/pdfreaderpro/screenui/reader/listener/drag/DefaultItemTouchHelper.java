/*
 * ItemTouchHelper that keeps the callback it was built with, so subclasses can reach it through
 * getCallback.
 */
package com.veldarel.pdfreaderpro.screenui.reader.listener.drag;

import androidx.recyclerview.widget.ItemTouchHelper;

public class DefaultItemTouchHelper extends ItemTouchHelper {
    private Callback callback;

    public DefaultItemTouchHelper(Callback callback) {
        super(callback);
        this.callback = callback;
    }

    public Callback getCallback() {
        return callback;
    }
}
