package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.core.annotation.CPDFSoundAnnotation
import com.veldarel.pdfreaderpro.utils.StoragePaths

/**
 * Loads the sound source of [voiceAnnotation] into the cache directory and keeps the returned
 * string on the helper, from where [SoundSaveHandler] later saves it as a wav file.
 */
internal fun PdfReadersMenuHelper.loadSoundSource(voiceAnnotation: CPDFSoundAnnotation) {
    // The millisecond timestamp names the cached file; each call replaces the pending value.
    val soundSource = voiceAnnotation.loadSoundSource(
        StoragePaths.getInstance().getInternalCacheDir().canonicalPath,
        System.currentTimeMillis().toString()
    )
    pendingText = soundSource
}
