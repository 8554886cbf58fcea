package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import java.io.File

/**
 * Items are cast to File; null files or names sort first, as compareValues orders null; names
 * compare case-sensitively.
 */
class FileNameComparator<T> : Comparator<T> {
    override fun compare(o1: T?, o2: T?): Int = compareValues((o1 as File?)?.name, (o2 as File?)?.name)
}
