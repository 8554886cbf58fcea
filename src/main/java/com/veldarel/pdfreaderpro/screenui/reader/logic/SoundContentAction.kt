package com.veldarel.pdfreaderpro.screenui.reader.logic

import com.bririzo.core.annotation.CPDFSoundAnnotation
import com.bririzo.ui.reader.CPDFPageView
import com.veldarel.pdfreaderpro.screenui.reader.widget.AnnotMenuRecycleView
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.dialog.ChooseFolderDialog
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Handles the chosen sound annotation menu option of getSoundContentView: open, export or delete. */
internal suspend fun soundContentAction(
    helper: PdfReadersMenuHelper,
    option: Int,
    anchorView: AnnotMenuRecycleView,
    pageView: CPDFPageView?,
    voiceAnnotation: CPDFSoundAnnotation,
) {
    helper.activity.showProgress()
    // Runs off the main thread and finishes before any option is handled; the progress indicator
    // covers only this step.
    withContext(Dispatchers.IO) { helper.loadSoundSource(voiceAnnotation) }
    helper.activity.stopProgress()
    // Values other than 0, 1 and 2 do nothing, though the update above has already run.
    when (option) {
        // Opens the file at helper.pendingText as it stands after the update.
        0 -> IntentHelper.openFile(anchorView.context, helper.pendingText)

        1 -> ChooseFolderDialog(SoundSaveHandler(helper, anchorView))
            .show(helper.activity.supportFragmentManager)

        // A null pageView leaves the annotation in place. The page deletes through the
        // annotation's impl on that page.
        2 -> pageView?.let { view ->
            view.annotImpls.firstOrNull { it.onGetAnnotation() == voiceAnnotation }?.let { view.deleteAnnotation(it) }
        }
    }
}
