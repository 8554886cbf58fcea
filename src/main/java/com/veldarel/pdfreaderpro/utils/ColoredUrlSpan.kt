/*
 * Clickable text span that opens its URL via DocumentIntentUtils on tap and draws its text in the
 * given color resource, not underlined.
 */
package com.veldarel.pdfreaderpro.utils

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorRes
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat

class ColoredUrlSpan(private val context: Context, private val url: String, @param:ColorRes private val colorRes: Int) : ClickableSpan() {

    override fun onClick(widget: View) {
        DocumentIntentUtils.openUrl(context, url)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // Runs after the default link styling, so these values replace its color and underline.
        ds.color = context.getColorCompat(colorRes)
        ds.isUnderlineText = false
    }
}
