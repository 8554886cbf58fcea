/*
 * Builds and launches Android intents for sharing text, URIs and files, opening files and links,
 * the store listing, email and the upgrade screen, and shows a toast when a launch throws instead
 * of letting it escape. Page-range text such as "1-3,5" is checked and expanded into a list of
 * page indexes by parsePageNumbers with collectPageTokens and isNumeric, or shifted by one page
 * through offsetPageRange and offsetPageNumbers. Date text is reformatted by parsePdfDate, which
 * hands non-PDF strings to normalizeDateString. File paths are turned into URIs by getFileUri
 * before openFile and the multi-file share methods build their intents. The block at the end only
 * forwards to the methods above under other names.
 */
package com.veldarel.pdfreaderpro.utils

import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import unnamed.ToastUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.view.ContextThemeWrapper
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.home.view.activity.ProUpgradeActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.TakePictureActivity
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventNames
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

@Suppress("unused")
object DocumentIntentUtils {

    @JvmStatic
    fun shareText(context: Context, content: String) {
        try {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, content)
            // FLAG_ACTIVITY_NEW_TASK lets the call start an activity from a context that is not an
            // Activity, such as the application context; a missing share target is caught below
            // and becomes a toast.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_by)))
        } catch (e: Throwable) {
            ToastUtils.show(context, R.string.failed_to_share_title)
        }
    }

    /**
     * Shifts each comma-separated number by one and keeps the commas as separate tokens, so "2,5"
     * moved forward gives ["3", ",", "6"]. A part that is not all digits adds no number, but the
     * comma after it is still added.
     */
    private fun offsetPageNumbers(pages: String, forward: Boolean): List<String> {
        val result = mutableListOf<String>()
        val offset = if (forward) 1 else -1
        if (pages.contains(",")) {
            val list = pages.split(",")
            for (index in list.indices) {
                val current = list[index]
                if (isNumeric(current)) {
                    result.add((current.toInt() + offset).toString())
                }
                if (index != list.size - 1) {
                    result.add(",")
                }
            }
        } else {
            if (isNumeric(pages)) {
                result.add((pages.toInt() + offset).toString())
            }
        }
        return result
    }

    @JvmStatic
    fun offsetPageRange(pageRange: String, forward: Boolean): String {
        if (pageRange.isEmpty()) {
            return pageRange
        }
        val buffer = StringBuffer()
        val result = mutableListOf<String>()
        if (pageRange.contains("-")) {
            val list = pageRange.split("-")
            for (index in list.indices) {
                val current = list[index]
                if (current.isNotEmpty()) {
                    result.addAll(offsetPageNumbers(current, forward))
                    if (index != list.size - 1) {
                        result.add("-")
                    }
                }
            }
        } else {
            result.addAll(offsetPageNumbers(pageRange, forward))
        }
        for (item in result) {
            buffer.append(item)
        }
        return buffer.toString()
    }

    @JvmStatic
    fun parsePdfDate(str: String): String? {
        val pdfDate = str.trim()
        var date: String? = null
        var detailTime: String? = null
        // A PDF date is read by fixed positions: characters 2–5 hold the year, 6–7 the month, 8–9
        // the day, 10–11 the hour and 12–13 the minute. Only strings longer than 15 characters are
        // cut this way.
        if (pdfDate.contains("D")) {
            val pdfDate = pdfDate.trim()
            if (pdfDate.length > 15) {
                date = pdfDate.substring(2, 6) + "-" + pdfDate.substring(6, 8) + "-" + pdfDate.substring(8, 10)
                detailTime = pdfDate.substring(10, 12) + ":" + pdfDate.substring(12, 14)
            }
            return "$date $detailTime"
        } else {
            return normalizeDateString(pdfDate)
        }
    }

    /**
     * Expects "year-month-day hour:minute" with one space between the parts. The year is copied as
     * it is, and month, day, hour and minute are padded to two digits, so "X-3-7 9:5" becomes
     * "X-03-07 09:05". The result is null unless all five parts were found. A part that is not a
     * number makes toInt throw NumberFormatException, which is not caught here.
     */
    private fun normalizeDateString(time: String): String? {
        val dateString = time.trim()
        var yearMonthDay: String? = null
        var hourMinute: String? = null
        if (dateString.contains(" ")) {
            val tempDateString = dateString.split(" ")
            yearMonthDay = tempDateString[0]
            hourMinute = tempDateString[1]
        }
        var year: String? = null
        var month: String? = null
        var day: String? = null
        if (yearMonthDay != null) {
            if (yearMonthDay.contains("-")) {
                val ymd = yearMonthDay.split("-")
                year = ymd[0]
                // Leading zeros are rebuilt from the int value, so "007" and "7" both become "07".
                month = ymd[1].toInt().let { if (it < 10) "0$it" else it.toString() }

                if (ymd.size >= 3) {
                    day = ymd[2].toInt().let { if (it < 10) "0$it" else it.toString() }
                }
            }

        }
        var hour: String? = null
        var minute: String? = null
        if (hourMinute != null) {
            if (hourMinute.contains(":")) {
                val hm = hourMinute.split(":")
                hour = hm[0].toInt().let { if (it < 10) "0$it" else it.toString() }

                minute = hm[1].toInt().let { if (it < 10) "0$it" else it.toString() }
            }
        }

        return if (year != null && day != null && month != null && hour != null && minute != null) ("$year-$month-$day $hour:$minute") else null
    }

    /**
     * Fills pageNumberList with page indexes for a range such as "1-3,5". When isFromPdf is false,
     * each value is reduced by one so that 1-based input becomes 0-based. Indexes are added after
     * whatever the list already holds. The method returns false on any invalid input and in most
     * such cases clears the list first.
     */
    @JvmStatic
    fun parsePageNumbers(
        pageRange: String, pageNumberList: MutableList<Int>,
        count: Int, isFromPdf: Boolean
    ): Boolean {

        val pageStrList = mutableListOf<String>()

        if (pageRange.isEmpty()) {
            return false
        }

        // Only digits, dashes and commas may appear, so spaces or letters reject the whole range
        // before any parsing.
        val ch = "0123456789-,"
        val chars = pageRange.toCharArray()
        for (c in chars) {
            if (!ch.contains(c)) {
                return false
            }
        }

        // Builds a flat token list, so "1-3,5-7" splits into ["1", "3,5", "7"] and becomes ["1",
        // "-", "3", "5", "-", "7"]. An empty piece from a leading, trailing or doubled dash
        // rejects the range.
        if (pageRange.contains("-")) {
            val list = pageRange.split("-")
            list.forEachIndexed { index, s ->
                if (s.isEmpty()) {
                    return false
                }
                val num = collectPageTokens(s, pageStrList)
                if (!num) {
                    pageNumberList.clear()
                    return false
                }
                if (num && index < list.size - 1) {
                    pageStrList.add("-")
                }
            }
        } else {
            val num = collectPageTokens(pageRange, pageStrList)
            if (!num) {
                pageNumberList.clear()
                return false
            }
        }

        // A token with more digits than count is rejected before toInt runs. With count 250,
        // "1000" fails here, which also keeps very long digit strings from overflowing Int.
        val maxLen = count.toString().length
        val pdf = if (isFromPdf) 0 else 1

        var position = 0
        for (item in pageStrList) {
            val realIndex = position++
            if (item.length > maxLen) {
                pageNumberList.clear()
                return false
            }
            // Numbers are added as they are met, and each dash later fills only the pages strictly
            // between its neighbours. For "2-5" with isFromPdf false, 2 adds 1, the dash adds 2
            // and 3 for pages 3 and 4, and 5 adds 4, giving [1, 2, 3, 4].
            if (isNumeric(item)) {
                pageNumberList.add(item.toInt() - pdf)

            } else {
                val startIndex = realIndex - 1
                val nextIndex = realIndex + 1
                if (startIndex < 0 || nextIndex >= pageStrList.size) {
                    continue
                }
                // The tokens beside a dash are always non-empty digit strings, so toInt succeeds.
                // A dash at either end of the list is skipped by the check above.
                val numStart = pageStrList[startIndex].toInt()
                val numNext = pageStrList[nextIndex].toInt()

                //起始页不小于结束页时不补全中间页码；起止相同时该页只记一次
                if (numStart >= numNext) {
                    // For "4-4", the first 4 is already in the list when the dash is reached, so
                    // it is removed here and the trailing 4 adds it back once. In a descending
                    // range such as "5-2", both ends are kept and nothing is filled in between.
                    if (numStart == numNext) pageNumberList.removeAt(pageNumberList.size - 1)
                    continue
                }

                //两端相隔多页时，补全中间的页码
                if (numNext - numStart > 1) {
                    val startNum = numStart + 1
                    val endNum = numNext - 1

                    if (startNum > endNum) {
                        pageNumberList.clear()
                        return false
                    }
                    (startNum..endNum).forEach {
                        pageNumberList.add(it - pdf)
                    }

                }
            }

        }
        // Every entry is checked against 0 and count. An empty result counts as failure.
        if (pageNumberList.isNotEmpty()) {
            val endPage = pageNumberList[pageNumberList.size - 1]
            val startPage = pageNumberList[0]
            if (endPage >= count || startPage < 0 || pageNumberList.any { it >= count || it < 0 }) {
                pageNumberList.clear()
                return false
            }
        } else {
            return false
        }
        return true
    }

    /**
     * 按逗号拆分页码并加入 out，出现空值或非数字时提示并返回 false
     */
    private fun collectPageTokens(token: String, out: MutableList<String>): Boolean {
        if (token.contains(",")) {
            val c = token.split(",")

            for (v in c) {
                // An empty value from "3,,5" or a trailing comma is rejected here, because
                // isNumeric alone accepts an empty string.
                if (v.isEmpty() || !isNumeric(v)) {
                    ToastUtils.show(
                        ProApplication.context,
                        R.string.range_not_match
                    )
                    return false
                }
                out.add(v)
            }

        } else {
            out.add(token)
        }
        return true
    }

    @JvmStatic
    fun isNumeric(str: String?): Boolean {
        // The * quantifier lets an empty string match, so callers that must reject empty tokens
        // check isEmpty separately.
        return Pattern.compile("[0-9]*").matcher(str).matches()
    }

    @JvmStatic
    fun formatTime(time: Long, format: String?): String {
        // A new formatter is made on each call, and Locale.US keeps digits and month names the
        // same whatever the device language is.
        val sdt = SimpleDateFormat(format, Locale.US)
        return sdt.format(Date(time))
    }

    @JvmStatic
    fun getFileUri(context: Context, file: File?): Uri? {
        var outUri: Uri? = null
        // A missing file gives null rather than an exception, so share callers can skip it.
        if (file == null || !file.exists()) return null
        outUri = if (Build.VERSION.SDK_INT <= 23) {
            Uri.fromFile(file)
        } else {
            FileProvider.getUriForFile(
                context,
                context.packageName + ".fileprovider", file
            )
        }
        return outUri
    }

    @JvmStatic
    fun startTakePicture(activity: BaseActivity, file: String, pageNUm: Int) {
        TakePictureActivity.onOpenCamera(activity, file, pageNUm)
    }

    @JvmStatic
    fun openMarketPage(ct: Context, packageName: String?, newTask: Boolean) {
        try {
            val marketIntent = Intent(Intent.ACTION_VIEW)
            if (newTask) marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            marketIntent.data = Uri.parse("market://details?id=$packageName")
            ct.startActivity(marketIntent)
        } catch (e: Throwable) {
            ToastUtils.show(ct, R.string.failed_to_upgarde_title)
        }
    }

    fun openFile(context: Context, absolutePath: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The grant flags let the receiving app read and write the content URI from
                // getFileUri, which it could not open otherwise.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val fileUri = getFileUri(context, File(absolutePath))

            val extension = FileUtilsExtension.getExtension(absolutePath)
            // Other extensions (a voice note's wav...) take the type the system knows for them.
            when (extension?.lowercase(Locale.US)) {
                "doc" -> intent.setDataAndType(fileUri, "application/msword")
                "docx" -> intent.setDataAndType(
                    fileUri,
                    "application/vnd.openxmlformats-officedocument.wordprocessingml.document"
                )

                "ppt" -> intent.setDataAndType(fileUri, "application/vnd.ms-powerpoint")
                "pptx" -> intent.setDataAndType(
                    fileUri,
                    "application/vnd.openxmlformats-officedocument.presentationml.presentation"
                )

                "xls" -> intent.setDataAndType(fileUri, "application/vnd.ms-excel")
                "xlsx" -> intent.setDataAndType(
                    fileUri,
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
                )

                "epub" -> intent.setDataAndType(fileUri, "application/epub+zip")
                else -> intent.setDataAndType(fileUri, MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: "*/*")
            }
            context.startActivity(intent)
        } catch (e: Throwable) {
            ToastUtils.show(context, R.string.file_not_support)
        }
    }

    @JvmStatic
    fun openUrl(context: Context, url: String?) {
        try {
            // Uri.parse throws on a null url, and the catch turns that into the same no-browser
            // toast.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        } catch (e: Throwable) {
            ToastUtils.show(context, R.string.no_browser)
        }
    }

    @JvmStatic
    fun sendSupportEmail(context: Context) {
        sendEmail(context, "support@mail.example")
    }

    @JvmStatic
    fun sendEmail(context: Context, url: String) {
        val mailto = arrayOf(url)
        var subject: String?
        try {
            val intent = Intent(Intent.ACTION_SENDTO)
            // ACTION_SENDTO with a bare "mailto:" limits the choice to email apps, and the address
            // goes in EXTRA_EMAIL as an array.
            intent.data = Uri.parse("mailto:")
            // The subject carries the library version and the device brand, model and OS release,
            // so each message says which build and device sent it.
            subject = "PDF Reader Pro - " + AppStorage.getInstance().libraryVersion +
                    ";General Questions" + ":" + Build.BRAND + " " +
                    Build.MODEL + "-" + Build.VERSION.RELEASE
            intent.putExtra(Intent.EXTRA_SUBJECT, subject)
            intent.putExtra(Intent.EXTRA_EMAIL, mailto)
            context.startActivity(intent)
        } catch (e: Throwable) {
            ToastUtils.show(context, R.string.no_email_send)
        }
    }

    @JvmStatic
    fun tintCursor(editText: EditText, color: Int) {
        try {
            // Reaches private TextView and editor fields by reflection and replaces the editor's
            // cursor drawables with two tinted copies of the cursor resource. Where those fields
            // cannot be reached, the exception is swallowed and the cursor keeps its color.
            val drawableRes = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            drawableRes.isAccessible = true
            val mCursorDrawableRes = drawableRes.getInt(editText)
            val editor = TextView::class.java.getDeclaredField("mEditor")
            editor.isAccessible = true
            val mEditor = editor[editText]
            val cursorDrawable = mEditor.javaClass.getDeclaredField("mCursorDrawable")
            cursorDrawable.isAccessible = true
            val list = arrayOfNulls<Drawable>(2)
            list[0] = ContextCompat.getDrawable(editText.context, mCursorDrawableRes)
            list[1] = ContextCompat.getDrawable(editText.context, mCursorDrawableRes)
            list[0]!!.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            list[1]!!.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            cursorDrawable.set(mEditor, list)

        } catch (e: Throwable) {
            return
        }
    }

    @JvmStatic
    fun shareUri(context: Context, uri: Uri?, mime: String = "application/pdf") {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = mime
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(
                Intent.createChooser(
                    shareIntent,
                    context.getString(R.string.share_by)
                )
            )
        } catch (e: Throwable) {
            ToastUtils.show(context, R.string.failed_to_share_title)
        }
    }

    fun shareLocalFiles(
        context: Context,
        localFileBeanDataList: List<LocalFileBeanData>,
        mime: String = "application/pdf"
    ) {
        val uriList = ArrayList<Uri>()
        // Paths whose file does not exist get no URI and are left out of the share without any
        // notice.
        localFileBeanDataList.forEach { item ->
            getFileUri(context, File(item.fileRealPath))?.let { uri -> uriList.add(uri) }
        }
        shareUris(context, uriList, mime)
    }

    fun shareFilePaths(
        context: Context,
        fileList: List<String>,
        mime: String
    ) {
        val uriList = ArrayList<Uri>()
        fileList.forEach { path ->
            getFileUri(context, File(path))?.let { uri -> uriList.add(uri) }
        }
        shareUris(context, uriList, mime)
    }

    private fun shareUris(context: Context, uriList: ArrayList<Uri>, mimeType: String) {
        try {
            // Two or more URIs go in one SEND_MULTIPLE intent, and a single URI goes through
            // shareUri. An empty list makes uriList[0] throw, which is caught and shown as the
            // share-failed toast.
            if (uriList.size > 1) {
                val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList)
                intent.type = mimeType
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // Receiving apps need these grants to read the content URIs in EXTRA_STREAM.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                context.startActivity(
                    Intent.createChooser(intent, context.getString(R.string.share_by))
                )
            } else {
                shareUri(context, uriList[0], mimeType)
            }
        } catch (e: Throwable) {
            ToastUtils.show(context, R.string.failed_to_share_title)
        }
    }

    @JvmStatic
    fun pickImage(activity: Activity, requestCode: Int) {
        try {
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "image/*"
            // The chosen image returns to the activity's onActivityResult under requestCode, and a
            // failure to launch is ignored.
            activity.startActivityForResult(intent, requestCode)
        } catch (e: Throwable) {
        }
    }

    @JvmStatic
    fun openProUpgrade(context: Context, from: Int) {
        // Only the values 6 to 10 map to an analytics event. Any other value logs nothing but
        // still opens the screen, and the value is passed on as the "current_page" extra.
        val eventNames = when (from) {
            6 -> FirebaseEventNames.UPGRADE_FROM_PAGE_6
            7 -> FirebaseEventNames.UPGRADE_FROM_PAGE_7
            8 -> FirebaseEventNames.UPGRADE_FROM_PAGE_8
            9 -> FirebaseEventNames.UPGRADE_FROM_PAGE_9
            10 -> FirebaseEventNames.UPGRADE_FROM_PAGE_10
            else -> null
        }
        eventNames?.let {
            FirebaseEventUtils.getInstanceHolder().logEventFromArray(arrayOf(it))
        }

        val intent = Intent(context, ProUpgradeActivity::class.java)
        intent.putExtra("current_page", from)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun shareTextChooser(context: Context, text: String?) {
        try {
            val sharingIntent = Intent()
            sharingIntent.action = Intent.ACTION_SEND
            sharingIntent.putExtra(Intent.EXTRA_TEXT, text)
            sharingIntent.type = "text/plain"
            context.startActivity(
                Intent.createChooser(
                    sharingIntent,
                    context.getString(R.string.share_text)
                )
            )
        } catch (e: Throwable) {
            ToastUtils.show(context, R.string.failed_to_upgarde_title)
        }
    }

    fun findBaseActivity(context: Context): Context? {
        // Unwraps nested ContextThemeWrapper contexts through baseContext until it reaches a
        // BaseActivity. It returns null when the chain reaches any other kind of context first.
        return when (context) {
            is BaseActivity -> context
            is ContextThemeWrapper -> findBaseActivity(context.baseContext)
            else -> null
        }
    }


    // The same work under the names callers reach it by (IntentHelper).

    @JvmStatic
    fun formatTimestamp(time: Long, format: String?): String = formatTime(time, format)

    @JvmStatic
    fun toTimeString(time: Long, format: String?): String = formatTime(time, format)

    @JvmStatic
    fun formatDateTime(str: String): String? = parsePdfDate(str)

    @JvmStatic
    fun adjustPageRange(pageRange: String, forward: Boolean): String = offsetPageRange(pageRange, forward)

    @JvmStatic
    fun contactSupport(context: Context) = sendSupportEmail(context)

    @JvmStatic
    fun openMarketListing(ct: Context, packageName: String?, newTask: Boolean) = openMarketPage(ct, packageName, newTask)

    @JvmStatic
    @JvmOverloads
    fun shareDocument(context: Context, uri: Uri?, mime: String = "application/pdf") = shareUri(context, uri, mime)

    @JvmStatic
    fun shareFiles(context: Context, pathArray: List<String>, type: String) = shareFilePaths(context, pathArray, type)

    @JvmStatic
    fun sharePlainText(context: Context, text: String?) = shareTextChooser(context, text)

    fun openTakePicture(activity: BaseActivity, file: String, pageNUm: Int) = startTakePicture(activity, file, pageNUm)
}
