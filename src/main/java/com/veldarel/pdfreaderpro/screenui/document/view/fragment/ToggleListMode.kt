/*
 * Saves the opposite of the given list-mode flag to the document model, ignoring failures, then
 * cancels the passed scope.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

internal class ToggleListMode(private val fragment: KTLocalFileFragment, private val isListMode: Boolean) {
    suspend operator fun invoke(scope: CoroutineScope) {
        runCatching {
            fragment.documentModel.setListMode(!isListMode)
        }
        scope.cancel()
    }
}
