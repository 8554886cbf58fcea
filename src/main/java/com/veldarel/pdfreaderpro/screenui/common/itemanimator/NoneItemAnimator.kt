/*
 * Sets all four durations to zero, so adds, removes and moves finish in the frame they start; with
 * change animations off, an updated item is rebound in place rather than cross-faded.
 */
package com.veldarel.pdfreaderpro.screenui.common.itemanimator

import androidx.recyclerview.widget.DefaultItemAnimator

/** An item animator that shows changes at once (written from its caller, the scan page review grid). */
class NoneItemAnimator : DefaultItemAnimator() {
    init {
        addDuration = 0
        removeDuration = 0
        moveDuration = 0
        changeDuration = 0
        supportsChangeAnimations = false
    }
}
