/*
 * A seek bar that reports the start of each touch to an optional callback.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatSeekBar

class PdfReaderSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatSeekBar(context, attrs, defStyleAttr) {
    var touchCallback: (() -> Unit)? = null

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // The callback runs before the seek bar handles the down event, and the event still
        // reaches super.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            touchCallback?.invoke()
        }
        return super.onTouchEvent(event)
    }
}
