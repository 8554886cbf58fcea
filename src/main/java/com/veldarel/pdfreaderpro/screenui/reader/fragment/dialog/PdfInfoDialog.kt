/*
 * Shows a full-screen dialog with the properties of the document open in a given reader view: file
 * name, size on disk, encryption and lock state, page count, major version, info metadata, and
 * copy and print permissions. The document and its permissions are read once, when the dialog
 * object is built. The views are filled in a coroutine on the main dispatcher in lifecycleScope,
 * once the base class calls lifecycleActivityCreated. If no reader view was passed, the dialog
 * closes at once without filling anything.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog

import android.text.TextUtils
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.bririzo.core.document.CPDFDocument
import com.bririzo.core.document.CPDFDocumentPermissionInfo
import com.bririzo.ui.reader.CPDFReaderView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.PopupwindowPdfinfoBinding
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDuration
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import unnamed.ThemeUtils
import unnamed.ToolbarUtils

class PdfInfoDialog(private val readerView: CPDFReaderView? = null) : BaseDialogFragment<PopupwindowPdfinfoBinding>(PopupwindowPdfinfoBinding::inflate) {

    /**
     * Equals 1024 * 1024 bytes. Only sizes strictly above this are shown in megabytes.
     */
    private val megabyte = 1048576L

    private val kilobyte = 1024

    init {
        setStyle(STYLE_NO_FRAME, R.style.Dialog_NoBackground_FullScreen)
    }

    /**
     * Captured at construction, so it stays null when the dialog is built without a reader view.
     */
    private val document = readerView?.pdfDocument

    /**
     * Resolved on first use and falls back to "" while no context is attached. The "no" string
     * below works the same way.
     */
    private val yes by lazy { this.context?.getString(R.string.file_attachment_operate_title_0) ?: "" }

    private val no by lazy { this.context?.getString(R.string.file_attachment_operate_title_1) ?: "" }

    override fun lifecycleActivityCreated() {
        // Without a reader view there is no document to describe, so the dialog closes instead of
        // showing empty fields.
        if (readerView == null) {
            dismissAllowingStateLoss()
            return
        }
        binding?.let { binding ->
            lifecycleScope.async(Dispatchers.Main) {
                ToolbarUtils.setupToolbar(binding.idPdfInfoToolbar)
                ThemeUtils.applyTheme(binding.idPdfInfoToolbar)
                binding.closeButton.clickAlphaWithTriggerDuration { dismissAllowingStateLoss() }
                binding.pagesText.text = document?.fileName ?: ""
                val byteSize = FileUtilsExtension.getFileSize(document?.absolutePath)
                var unit = " M"
                // Worked cases: 2097152 bytes gives "2.00 M", 1536 gives "1.50 KB", 1024 gives
                // "1024.00 B", and exactly 1048576 is not above the threshold, so it gives
                // "1024.00 KB".
                val size = if (byteSize > megabyte) {
                    byteSize.toFloat() / 1048576
                } else if (byteSize <= kilobyte) {
                    unit = " B"
                    byteSize.toFloat()
                } else {
                    unit = " KB"
                    byteSize.toFloat() / 1024
                }
                // String.format uses the default locale, so the decimal separator can be a comma.
                binding.modifiedText.text = String.format("%.2f", size) + unit
                binding.pagesLabel.text = if (document?.isEncrypted == true) yes else no
                binding.createdText.text = document?.pageCount?.toString() ?: ""
                binding.extraText.text = document?.majorVersion?.toString() ?: ""
                // Each metadata field is written only when it is non-null. A missing value leaves
                // whatever text the layout already holds. The title goes into authorText, the
                // author into pathText, and so on, as the assignments below show.
                document?.info?.let {
                    it.title?.let { literal ->
                        binding.authorText.text = literal
                    }
                    it.author?.let { literal ->
                        binding.pathText.text = literal
                    }
                    it.creator?.let { literal ->
                        binding.sizeText.text = literal
                    }
                    it.producer?.let { literal ->
                        binding.modifiedLabel.text = literal
                    }
                    // Creation and modification dates pass through formatPdfDate before display.
                    it.creationDate?.let { literal ->
                            binding.sizeLabel.text = formatPdfDate(literal)
                    }
                    it.modificationDate?.let { literal ->
                            binding.createdLabel.text = formatPdfDate(literal)
                    }
                }
                binding.extraLabel.text = if (document?.isLocked == true) yes else no
                // A null permissions object counts as "no" for both copying and printing.
                binding.titleText.text = if (permissionsInfo?.isAllowsCopying == true) yes else no
                binding.nameText.text = if (permissionsInfo?.isAllowsPrinting == true) yes else no
            }
        }
        super.lifecycleActivityCreated()
    }

    /**
     * Declared after document, so it initializes from the already-set document. It is null
     * whenever document is null.
     */
    private val permissionsInfo = document?.permissionsInfo

    fun show(fm: FragmentManager) {
        // The fragment tag is the class's simple name.
        showDialogFragment(fm, this::class.java.simpleName)
    }

    // Turns a PDF date such as "D:YYYYMMDDHHmmSS" into "YYYY-MM-DD HH:mm:SS", as far as the string reaches
    private fun formatPdfDate(dateString: String): String {
        if (TextUtils.isEmpty(dateString)) {
            return ""
        }
        var finalDateString: String
        // Strings shorter than 6 characters are returned unchanged. Longer ones have their first
        // two characters skipped, which is where the "D:" prefix sits.
        if (dateString.length < 6) {
            finalDateString = dateString
        } else if (dateString.length < 8) {
            finalDateString = dateString.substring(2, 6)
        } else if (dateString.length < 10) {
            finalDateString =
                dateString.substring(2, 6) + "-" +
                        dateString.substring(6, 8)
        } else if (dateString.length < 12) {
            finalDateString =
                dateString.substring(2, 6) + "-" +
                        dateString.substring(6, 8) + "-" +
                        dateString.substring(8, 10)
        } else if (dateString.length < 14) {
            finalDateString =
                dateString.substring(2, 6) + "-" +
                        dateString.substring(6, 8) + "-" +
                        dateString.substring(8, 10) + " " +
                        dateString.substring(10, 12)
        } else if (dateString.length < 16) {
            finalDateString =
                dateString.substring(2, 6) + "-" +
                        dateString.substring(6, 8) + "-" +
                        dateString.substring(8, 10) + " " +
                        dateString.substring(10, 12) + ":" +
                        dateString.substring(12, 14)
        } else {
            // For example, "D:12345678" (length 10) yields "1234-56-78". Any characters past index
            // 16 are dropped.
            finalDateString =
                dateString.substring(2, 6) + "-" +
                        dateString.substring(6, 8) + "-" +
                        dateString.substring(8, 10) + " " +
                        dateString.substring(10, 12) + ":" +
                        dateString.substring(12, 14) + ":" +
                        dateString.substring(14, 16)
        }
        return finalDateString
    }
}
