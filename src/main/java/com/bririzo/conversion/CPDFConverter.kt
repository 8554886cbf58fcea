/*
 * Wraps a native PDF conversion library behind one base class and a factory. The companion holds
 * the JNI bridges, chooses a format subclass from the runtime type of the options object, maps
 * native status codes to ConvertError, and unpacks bundled resources before handing their
 * directory to native code. Each instance is bound to one URI and password. Subclasses override
 * convert and cancle: they open the document through getFD, call the matching convertPDFTo…_
 * wrapper with an IConvertCallback, and update objptr and isConverting as native code reports a
 * handle, progress and a final result.
 */
package com.bririzo.conversion

import android.content.Context
import android.content.res.AssetManager
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.documentfile.provider.DocumentFile
import java.io.File

/**
 * Base converter for one document URI and its user password. It converts nothing itself; it holds
 * the descriptor, task handle and busy flag that the format subclasses read and update.
 */
open class CPDFConverter(
    internal val context: Context,
    internal val uri: Uri,
    internal val userPwd: String = ""
) {

    companion object {
        /**
         * The native bridges take a raw file descriptor number rather than the URI, so callers
         * first get one from getFD. Each conversion bridge returns a status code that getErrorCode
         * translates.
         */
        private external fun nativeGetPagesCount(fd: Int, userPwd: String): Int
        /**
         * Cancels the native task named by objptr, the handle reported through the callback's
         * onHandle. The second argument is forwarded unchanged from cancelConvertTask_.
         */
        private external fun nativeCancleTask(objptr: Long, taskInfo: Int): Int
        private external fun nativeConvertToWordByfd(
            fd: Int,
            filename: String,
            outputDir: String,
            outputfilename: String,
            userPwd: String,
            options: CPDFConvertWordOptions,
            pages: IntArray?,
            callback: IConvertCallback?
        ): Int

        private external fun nativeConvertToPPTByfd(
            fd: Int,
            filename: String,
            outputDir: String,
            outputfilename: String,
            userPwd: String,
            options: CPDFConvertPPTOptions,
            pages: IntArray?,
            callback: IConvertCallback?
        ): Int

        private external fun nativeConvertToExcelByfd(
            fd: Int,
            filename: String,
            outputDir: String,
            outputfilename: String,
            userPwd: String,
            options: CPDFConvertExcelOptions,
            pages: IntArray?,
            callback: IConvertCallback?
        ): Int

        private external fun nativeConvertToCsvByfd(
            fd: Int,
            filename: String,
            outputDir: String,
            outputfilename: String,
            userPwd: String,
            options: CPDFConvertCsvOptions,
            pages: IntArray?,
            callback: IConvertCallback?
        ): Int

        private external fun nativeConvertToTxtByfd(
            fd: Int,
            filename: String,
            outputDir: String,
            outputfilename: String,
            userPwd: String,
            options: CPDFConvertTxtOptions,
            pages: IntArray?,
            callback: IConvertCallback?
        ): Int

        private external fun nativeConvertToImgByfd(
            fd: Int,
            filename: String,
            outputDir: String,
            outputfilename: String,
            userPwd: String,
            options: CPDFConvertImgOptions,
            pages: IntArray?,
            callback: IConvertCallback?
        ): Int

        private external fun nativeConvertToRtfByfd(
            fd: Int,
            filename: String,
            outputDir: String,
            outputfilename: String,
            userPwd: String,
            options: CPDFConvertRtfOptions,
            pages: IntArray?,
            callback: IConvertCallback?
        ): Int

        private external fun nativeConvertToHtmlByfd(
            fd: Int,
            filename: String,
            outputDir: String,
            outputfilename: String,
            userPwd: String,
            options: CPDFConvertHtmlOptions,
            pages: IntArray?,
            callback: IConvertCallback?
        ): Int

        /**
         * Takes the same CPDFConvertExcelOptions as the Excel bridge. convertPDFToExcel_ chooses
         * between the two by the options' content setting.
         */
        private external fun nativeConvertToTableByfd(
            fd: Int,
            filename: String,
            outputDir: String,
            outputfilename: String,
            userPwd: String,
            options: CPDFConvertExcelOptions,
            pages: IntArray?,
            callback: IConvertCallback?
        ): Int

        private external fun nativeConvertTableToJsonByfd(
            fd: Int,
            filename: String,
            outputDir: String,
            outputfilename: String,
            userPwd: String,
            options: CPDFConvertTableToJsonOptions,
            pages: IntArray?,
            callback: IConvertCallback?
        ): Int

        private external fun nativeConvertToTextJsonByfd(
            fd: Int,
            filename: String,
            outputDir: String,
            outputfilename: String,
            userPwd: String,
            options: CPDFConvertTextToJsonOptions,
            pages: IntArray?,
            callback: IConvertCallback?
        ): Int

        /**
         * Receives the canonical path of the unpacked resource directory from initSDK.
         */
        private external fun nativeInitRes(resDir: String)

        /**
         * convert pdf to target file format
         *
         * @param context
         * @param uri
         * @param userPwd
         * @param outputDir
         * @param outputFilenameNoSuffix
         * @param convertOptions
         * @param pages
         * @param onHandle callback
         * @param onProgress callback
         * @param onPost callback
         * @return the converter used, or null if the options type is not supported
         */
        fun convert(
            context: Context,
            uri: Uri,
            userPwd: String = "",
            outputDir: String,
            outputFilenameNoSuffix: String = "",
            convertOptions: CPDFConvertOptions,
            pages: IntArray?,
            onHandle: ((Long) -> Unit)? = null,
            onProgress: ((Int, Int) -> Unit)? = null,
            onPost: ((ConvertError, String) -> Unit)? = null
        ): CPDFConverter? {
            // The runtime type of the options picks the subclass, and the first matching branch
            // wins. An options type not listed falls to null, so no conversion starts and no
            // callback fires.
            val converter: CPDFConverter? = when (convertOptions) {
                is CPDFConvertPPTOptions ->
                    CPDFConverterPPT(context, uri, userPwd)
                is CPDFConvertWordOptions ->
                    CPDFConverterWord(context, uri, userPwd)
                is CPDFConvertExcelOptions -> {
                    CPDFConverterExcel(context, uri, userPwd)
                }
                is CPDFConvertCsvOptions -> {
                    CPDFConverterCsv(context, uri, userPwd)
                }
                is CPDFConvertTxtOptions -> {
                    CPDFConverterTxt(context, uri, userPwd)
                }
                is CPDFConvertImgOptions -> {
                    CPDFConverterImg(context, uri, userPwd)
                }
                is CPDFConvertRtfOptions -> {
                    CPDFConverterRtf(context, uri, userPwd)
                }
                is CPDFConvertHtmlOptions -> {
                    CPDFConverterHtml(context, uri, userPwd)
                }
                is CPDFConvertTableToJsonOptions -> {
                    CPDFConverterTableToJson(context, uri, userPwd)
                }
                is CPDFConvertTextToJsonOptions -> {
                    CPDFConverterTextToJson(context, uri, userPwd)
                }
                else -> null
            }

            // The ConvertError returned by the instance convert is dropped here, so callers learn
            // the outcome from onPost. The returned converter lets them call cancle or close
            // later.
            converter?.apply {
                this.convert(
                    outputDir,
                    outputFilenameNoSuffix,
                    convertOptions,
                    pages,
                    onHandle,
                    onProgress,
                    onPost
                )
                return this
            }

            return null

        }

        /**
         * Maps native status codes to ConvertError. 0 means success, and -1 through -11 each have
         * their own value; for example, -2 becomes ERR_ENCRYPTED. Any other code, such as 1 or
         * -12, falls back to ERR_UNKNOWN.
         */
        internal fun getErrorCode(code: Int): ConvertError {
            return when (code) {
                0 -> ConvertError.ERR_SUCCESS
                -1 -> ConvertError.ERR_UNKNOWN
                -2 -> ConvertError.ERR_ENCRYPTED
                -3 -> ConvertError.ERR_INTERRUPT
                -4 -> ConvertError.ERR_PERMISSION
                -5 -> ConvertError.ERR_ALLOC
                -6 -> ConvertError.ERR_NDK
                -7 -> ConvertError.ERR_PDFERROR
                -8 -> ConvertError.ERR_FILE
                -9 -> ConvertError.ERR_FORMAT
                -10 -> ConvertError.ERR_SECURITY
                -11 -> ConvertError.ERR_PAGE
                else -> ConvertError.ERR_UNKNOWN
            }
        }

        /**
         * Computed getters that return a constant string on every read.
         */
        val SDKVersion: String get() = "1.9.0"

        val SDKBuildTag: String get() = "1.9.0_1001_2023-11-17_04-33-09"


        /**
         * Puts the bundled resources on disk and registers their location with native code.
         * Returns true only when the marker file exists and is non-empty after any unpack.
         */
        internal fun initSDK(context: Context): Boolean {
            // resources count as unpacked once the word settings file is present and non-empty
            fun isHasInit(resDirFile: File): Boolean {
                // The length > 0 test makes a zero-byte settings file count as missing, so the
                // next call unzips again.
                val wordSettingsFile = File(resDirFile, "Word/word/settings.xml")
                return wordSettingsFile.exists() && wordSettingsFile.length() > 0
            }

            // Resources live in Res under the app's private files directory. mkdirs creates any
            // missing parents, and its result is not checked.
            val resDirFile = File(context.filesDir, "Res")
            if (!resDirFile.exists()) {
                resDirFile.mkdirs()
            }
            // Extraction runs only when the marker is missing, so later calls skip the unzip. The
            // marker is checked again afterwards because the archive may not produce it.
            val isHasRes = if (isHasInit(resDirFile)) {
                true
            } else {
                val assetManager: AssetManager = context.assets
                unZip(assetManager, "source.zip", resDirFile)
                isHasInit(resDirFile)
            }
            val resDir: String = resDirFile.getCanonicalPath()
            // nativeInitRes runs even when the marker is still missing, so native code always
            // receives the directory. The Boolean return is the only sign that resources are
            // absent.
            nativeInitRes(resDir)
            return isHasRes
        }
    }

    /**
     * Native task handle. Subclasses set it from onHandle while a conversion runs and reset it to
     * 0 in onPost; cancelConvertTask_ passes it to native code.
     */
    var objptr: Long = 0
    /**
     * Busy flag that prevents overlapping conversions on one instance. Subclasses set it before
     * calling native code and clear it in onPost.
     */
    var isConverting: Boolean = false
    /**
     * Holds the last descriptor wrapper opened by getFD, so that close can release it.
     */
    private var parcelFileDescriptor: ParcelFileDescriptor? = null

    /**
     * Display name from the document provider, read through DocumentFile on every access. It is
     * empty when the URI gives no DocumentFile or the provider gives no name.
     */
    val fileName: String
        get() {
            val documentFile = DocumentFile.fromSingleUri(context, uri)
            return documentFile?.name ?: ""
        }

    /**
     * Opens the URI read-only and returns the raw descriptor number, or -1 when no wrapper was
     * opened.
     */
    fun getFD(): Int {
        parcelFileDescriptor = getPfd(uri, context)
        // detachFd hands ownership of the descriptor to the caller. The close on the next line
        // therefore releases only the wrapper, and the number returned to native code stays open.
        val fd: Int = parcelFileDescriptor?.detachFd() ?: -1
        parcelFileDescriptor?.close()
        return fd
    }

    /**
     * Opens a new descriptor on every call. The password defaults to empty and is separate from
     * the constructor's userPwd.
     */
    fun getPagesCount(userPwd: String = ""): Int {
        return nativeGetPagesCount(getFD(), userPwd)
    }

    /**
     * convert pdf to target file format.
     *
     * @param outputDir
     * @param outputFilenameNoSuffix
     * @param options
     * @param pages
     * @param onHandle callback
     * @param onProgress callback
     * @param onPost callback
     * @return ConvertError
     */
    open fun convert(
        outputDir: String,
        outputFilenameNoSuffix: String,
        options: CPDFConvertOptions = CPDFConvertOptions(),
        pages: IntArray? = null,
        onHandle: ((Long) -> Unit)? = null,
        onProgress: ((pageIndex: Int, totoal: Int) -> Unit)? = null,
        onPost: ((error: ConvertError, message: String) -> Unit)? = null
    ): ConvertError {
        // Base default: does no work, fires no callbacks and returns ERR_UNKNOWN. Format
        // subclasses override it.
        return ConvertError.ERR_UNKNOWN
    }

    /**
     * cancel current doc conversion, the task handle is set by the convert method callback onHandle
     *
     * @return ConvertError
     */
    open fun cancle(): ConvertError {
        // Same default for cancellation. Subclasses override it to call cancelConvertTask_ with
        // their own task code.
        return ConvertError.ERR_UNKNOWN
    }

    /**
     * Sends objptr, last set by a running conversion's onHandle, together with the caller's code
     * to native cancellation. Returns the raw native status, not yet mapped by getErrorCode.
     */
    fun cancelConvertTask_(taskInfo: Int): Int {
        return nativeCancleTask(objptr, taskInfo)
    }

    /**
     * Any failure while closing the stored wrapper is swallowed.
     */
    fun close() {
        try {
            parcelFileDescriptor?.close()
        } catch (e: Throwable) {
            // closing failures are ignored
        }
    }

    /**
     * Each convertPDFTo…_ method passes its arguments straight to its private native bridge. This
     * lets subclasses reach the companion functions; the Int result is a code for getErrorCode.
     */
    fun convertPDFToWord_(
        fd: Int,
        filename: String,
        outputDir: String,
        outputfilename: String,
        userPwd: String,
        options: CPDFConvertWordOptions,
        pages: IntArray?,
        callback: IConvertCallback?
    ): Int {
        return nativeConvertToWordByfd(
            fd,
            filename,
            outputDir,
            outputfilename,
            userPwd,
            options,
            pages,
            callback
        )
    }

    fun convertPDFToPPT_(
        fd: Int,
        filename: String,
        outputDir: String,
        outputfilename: String,
        userPwd: String,
        options: CPDFConvertPPTOptions,
        pages: IntArray?,
        callback: IConvertCallback?
    ): Int {
        return nativeConvertToPPTByfd(
            fd,
            filename,
            outputDir,
            outputfilename,
            userPwd,
            options,
            pages,
            callback
        )
    }

    fun convertPDFToExcel_(
        fd: Int,
        filename: String,
        outputDir: String,
        outputfilename: String,
        userPwd: String,
        options: CPDFConvertExcelOptions,
        pages: IntArray?,
        callback: IConvertCallback?
    ): Int {
        // Only ContentOptions.OnlyText goes to the Excel bridge. Every other content setting goes
        // to the table bridge with the same arguments.
        when (options.contentOptions) {
            ContentOptions.OnlyText -> {
                return nativeConvertToExcelByfd(
                    fd,
                    filename,
                    outputDir,
                    outputfilename,
                    userPwd,
                    options,
                    pages,
                    callback
                )
            }

            else -> {
                return nativeConvertToTableByfd(
                    fd,
                    filename,
                    outputDir,
                    outputfilename,
                    userPwd,
                    options,
                    pages,
                    callback
                )
            }
        }
    }

    /**
     * The name without suffix is passed in the slot the bridge calls outputfilename. The same
     * holds for the Txt, Img, Rtf, Html and JSON wrappers below.
     */
    fun convertPDFToCsv_(
        fd: Int,
        filename: String,
        outputDir: String,
        outputFilenameNoSuffix: String,
        userPwd: String,
        options: CPDFConvertCsvOptions,
        pages: IntArray?,
        callback: IConvertCallback?
    ): Int {
        return nativeConvertToCsvByfd(
            fd,
            filename,
            outputDir,
            outputFilenameNoSuffix,
            userPwd,
            options,
            pages,
            callback
        )
    }

    fun convertPDFToTxt_(
        fd: Int,
        filename: String,
        outputDir: String,
        outputFilenameNoSuffix: String,
        userPwd: String,
        options: CPDFConvertTxtOptions,
        pages: IntArray?,
        callback: IConvertCallback?
    ): Int {
        return nativeConvertToTxtByfd(
            fd,
            filename,
            outputDir,
            outputFilenameNoSuffix,
            userPwd,
            options,
            pages,
            callback
        )
    }

    fun convertPDFToImg_(
        fd: Int,
        filename: String,
        outputDir: String,
        outputFilenameNoSuffix: String,
        userPwd: String,
        options: CPDFConvertImgOptions,
        pages: IntArray?,
        callback: IConvertCallback?
    ): Int {
        return nativeConvertToImgByfd(
            fd,
            filename,
            outputDir,
            outputFilenameNoSuffix,
            userPwd,
            options,
            pages,
            callback
        )
    }

    fun convertPDFToRtf_(
        fd: Int,
        filename: String,
        outputDir: String,
        outputFilenameNoSuffix: String,
        userPwd: String,
        options: CPDFConvertRtfOptions,
        pages: IntArray?,
        callback: IConvertCallback?
    ): Int {
        return nativeConvertToRtfByfd(
            fd,
            filename,
            outputDir,
            outputFilenameNoSuffix,
            userPwd,
            options,
            pages,
            callback
        )
    }

    fun convertPDFToHtml_(
        fd: Int,
        filename: String,
        outputDir: String,
        outputFilenameNoSuffix: String,
        userPwd: String,
        options: CPDFConvertHtmlOptions,
        pages: IntArray?,
        callback: IConvertCallback?
    ): Int {
        return nativeConvertToHtmlByfd(
            fd,
            filename,
            outputDir,
            outputFilenameNoSuffix,
            userPwd,
            options,
            pages,
            callback
        )
    }

    /**
     * Table JSON and text JSON use separate options types and bridges, so the compiler keeps each
     * options object on its own path.
     */
    fun convertPDFToTableJson_(
        fd: Int,
        filename: String,
        outputDir: String,
        outputFilenameNoSuffix: String,
        userPwd: String,
        options: CPDFConvertTableToJsonOptions,
        pages: IntArray?,
        callback: IConvertCallback?
    ): Int {
        return nativeConvertTableToJsonByfd(
            fd,
            filename,
            outputDir,
            outputFilenameNoSuffix,
            userPwd,
            options,
            pages,
            callback
        )
    }

    /**
     * Like the other wrappers, this one adds no checks. The descriptor, page list and callback
     * reach native code exactly as given.
     */
    fun convertPDFToTextJson_(
        fd: Int,
        filename: String,
        outputDir: String,
        outputFilenameNoSuffix: String,
        userPwd: String,
        options: CPDFConvertTextToJsonOptions,
        pages: IntArray?,
        callback: IConvertCallback?
    ): Int {
        return nativeConvertToTextJsonByfd(
            fd,
            filename,
            outputDir,
            outputFilenameNoSuffix,
            userPwd,
            options,
            pages,
            callback
        )
    }

}
