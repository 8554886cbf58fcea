/*
 * All four builders ignore their arguments, inflate nothing and return null at once. They have no
 * side effects, and callers must treat null as having no menu of the app's own. Calling them any
 * number of times changes nothing.
 */
package unnamed

import android.graphics.PointF
import android.view.View
import com.bririzo.ui.edit.CPDFEditSelections
import com.bririzo.ui.reader.CPDFPageView
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersMenuHelper

/**
 * The context menus of text in content-edit mode. The PDF kit here edits no text in place (its
 * content editor stays behind the licence check), so no menu of the app's own is built: every
 * method answers null and the reader falls back to the kit's menus where it has one.
 */
class EditTextMenuFactory {
    fun createTextAreaMenu(menuHelper: PdfReadersMenuHelper, pageView: CPDFPageView?, selections: CPDFEditSelections?): View? = null

    fun createLongPressMenu(menuHelper: PdfReadersMenuHelper, pageView: CPDFPageView, point: PointF): View? = null

    fun createEditTextMenu(pageView: CPDFPageView): View? = null

    fun createSelectTextMenu(menuHelper: PdfReadersMenuHelper, pageView: CPDFPageView, selections: CPDFEditSelections?): View? = null
}
