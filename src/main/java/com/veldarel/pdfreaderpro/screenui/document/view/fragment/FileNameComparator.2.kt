package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import java.io.File

/**
 * Items are cast to File; null files or names sort first, as compareValues orders null.
 */
private class FileNameComparator<T> : Comparator<T> {
    override fun compare(t: T?, t1: T?): Int {
        return compareValues((t as File?)?.getName(), (t1 as File?)?.getName())
    }
}
