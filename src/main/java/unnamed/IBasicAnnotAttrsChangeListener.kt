package unnamed

import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersMenuHelper

/** Told when an annotation setting panel changes the current annotation's attributes. */
interface IBasicAnnotAttrsChangeListener {
    fun onBasicAnnotAttrsChange(
        isChange: Boolean,
        needChangeThickMenuOrColor: Boolean? = true,
        changeType: PdfReadersMenuHelper.ListenAttrChangedType = PdfReadersMenuHelper.ListenAttrChangedType.None
    )
}
