package com.veldarel.pdfreaderpro.screenui.document.model

import androidx.lifecycle.ViewModel

/**
 * Empty companion object lets extension members be declared on LocalFileModel.Companion.
 */
class LocalFileModel : ViewModel() {
    companion object
}
