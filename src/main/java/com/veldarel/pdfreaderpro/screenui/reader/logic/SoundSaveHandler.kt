/*
 * Reads helper.pendingText, which loadSoundSource fills, so that loader must run first. The
 * coroutine runs in the activity's lifecycleScope and is cancelled if that lifecycle is destroyed.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import androidx.lifecycle.lifecycleScope

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.screenui.reader.widget.AnnotMenuRecycleView
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.extension.getViewString
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Saves the loaded sound into [savePath] as a wav file in the background, showing progress
 * meanwhile, and reports the result in a dialog.
 */
class SoundSaveHandler(
    private val helper: PdfReadersMenuHelper,
    private val view: AnnotMenuRecycleView
) : (String) -> Unit {

    override fun invoke(savePath: String) {
        val activity = PdfReadersMenuHelper.activityOf(helper)
        activity.lifecycleScope.launch(Dispatchers.Main) {
            activity.showProgress()
            // Only the file write runs on the IO dispatcher; the progress and dialog calls stay on
            // the main thread.
            val isSuccess = withContext(Dispatchers.IO) {
                // Each save gets a fresh millisecond-stamped name under savePath, so savePath "/a"
                // gives "/a/<millis>.wav".
                FileUtilsExtension.saveToFile(
                    helper.pendingText,
                    "$savePath/${System.currentTimeMillis()}.wav"
                )
            }
            activity.stopProgress()
            ReaderCommonDialog.Factory.createSimple(
                activity.supportFragmentManager,
                if (isSuccess) {
                    // The success message appends the directory, not the file name.
                    view.getViewString(R.string.cpdf_annotation_save_successful) + savePath
                } else {
                    view.getViewString(R.string.cpdf_failed)
                },
                view.getViewString(R.string.cpdf_ok)
            )
        }
    }
}
