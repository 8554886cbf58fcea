/*
 * Deletes a sound annotation from its page when option 0 is chosen; any other option does nothing.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.core.annotation.CPDFSoundAnnotation
import com.bririzo.ui.reader.CPDFPageView

internal class VoiceDeleteCallback(
    private val pageView: CPDFPageView?,
    private val voiceAnnotation: CPDFSoundAnnotation,
) : (Int) -> Unit {
    override fun invoke(option: Int) {
        // Nothing happens if pageView is null or if no impl on the page holds this annotation.
        if (option == 0) {
            // The page view deletes through the annotation's impl on that page.
            pageView?.let { view ->
                view.annotImpls.firstOrNull { it.onGetAnnotation() == voiceAnnotation }?.let { view.deleteAnnotation(it) }
            }
        }
    }
}
