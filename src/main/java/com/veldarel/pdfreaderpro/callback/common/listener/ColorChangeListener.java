/*
 * One callback method, receiving the index of the picked colour row.
 */
package com.veldarel.pdfreaderpro.callback.common.listener;

/** Told the row index of the colour chosen in a colour list. */
public interface ColorChangeListener {
    void onColorChanged(int position);
}
