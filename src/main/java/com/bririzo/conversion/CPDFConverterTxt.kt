/*
 * Converts a PDF to text by passing the document descriptor, password, options and page list to
 * convertPDFToTxt_ with an IConvertCallback adapter that relays handle, progress and completion to
 * the caller's optional lambdas. The isConverting flag is set before that call and cleared only in
 * onPost, so an instance runs one conversion at a time.
 */
package com.bririzo.conversion

import android.content.Context
import android.net.Uri
import java.io.IOException

class CPDFConverterTxt(
    context: Context,
    uri: Uri,
    userPwd: String = ""
) : CPDFConverter(context, uri, userPwd) {

    @Synchronized
    @Throws(IOException::class)
    override fun convert(
        outputDir: String,
        outputFilenameNoSuffix: String,
        options: CPDFConvertOptions,
        pages: IntArray?,
        onHandle: ((Long) -> Unit)?,
        onProgress: ((Int, Int) -> Unit)?,
        onPost: ((ConvertError, String) -> Unit)?
    ): ConvertError {
        // A call made before onPost has fired is refused, and the caller still hears of it through
        // its onPost lambda with an empty path.
        if (isConverting) {
            onPost?.invoke(ConvertError.ERR_CONVERTING, "")
            return ConvertError.ERR_CONVERTING
        }
        val fd = getFD()
        val fileName = fileName
        // Sorts and removes duplicate pages, so [5, 2, 5] becomes [2, 5]; null stays null.
        val pages = pages?.toSortedSet()?.toIntArray()
        isConverting = true
        return getErrorCode(
            convertPDFToTxt_(
                fd,
                fileName,
                outputDir,
                outputFilenameNoSuffix,
                userPwd,
                options as CPDFConvertTxtOptions,
                pages,
                object : IConvertCallback {
                    override fun onHandle(objptr: Long) {
                        this@CPDFConverterTxt.objptr = objptr
                        onHandle?.invoke(objptr)
                    }

                    override fun onProgress(current: Int, total: Int) {
                        onProgress?.invoke(current, total)
                    }

                    override fun onPost(errorCode: Int, path: String) {
                        // Clears the handle and the busy flag before notifying the caller, so the
                        // caller's onPost may start another conversion.
                        objptr = 0
                        isConverting = false
                        onPost?.invoke(getErrorCode(errorCode), path)
                    }

                }
            )
        )
    }


    override fun cancle(): ConvertError {
        return getErrorCode(cancelConvertTask_(3))
    }
}
