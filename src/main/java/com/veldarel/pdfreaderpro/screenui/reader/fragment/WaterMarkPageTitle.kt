/*
 * Builds the label for the page-choice row from the chooser's type, the text the user typed and
 * the chosen indices.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment

import androidx.fragment.app.Fragment
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.PageNumberChooseDialog.PageNumberType

/**
 * Title of the page-choice row in the watermark settings sheets: every page, the current page
 * (pageList holds zero-based indices, shown one-based) or the pages as the user typed them.
 */
fun Fragment.formatPageTitle(pages: String, type: PageNumberType, pageList: List<Int>): String =
    when (type) {
        PageNumberType.All -> getString(R.string.text_all_page)
        // With pageList [4] the label is the current-page string, a space and 5. An empty list
        // falls back to index 0 and shows 1.
        PageNumberType.Current -> "${getString(R.string.str_current_page)} ${(pageList.firstOrNull() ?: 0) + 1}"
        else -> pages
    }
