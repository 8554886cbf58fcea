/*
 * Single-method interface, so a lambda can serve as listener.
 */
package com.bririzo.core.edit;

/**
 * Hears when the kind of the selected edit area changes (0 none, 1 text, 2 image).
 */
public interface OnSelectEditAreaChangeListener {

    void onSelectEditAreaChange(int type);
}
