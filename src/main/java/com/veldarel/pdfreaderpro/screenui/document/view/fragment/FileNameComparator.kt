package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import java.io.File

class FileNameComparator : Comparator<File?> {
    /**
     * Null files or names sort first; names compare case-sensitively.
     */
    override fun compare(o1: File?, o2: File?): Int = compareValues(o1?.name, o2?.name)
}
