/*
 * Converts a PDF opened from a content Uri into spreadsheet output through the inherited native
 * convertPDFToExcel_ call. convert raises the shared isConverting flag, the callback stores the
 * native handle in objptr, and onPost clears both before passing the mapped result to the caller.
 * cancle picks its task code from the options of the latest convert.
 */
package com.bririzo.conversion

import android.content.Context
import android.net.Uri
import java.io.IOException

class CPDFConverterExcel(
    context: Context,
    uri: Uri,
    userPwd: String = ""
) : CPDFConverter(context, uri, userPwd) {

    /**
     * Rewritten on every convert and true only for ForEachPage with OnlyText; it stays false until
     * the first convert.
     */
    private var isExcel = false

    override fun cancle(): ConvertError {
        // The branch follows isExcel, so a cancel before any convert takes the code 4 path.
        return if (isExcel) {
            val result = cancelConvertTask_(2)
            getErrorCode(result)
        } else {
            val result = cancelConvertTask_(4)
            getErrorCode(result)
        }
    }


    @Throws(IOException::class)
    @Synchronized
    override fun convert(
        outputDir: String,
        outputFilenameNoSuffix: String,
        options: CPDFConvertOptions,
        pages: IntArray?,
        onHandle: ((Long) -> Unit)?,
        onProgress: ((Int, Int) -> Unit)?,
        onPost: ((ConvertError, String) -> Unit)?,
    ): ConvertError {

        // A second call while a task is flagged reports ERR_CONVERTING to onPost with an empty
        // file name and also returns it.
        if (isConverting) {
            onPost?.invoke(ConvertError.ERR_CONVERTING, "")
            return ConvertError.ERR_CONVERTING
        }

        val fd = getFD()
        val fileName = this.fileName
        var pages = pages
        if (pages != null) {
            // A sorted set drops duplicates and orders the pages, so [3, 1, 3] becomes [1, 3].
            pages = pages.toSortedSet().toIntArray()
        }
        isConverting = true
        val excelOptions = options as CPDFConvertExcelOptions
        isExcel = excelOptions.workSheetOptions == WorkSheetOptions.ForEachPage && excelOptions.contentOptions == ContentOptions.OnlyText
        val result = convertPDFToExcel_(
            fd, fileName, outputDir,
            outputFilenameNoSuffix,
            userPwd, excelOptions,
            pages, object : IConvertCallback {
                override fun onHandle(objptr: Long) {
                    this@CPDFConverterExcel.objptr = objptr
                    onHandle?.invoke(objptr)
                }

                override fun onProgress(progress: Int, total: Int) {
                    onProgress?.invoke(progress, total)
                }

                override fun onPost(result: Int, outputFilename: String) {
                    objptr = 0L
                    isConverting = false
                    onPost?.invoke(getErrorCode(result), outputFilename)
                }
            })

        return getErrorCode(result)
    }


}
