/*
 * Predicate over LocalFileBeanData that keeps only entries whose iscollection flag is set.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData

internal object IsCollectionFilter : Function1<LocalFileBeanData, Boolean> {


    override operator fun invoke(it: LocalFileBeanData): Boolean {
        return it.iscollection
    }
}
