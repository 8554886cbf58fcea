/*
 * resetToolbar's only step is setToolbarLocked(true) on the given reader activity; the object
 * keeps no state.
 */
package unnamed

import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity

/** Brings the reader's toolbar back once no annotation has the focus. */
object ToolbarAnimHelper {
    @JvmStatic
    fun resetToolbar(activity: PdfReadersActivity) = activity.setToolbarLocked(true)
}
