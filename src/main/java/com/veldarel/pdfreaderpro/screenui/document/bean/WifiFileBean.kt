/*
 * Mutable record of a file's path, name, lowercase extension, readable size and a timestamp;
 * readFileInfo fills the last four from the file at canonicalPath.
 */
package com.veldarel.pdfreaderpro.screenui.document.bean

import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import java.io.File
import java.util.Locale
import org.apache.commons.io.FileUtils

data class WifiFileBean(
    var canonicalPath: String? = "",
    var fileName: String? = "",
    var fileType: String? = "",
    var fileSize: String? = "",
    var transTime: String? = ""
) {
    fun readFileInfo() {
        // A null canonicalPath throws here; a missing file leaves every field unchanged.
        File(canonicalPath!!).takeIf {
            it.exists()
        }?.apply {
            fileName = name
            fileType = FileUtilsExtension.getFileExtension(this)?.lowercase(Locale.US)
            fileSize = FileUtils.byteCountToDisplaySize(this.length())
            // Stamps the time this method ran, not the file's modification time.
            transTime = DocumentIntentUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss")
        }
    }
}
