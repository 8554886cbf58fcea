/*
 * Holds one PDF conversion task as a LitePal-persisted record and runs it. onConvert picks a
 * converter for targetType and keeps it in cPDFConvert so that cancelTask can reach it. The
 * converter writes into the app cache "converted" folder, and a wrapped completion callback then
 * moves the result into the output directory before reporting the final path. Equality and hashing
 * use tag alone. Error codes map to errorReasonType 2 for encrypted sources and 1 otherwise, which
 * getErrorReasonInfo turns into a message.
 */
package com.veldarel.pdfreaderpro.screenui.document.bean

import android.content.Context
import android.net.Uri
import com.bririzo.conversion.CPDFConvertExcelOptions
import com.bririzo.conversion.CPDFConvertOptions
import com.bririzo.conversion.CPDFConvertPPTOptions
import com.bririzo.conversion.CPDFConvertTxtOptions
import com.bririzo.conversion.CPDFConvertWordOptions
import com.bririzo.conversion.CPDFConverter
import com.bririzo.conversion.CPDFConverterExcel
import com.bririzo.conversion.CPDFConverterPPT
import com.bririzo.conversion.CPDFConverterTxt
import com.bririzo.conversion.CPDFConverterWord
import com.bririzo.conversion.ConvertError
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.getFileUri
import org.apache.commons.io.FileUtils
import org.apache.commons.io.FilenameUtils
import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport
import java.io.File
import java.io.Serializable
import unnamed.DirectoryUtils

/**
 * tag is the unique column and the sole identity used by equals and hashCode. Two beans with the
 * same tag but different paths compare equal.
 */
data class ConvertBean(
    @Column(unique = true, defaultValue = "")
    var tag: String = "",
    var sourceFilePath: String,
    var sourceFileName: String,
    /**
     * 输出目录
     */
    var outputDir: String? = null,
    /**
     * 输出文件路径
     */
    var outputFilePath: String? = null,
    var sourceType: String = "pdf",
    var targetType: String = "none",
    var convertStatus: Int = 0,
    var createDate: Long = 0,
    var updateDate: Long = 0,
    var usrPwd: String = "", // 源文件打开密码

    var isEdit: Boolean = false,

    /**
     * 转换进度
     */
    @Column(ignore = true)
    var progress: Int = 0,
    var errorReasonType: Int = 0
) : LitePalSupport(), Serializable {

    /**
     * This is not a primary constructor property, so copy() does not carry it over and the
     * generated toString omits it. It holds the converter from the most recent supported onConvert
     * call.
     */
    private var cPDFConvert: CPDFConverter? = null

    /**
     * 获取pdf Uri
     */
    fun getLocalFileUri(context: Context): Uri {
        // If getFileUri yields null, Uri.EMPTY is what the converters receive.
        return context.getFileUri(File(sourceFilePath)) ?: Uri.EMPTY
    }

    /**
     * 获取pdf源文件名，不含后缀
     */
    fun getSourceFileNameNoExtension(): String = FilenameUtils.getBaseName(sourceFilePath)

    /**
     * 获取输出文件名
     */
    fun getOutputFileName(): String =
        if (!outputFilePath.isNullOrEmpty()) {
            // Keeps the base name of outputFilePath but always takes targetType as the extension.
            // For example, "/out/report(1).txt" with targetType "docx" gives "report(1).docx".
            FilenameUtils.getBaseName(outputFilePath) + "." + targetType
        } else {
            getSourceFileNameNoExtension() + "." + targetType
        }


    private fun getOutPutDir(): String {
        // Only null falls back to the default converted path; an empty string is used as is.
        return outputDir ?: StoragePaths().getConvertedPath()
    }

    private fun onInitDefaultParams(): CPDFConvertOptions {
        // The options subclass must match the cast in the onConvert branch for the same type.
        // Types without a branch get base options, but onConvert returns ERR_UNKNOWN for them.
        return when (targetType) {
            "txt" -> CPDFConvertTxtOptions()
            "docx" -> CPDFConvertWordOptions()
            "pptx" -> CPDFConvertPPTOptions()
            "xlsx" -> CPDFConvertExcelOptions()
            else -> CPDFConvertOptions()
        }
    }

    /**
     * The params default is built per call from the current targetType. Passing an options object
     * of another subclass makes the cast in the chosen branch throw ClassCastException.
     */
    fun onConvert(
        context: Context,
        pageIndexs: IntArray? = null,
        params: CPDFConvertOptions = onInitDefaultParams(),
        processCallBack: ((Long) -> Unit)? = null,
        errorCallBack: ((Int, Int) -> Unit)? = null,
        completeCallBack: ((ConvertError, String?) -> Unit)? = null,
    ): ConvertError {
        // The converter writes into cacheDir/converted first; mkdirs also creates missing parents
        // before prepareDirectory runs on the canonical path.
        val internalDir = File(context.cacheDir, "converted")
        if (!internalDir.exists()) {
            internalDir.mkdirs()
        }
        DirectoryUtils.prepareDirectory(internalDir.canonicalPath)
        val internalAbsolutePath = internalDir.absolutePath
        // This local shadows the property and is read once, so changing outputDir later does not
        // move this run's result.
        val outputDir = getOutPutDir()
        // 转换结果先写入缓存目录，完成后移动到输出目录
        val tempCompleteCallBack: (ConvertError, String?) -> Unit =
            { code: ConvertError, filePath: String? ->
                if (!filePath.isNullOrEmpty()) {
                    // The name comes from the source base name, not from getOutputFileName. For
                    // example, "/docs/a.pdf" to xlsx targets outputDir/a.xlsx.
                    val originFilePath =
                        File(outputDir, "${getSourceFileNameNoExtension()}.${targetType}")
                    val result = runCatching {
                        // The file returned by getAvailableFile, not originFilePath itself,
                        // receives the move and is the path reported.
                        val originFile = FileUtilsExtension.getAvailableFile(originFilePath)
                        FileUtils.moveFile(File(filePath), originFile)
                        originFile
                    }
                    // Any exception while choosing or moving the file is caught and reported as a
                    // null path. The converter's code passes through unchanged, so callers must
                    // check both the code and the path.
                    if (result.isSuccess) {
                        completeCallBack?.invoke(code, result.getOrNull()?.absolutePath)
                    } else {
                        completeCallBack?.invoke(code, null)
                    }
                } else {
                    completeCallBack?.invoke(code, null)
                }
            }
        // Each branch stores its converter before calling convert, so cancelTask can reach it
        // while work is running. The final path arrives only through completeCallBack.
        when (targetType) {
            "txt" -> {
                val txtConverter = CPDFConverterTxt(
                    context, getLocalFileUri(context), usrPwd
                )
                cPDFConvert = txtConverter
                return txtConverter.convert(
                    internalAbsolutePath,
                    getSourceFileNameNoExtension(),
                    params as CPDFConvertTxtOptions,
                    pageIndexs,
                    processCallBack,
                    errorCallBack,
                    tempCompleteCallBack
                )
            }

            "docx" -> {
                val wordConverter = CPDFConverterWord(
                    context, getLocalFileUri(context), usrPwd
                )
                cPDFConvert = wordConverter
                return wordConverter.convert(
                    internalAbsolutePath,
                    getSourceFileNameNoExtension(),
                    params as CPDFConvertWordOptions,
                    pageIndexs,
                    processCallBack,
                    errorCallBack,
                    tempCompleteCallBack
                )
            }

            "pptx" -> {
                val pptConverter = CPDFConverterPPT(
                    context, getLocalFileUri(context), usrPwd
                )
                cPDFConvert = pptConverter
                return pptConverter.convert(
                    internalAbsolutePath,
                    getSourceFileNameNoExtension(),
                    params as CPDFConvertPPTOptions,
                    pageIndexs,
                    processCallBack,
                    errorCallBack,
                    tempCompleteCallBack
                )
            }

            "xlsx" -> {
                val excelConverter = CPDFConverterExcel(
                    context, getLocalFileUri(context), usrPwd
                )
                cPDFConvert = excelConverter
                return excelConverter.convert(
                    internalAbsolutePath,
                    getSourceFileNameNoExtension(),
                    params as CPDFConvertExcelOptions,
                    pageIndexs,
                    processCallBack,
                    errorCallBack,
                    tempCompleteCallBack
                )
            }
        }
        // Any other targetType, including the default "none", starts nothing, invokes no callback
        // and leaves cPDFConvert unchanged.
        return ConvertError.ERR_UNKNOWN
    }

    fun cancelTask(): ConvertError {
        // Returns ERR_UNKNOWN when no supported conversion has been started on this instance.
        return cPDFConvert?.cancle() ?: ConvertError.ERR_UNKNOWN
    }

    override fun equals(other: Any?): Boolean {
        if (other is ConvertBean) {
            return tag == other.tag
        }
        return false
    }

    /**
     * Matches equals because both use only tag.
     */
    override fun hashCode(): Int = tag.hashCode()

    /**
     * Only 2 yields the encrypted-source message; 0, the default, and 1 both give the
     * unknown-error text.
     */
    fun getErrorReasonInfo(): String = if (errorReasonType == 2) {
        "原文件加密无法打开"
    } else {
        "未知错误"
    }

    /**
     * The result is not stored, so callers must assign errorReasonType themselves. For example,
     * ERR_UNKNOWN maps to 1.
     */
    fun getErrorReasonType(convertError: ConvertError): Int = when (convertError) {
        ConvertError.ERR_ENCRYPTED -> 2
        else -> 1
    }
}
