package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import java.util.Locale

/** Maps the current file to its index within the displayed document list. */
private suspend fun KTLocalFileFragment.findDisplayFilePosition(): Int? {
    val docList = getDocAdapter().getItems().filterIsInstance<LocalFileBeanData>()
    // If two files share a path, the later index wins.
    val docMap = docList.withIndex().associate { indexedValue -> indexedValue.value.fileRealPath to indexedValue.index }
    val currentPath = KTLocalFileFragment.getCurrentPath(this)
    // Keys keep their stored case, so only paths already stored in lowercase match; a null path
    // returns null.
    return docMap[currentPath?.lowercase(Locale.ROOT)]
}
