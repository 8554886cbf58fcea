/*
 * Collects file helpers for the document screens in one object that extends Commons IO FileUtils,
 * so the inherited static helpers and these sit side by side. Path helpers such as getExtension,
 * getBaseNameFromPath and getAvailableFile feed the copy, move and rename routines. Those routines
 * pick a free "(n)" name before touching disk and only then update records in LocalFileRepository
 * or OthersFilesBean. Image shrinking runs on the IO dispatcher: Glide decodes at a bounded size,
 * then Luban writes a compressed file from an in-memory PNG stream, and the bitmap is recycled
 * only after that write. Most methods catch their own exceptions and report failure as false, null
 * or the original file.
 */
package com.veldarel.pdfreaderpro.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileRepository
import com.veldarel.pdfreaderpro.screenui.document.bean.OthersFilesBean
import com.veldarel.pdfreaderpro.screenui.reader.bean.RecentItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.apache.commons.io.FileUtils
import top.zibin.luban.InputStreamProvider
import top.zibin.luban.Luban
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.io.FileFilter
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.Stack

object FileUtilsExtension : FileUtils() {
    /**
     * Above this many pages, buildExportFileName lists only the first three page numbers and
     * appends ",etc".
     */
    private const val MAX_NAMED_PAGES = 3
    /**
     * 2 * 1024 * 1024 = 2097152 bytes.
     */
    const val MAX_SIZE_BYTES: Int = 2 * 1024 * 1024 // 2MB

    @JvmStatic
    fun createFileOrDirectory(file: File, isFile: Boolean) {
        // Every error is swallowed, so callers learn of failure only by checking the file
        // afterwards.
        try {
            if (file.exists()) return
            val parentFile: File? = file.getParentFile()
            if (parentFile != null) {
                if (!parentFile.exists()) {
                    // Missing ancestors are created first, from the top down, by recursion; a
                    // single mkdir would fail when more than one level is missing.
                    createFileOrDirectory(parentFile, false)
                }
            }
            if (isFile) {
                file.createNewFile()
            } else {
                file.mkdir()
            }
        } catch (ignored: Throwable) {
        }
    }

    @JvmStatic
    fun deleteDirRecursively(dir: String): Boolean {
        var dir = dir
        // The trailing separator is added before the File is built; nested entries are later
        // passed back in as absolute paths.
        if (!dir.endsWith(File.separator)) dir += File.separator
        val dirFile = File(dir)
        // 如果dir对应的文件不存在，或者不是一个目录，则退出
        if (!dirFile.exists() || !dirFile.isDirectory) {
            println("删除目录失败：" + dir + "不存在！")
            return false
        }
        var flag = true
        // 删除文件夹下的所有文件(包括子目录)
        val files = dirFile.listFiles()!!
        // Stops at the first child that cannot be deleted, so a partly emptied tree is left behind
        // and false is returned.
        for (file in files) {
            // 删除子文件
            if (file.isFile) {
                // This is the object's own deleteFile, which returns false for anything that is
                // not an existing regular file.
                flag = deleteFile(file.absolutePath)
                if (!flag) break
            } else if (file.isDirectory) {
                flag = deleteDirRecursively(file.absolutePath)
                if (!flag) break
            }
        }
        if (!flag) {
            println("删除目录失败！")
            return false
        }
        // 删除当前目录
        if (dirFile.delete()) {
            println("删除目录" + dir + "成功！")
            return true
        } else {
            return false
        }
    }

    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (path == null) return false
        try {
            val file = File(path)
            if (file.exists() && file.isFile) {
                // Directories are never removed here; deleteDirRecursively handles those.
                return file.delete()
            }
        } catch (ignored: Throwable) {
        }
        return false
    }

    @JvmStatic
    fun currentTimestamp(): String {
        // Produces fourteen digits, year through second, in the default locale; the result names
        // exported PDFs and saved PNGs.
        val simpleDateFormat = SimpleDateFormat("yyyyMMddHHmmss")
        val curDate = Date(System.currentTimeMillis()) // 获取当前时间
        return simpleDateFormat.format(curDate)
    }

    @JvmStatic
    fun getExtension(filePath: String?): String? {
        if (filePath == null) {
            return null
        }
        // A whitespace-only path is returned unchanged instead of "".
        if (isBlank(filePath)) {
            return filePath
        }
        val extIndex = filePath.lastIndexOf('.')
        val pathIndex = filePath.lastIndexOf(File.separator)
        // Examples: "a/file.tar.gz" gives "gz"; "a/b.c/file" gives "" because the last dot comes
        // before the last separator; "file" gives "".
        if (extIndex == -1) {
            return ""
        }
        return if (pathIndex >= extIndex) "" else filePath.substring(extIndex + 1)
    }

    /** A cache file name for a downloaded URL (CustomBannerRepository): the URL's MD5, keeping its path's extension. */
    @JvmStatic
    fun toFileName(url: String): String {
        val md5 = java.security.MessageDigest.getInstance("MD5").digest(url.toByteArray())
            .joinToString("") { "%02x".format(it) }
        // The query is removed before the last segment is taken, so a URL ending "/img/a.png?v=2"
        // yields "png" and the name becomes the 32-hex-digit digest plus ".png".
        val ext = getExtension(url.substringBefore('?').substringAfterLast('/'))
        return if (ext.isNullOrEmpty()) md5 else "$md5.$ext"
    }

    /** The type a file is kept under in the document DB: its extension. */
    @JvmStatic
    fun getFileType(filePath: String?): String? = getExtension(filePath)

    @JvmStatic
    fun buildExportFileName(exportPages: List<Int>, name: String?): String {
        // A name without ".pdf" leaves out empty, so the result starts with "_Page".
        var name = name
        var out = ""
        if (name != null && name.contains(".pdf")) {
            val index = name.indexOf(".pdf")
            name = name.substring(0, index)
            out = name
        }
        // Page numbers arrive zero-based and are written one-based. For "doc.pdf", [0, 2] gives
        // "doc_Page1,3.pdf" and [0, 1, 2, 5] gives "doc_Page1,2,3,etc.pdf".
        if (exportPages.size <= MAX_NAMED_PAGES) {
            out += "_Page"
            for (i in exportPages.indices) {
                if (i == 0) {
                    out = out + (exportPages[i] + 1)
                } else {
                    out = out + "," + (exportPages[i] + 1)
                }
            }
            out += ".pdf"
        } else {
            out = (out + "_Page" + (exportPages[0] + 1) + "," + (exportPages[1] + 1) + "," + (exportPages[2] + 1)
                    + ",etc.pdf")
        }
        return out
    }

    private fun isBlank(str: String?): Boolean {
        if (str == null) return true
        // all() is true for an empty string, so "" counts as blank.
        return str.all { Character.isWhitespace(it) }
    }

    /**
     * Returns null rather than throwing, both when the URI has no path and when decoding or
     * compressing fails.
     */
    suspend fun lubanCompressFile(context: Context?, uri: Uri?, destDir: File = File(AppStorage.getInstance().externalCacheDir2, "Luban")): File? {
        if (uri?.path == null) return null
        return try {
            withContext(Dispatchers.IO) {
                if (!destDir.exists()) destDir.mkdirs()
                // If the folder still cannot be made, null is returned before any decode.
                if (!destDir.exists()) return@withContext null

                var bitmap: Bitmap? = null
                try {
                    // 限制最大解码尺寸（缩略图 360x480）
                    bitmap = Glide.with(context!!)
                        .asBitmap()
                        .load(uri)
                        .submit(360, 480)
                        .get()
                    // Luban reads the bitmap during this call, so the recycle in finally cannot
                    // run before the compressed file exists.
                    comPressBitmapToFile(context, bitmap, destDir)
                } finally {
                    bitmap?.let {
                        if (!it.isRecycled) it.recycle()
                    }
                }
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Unlike the Uri overload, every failure returns the input file itself, so callers always get
     * a usable file.
     */
    suspend fun lubanCompressFile(context: Context?, file: File?, isCacheDir: Boolean = true, destDir: File? = null): File {
        if (!file!!.exists()) return file
        return try {
            withContext(Dispatchers.IO) {
                // With isCacheDir false, the output goes next to the source; otherwise it goes to
                // destDir, or to a "Luban" folder in the external cache.
                val destinationDirectory = if (!isCacheDir) file.parentFile else (destDir
                                                                                  ?: File(AppStorage.getInstance().externalCacheDir2.toString() + "/Luban/"))
                if (!destinationDirectory.exists()) destinationDirectory.mkdirs()
                if (!destinationDirectory.exists()) return@withContext file

                var bitmap: Bitmap? = null
                try {
                    // 限制最大解码尺寸（缩略图 360x480）
                    bitmap = Glide.with(context!!)
                        .asBitmap()
                        .load(file)
                        .submit(360, 480)
                        .get()
                    // A null result from compression falls back to the original file.
                    comPressBitmapToFile(context, bitmap, destinationDirectory) ?: file
                } finally {
                    bitmap?.let {
                        if (!it.isRecycled) it.recycle()
                    }
                }
            }
        } catch (e: Exception) {
            file
        }
    }

    private fun closeSilently(pfd: ParcelFileDescriptor?) {
        try {
            pfd?.close()
        } catch (e: Exception) {
            // ignore
        }
    }

    /**
     * Returns the first file Luban produces, or null for a null bitmap, an exception, or an empty
     * result list.
     */
    private suspend fun comPressBitmapToFile(context: Context?, bitmap: Bitmap?, targetDir: File?): File? {
        return withContext(Dispatchers.IO) {
            var inputStream: InputStream? = null
            try {
                if (bitmap == null) return@withContext null
                Luban.with(context)
                    .load(BitmapStreamProvider(bitmap) { inputStream =  it })
                    .ignoreBy(-1)
                    .setTargetDir(targetDir!!.canonicalPath)
                    .setFocusAlpha(true)
                    .get()?.getOrNull(0)
            } catch (t: Exception) {
                null
            } finally {
                try { inputStream?.close() } catch (e: Throwable) {}
                inputStream = null
            }
        }
    }

    // 将 Bitmap 作为 InputStreamProvider 直接提供给 Luban
    private class BitmapStreamProvider(
        private val bitmap: Bitmap,
        private val onOpen: (InputStream) -> Unit
    ) : InputStreamProvider {
        /**
         * Each open() call encodes the whole bitmap again into a new byte array; nothing is cached
         * between calls.
         */
        @Throws(IOException::class)
        override fun open(): InputStream? {
            val inputStreamTemp = compressBitmap(bitmap, 60)
            onOpen(inputStreamTemp)
            return inputStreamTemp
        }

        override fun getPath(): String? {
            return null
        }

        fun compressBitmap(bm: Bitmap, quality: Int): InputStream {
            val baos = ByteArrayOutputStream()
            // PNG is lossless, so the quality value passed in does not change the bytes.
            bm.compress(Bitmap.CompressFormat.PNG, quality, baos)
            baos.flush()
            val baisInput: InputStream = ByteArrayInputStream(baos.toByteArray())
            baos.close()
            return baisInput
        }
    }

    /**
     * Returns false only for an empty list or null destDir; individual copy failures are logged
     * and skipped, and true is still returned.
     */
    fun copyFiles(srcPaths: List<LocalFileBeanData>, destDir: String?): Boolean {
        if (srcPaths.isEmpty()) return false
        if (destDir == null) return false
        // The stack reverses the order, so the last entry of srcPaths is copied first.
        val stack = Stack<LocalFileBeanData>()
        for (i in srcPaths) stack.push(i)
        while (!stack.isEmpty()) {
            try {
                val poll = stack.pop()
                // getAvailableFile picks a "(n)" name when the destination is taken, so no
                // existing file is overwritten.
                val outFile = getAvailableFile(File(destDir, poll.getFilename()))
                FileUtils.copyFile(File(poll.getFileRealPath()), outFile)
                // A record is saved only for a file that was actually copied. Items are taken
                // from the end of srcPaths first.
                LocalFileRepository.getInstance().saveFile(outFile.canonicalPath, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }

    fun deleteFiles(localFileBeanDataList: List<LocalFileBeanData>) {
        if (localFileBeanDataList.isEmpty()) return
        for (data in localFileBeanDataList) {
            // The result of each delete is ignored, and every record is removed afterwards even if
            // its file is still on disk.
            deleteFile(data.getFileRealPath())
        }
        LocalFileRepository.getInstance().deleteAll(localFileBeanDataList)
    }

    fun getAvailableFileFromPath(filePath: String): File {
        return getAvailableFile(File(filePath))
    }

    fun getAvailableFileInDir(dir: String?, fileName: String): File {
        return getAvailableFile(File(dir, fileName))
    }

    @JvmStatic
    fun getAvailableFile(file: File): File {
        var file = file
        // Counting starts at 1 and continues until a name is free. For "report.pdf" the tries are
        // "report(1).pdf", "report(2).pdf" and so on; a name with no extension gives candidates
        // such as "notes(1)." with a bare dot.
        if (file.exists()) {
            val fileName = getBaseName(file)
            val ext = getFileExtension(file)
            var i = 1
            while (true) {
                val newFile = File(file.parentFile, fileName + "(" + i + ")." + ext)
                if (!newFile.exists()) {
                    file = newFile
                    break
                }
                i++
            }
        }
        return file
    }

    @JvmStatic
    @Throws(IOException::class)
    fun getUniqueFileName(file: File, exists: Boolean): File {
        if (file.exists()) {
            // With exists false, the suffix is added to the full canonical path after the
            // extension, so "/a/b.pdf" becomes "/a/b.pdf(1)".
            val baseFileName = if (exists) getBaseName(file) else file.canonicalPath
            val ext = getFileExtension(file)
            var i = 1
            while (true) {
                val newFile = if (exists) File(file.parentFile, baseFileName + "(" + i + ")." + ext) else File(baseFileName + "(" + i + ")")
                if (!newFile.exists()) {
                    return newFile
                }
                i++
            }
        }
        return file
    }

    fun getNowPdfName(): String {
        val name = currentTimestamp()
        return "$name.pdf"
    }

    fun getFileExtension(file: File?): String? {
        if (file == null) return null
        return getExtension(file.path)
    }

    fun getFileName(filePath: String): String {
        // Only the last separator counts, so "a/b/c.pdf" gives "c.pdf"; a path with no separator
        // is returned as is.
        if (isBlank(filePath)) return filePath
        val lastUnixPos = filePath.lastIndexOf(File.separator)
        if (lastUnixPos != -1) {
            return filePath.substring(lastUnixPos + 1)
        }
        return filePath
    }

    fun getBaseName(file: File?): String? {
        if (file == null) return null
        return getBaseNameFromPath(file.path)
    }

    fun getBaseNameFromPath(path: String?): String {
        // A null or empty path gives "", while a whitespace-only path is returned unchanged.
        var newPath = path ?: return ""
        if (TextUtils.isEmpty(newPath)) {
            return ""
        }

        if (isBlank(newPath)) {
            return newPath
        }
        val extIndex = newPath.lastIndexOf('.')
        val pathIndex = newPath.lastIndexOf(File.separator)
        if (pathIndex != -1) {
            // A dot that sits in a folder name and not in the last part is ignored: "/a/b.c/d"
            // gives "d", while "/x/y.pdf" gives "y".
            if (extIndex == -1 || pathIndex > extIndex) {
                return newPath.substring(pathIndex + 1)
            }
            return newPath.substring(pathIndex + 1, extIndex)
        }
        if (extIndex != -1) {
            newPath = newPath.substring(0, extIndex)
        }
        return newPath
    }

    fun getFileSize(filePath: String?): Long {
        // File.length() is 0 for a missing file, so a bad path also gives 0.
        return if (isBlank(filePath)) 0 else File(filePath).length()
    }

    private fun closeAll(vararg closeables: Closeable?) {
        for (closeable in closeables) {
            try {
                closeable?.close()
            } catch (e: Throwable) {
                // ignore
            }
        }
    }

    /**
     * Same flow as copyFiles, but each record is given the new location after the move and updated
     * in the repository.
     */
    fun moveFiles(srcPaths: List<LocalFileBeanData>, destDir: String?): Boolean {
        if (srcPaths.isEmpty()) return false
        if (destDir == null) return false
        val stack = Stack<LocalFileBeanData>()
        for (i in srcPaths) stack.push(i)
        while (!stack.isEmpty()) {
            try {
                val poll = stack.pop()
                val outFile = getAvailableFile(File(destDir, poll.getFilename()))
                FileUtils.moveFile(File(poll.getFileRealPath()), outFile)
                // As in copyFiles, the record is updated only after moveFile has returned.
                poll.onSetFileInfo(outFile)
                LocalFileRepository.getInstance().updateRecordAndNotify(poll, false)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return true
    }

    fun openDocumentTree(activity: Activity, requestId: Int, showAdvanced: Boolean) {
        try {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            // Passes the show-advanced flag and asks for local storage only; the picked tree comes
            // back through onActivityResult under requestId.
            intent.putExtra("android.content.extra.SHOW_ADVANCED", showAdvanced)
            intent.putExtra("android.intent.extra.LOCAL_ONLY", true)

            // A missing handler for the intent throws, which the catch below only logs.
            activity.startActivityForResult(intent, requestId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Limits the picker to openable PDF documents, with local-only and multiple selection set by
     * the caller.
     */
    fun openDocumentPicker(fragment: Fragment, requestId: Int, allowMutipleStatue: Boolean, onlyLocal: Boolean) {
        try {
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            intent.setType("application/pdf")

            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, onlyLocal)
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMutipleStatue)
            intent.putExtra("android.content.extra.SHOW_ADVANCED", true)

            fragment.startActivityForResult(intent, requestId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun renameLocalFile(data: LocalFileBeanData?, name: String): Boolean {
        // The stored record, not the passed-in object, supplies the paths, so stale data in data
        // does not affect the rename.
        val mData = LocalFileRepository.getInstance().findByPath(data!!.getFileRealPath()) ?: return false
        val file = File(mData.getFileRealPath())
        // The new name is name plus a dot plus the record's getMimetype() value, placed in the
        // record's parent folder.
        val otherFile = File(mData.getParentabsolutepath(), "$name.${mData.getMimetype()}")
        // An existing file with the target name makes this return false without renaming.
        if (!otherFile.exists()) {
            if (file.renameTo(otherFile)) {
                mData.onSetFileInfo(otherFile)
                return LocalFileRepository.getInstance().updateRecord(mData)
            }
        }
        return false
    }

    fun renameOtherFile(bean: OthersFilesBean?, name: String): Boolean {
        // The lookup uses the lower-cased canonical path, while the rename works on the stored
        // canonicalPath.
        val oData = OthersFilesBean.findByPath(bean!!.canonicalPathLower)
        if (oData != null) {
            val file = File(oData.canonicalPath!!)
            val parent = file.parent
            // The old extension is kept; only the base name changes.
            val otherFile = File(parent, name + "." + getExtension(oData.canonicalPath))
            if (!otherFile.exists()) {
                if (file.renameTo(otherFile)) {
                    try {
                        OthersFilesBean.renamePath(oData, otherFile.canonicalPath)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        return false
                    }
                    return OthersFilesBean.saveRecord(oData)
                }
            }
        }
        return false
    }

    @JvmStatic
    fun canOpenUri(context: Context, uri: Uri): Boolean {
        val cr = context.getContentResolver()
        var fd: ParcelFileDescriptor? = null
        try {
            // 使用“r”即可检测是否可读
            fd = cr.openFileDescriptor(uri, "r", null)
            return fd != null
        } catch (ex: Exception) {
            return false
        } finally {
            // The descriptor is closed in finally whether or not the check passed.
            closeSilently(fd)
        }
    }

    fun saveBitmapAsPng(bitmap: Bitmap?): String? {
        if (bitmap == null) return null

        if (bitmap.isRecycled) return null
        var fos: FileOutputStream? = null
        try {
            // The PNG is written to the signature-picture folder under a timestamp name; errors
            // opening or writing the file are not caught and reach the caller.
            val path = AppStorage.getInstance().signPicturePath
            val file = File(path + "/" + currentTimestamp() + ".png")
            createFileOrDirectory(file, true)
            fos = FileOutputStream(file)
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
            return file.absolutePath
        } finally {
            closeAll(fos)
        }
    }

    /**
     * Running total shared by calculateFolderSize, reset to 0 at the start of each call.
     */
    private var totalSize: Long = 0

    @JvmStatic
    fun getCacheSize(): Long {
        // The internal and external caches are measured separately and then added together.
        val size1 =
            calculateFolderSize(AppStorage.getInstance().cacheDirectory).toLong()
        val externalCacheDir = AppStorage.getInstance().externalCacheDir2
        val size2 =
            if (externalCacheDir != null) calculateFolderSize(
                externalCacheDir
            ) else 0L
        return size1 + size2
    }

    fun calculateFolderSize(folder: File): Long {
        totalSize = 0

        val stack: Stack<File> = Stack<File>()
        stack.push(folder)
        // Walks the tree with an explicit stack instead of recursion, so deep folders do not add
        // call depth.
        while (!stack.empty()) {
            val currentFolder = stack.pop()

            // The filter is used only as a visitor: it always returns false, so listFiles keeps
            // nothing. A folder that cannot be listed gives null, which is ignored.
            currentFolder.listFiles(FileFilter { file: File ->
                if (file.isDirectory()) {
                    stack.push(file)
                } else {
                    totalSize += FileUtils.sizeOf(file)
                }
                false
            })
        }

        return totalSize
    }

    // 根据关键字排序
    fun sortByKeyword(keyWord: String, fileList: MutableList<String>) {
        // 配置文件夹名，文件名排序顺序
        val bottomFileSortList: MutableList<String> = ArrayList<String>()
        val topFileSortList: MutableList<String> = ArrayList()

        // Matches ignore case, and the relative order inside each group is kept.
        for (name in fileList) {
            // 关键词不区分大小写
            if (name.lowercase(Locale.getDefault()).contains(keyWord.lowercase(Locale.getDefault()))) {
                bottomFileSortList.add(name)
            } else {
                topFileSortList.add(name)
            }
        }

        var specificTopSortName: String? = null
        for (name in bottomFileSortList) {
            val file = File(name)
            // Only the final path segment is compared, ignoring case, with the fixed folder name.
            if (file.name.equals("PDF Reader Pro", true)) {
                specificTopSortName = name
                break
            }
        }
        if (specificTopSortName != null) {
            bottomFileSortList.remove(specificTopSortName)
            bottomFileSortList.add(0, specificTopSortName)
        }

        // 按照key排序集合
        if (bottomFileSortList.isNotEmpty() && topFileSortList.isNotEmpty()) {
            fileList.clear()
            fileList.addAll(bottomFileSortList)
            fileList.addAll(topFileSortList)
        }
    }

    /**
     * 文件对象批量拷贝到指定目录下
     *
     * @param srcPaths 文件绝对路径集合
     * @param destPath 指定目录
     * @return 拷贝结果
     */
    @JvmStatic
    fun copyImageItems(srcPaths: List<RecentItem>, destPath: String?): Boolean {
        try {
            for (item in srcPaths) {
                val filePath = item.name
                // Items whose path does not contain the external storage root are left untouched.
                if (filePath.contains(StoragePaths.getInstance().getExternalStorageRoot())) {
                    val srcFile = File(item.name)
                    val targetDir = File(destPath)
                    var targetFile = File(targetDir, srcFile.getName())
                    if (targetFile.exists()) { // 存在同名文件，重命名
                        // 生成不重复的目标文件名（如 xxx(1).image，xxx(2).image...）

                        targetFile = getAvailableFile(File(targetDir, srcFile.getName()));

                        // 执行复制（到重命名后的目标文件）
                        FileUtils.copyFile(srcFile, targetFile)
                    } else {
                        // 不存在同名文件：直接复制并保持原名
                        FileUtils.copyFileToDirectory(srcFile, targetDir)
                    }
                    // The source is deleted after copying, which makes this a move, and the item
                    // is pointed at its new path.
                    deleteFile(srcFile.getPath())
                    item.name = targetFile.getCanonicalPath()
                }
            }
            return true
        } catch (e: IOException) {
            e.printStackTrace()
            return false
        }
    }


    /** The file at [path], or null for a blank path. */
    @JvmStatic
    fun toFile(path: String?): File? = if (path.isNullOrBlank()) null else File(path)

    /** Creates [dir] (with its missing parents when [withParents]). */
    @JvmStatic
    fun makeDirs(dir: File, withParents: Boolean): Boolean = if (withParents) dir.mkdirs() else dir.mkdir()

    /** [name] in [dir], its folder made if missing. */
    @JvmStatic
    fun createTargetFile(dir: String, name: String): File {
        val target = File(dir, name)
        target.parentFile?.let { createFileOrDirectory(it, false) }
        return target
    }

    /** [name] without the characters a file name cannot hold; "" for none. */
    @JvmStatic
    fun sanitizeFileName(name: String?): String = name?.replace(Regex("[\\\\/:*?\"<>|]"), "_") ?: ""

    /** Copies what [uri] holds into [dir] as [fileName]; its path, or null when it cannot be read. */
    @JvmStatic
    fun copyUriToDir(context: Context, uri: Uri, dir: String, fileName: String): String? = try {
        val target = createTargetFile(dir, fileName)
        // A null stream from the resolver makes the whole expression null; the target folder is
        // still created.
        context.contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(target).use { input.copyTo(it) }
            target.canonicalPath
        }
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /** Copies what [uri] holds into the cache, under its own name; null when it cannot be read. */
    @JvmStatic
    fun copyUriToFile(context: Context, uri: Uri): File? {
        // The name is taken from the display-name column first, then from the URI's last segment,
        // then from a timestamp.
        val name = context.contentResolver.query(uri, arrayOf(android.provider.OpenableColumns.DISPLAY_NAME), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) else null }
            ?: uri.lastPathSegment?.substringAfterLast('/') ?: currentTimestamp()
        // Sanitizing swaps characters such as ":" and "?" for "_", so "a:b?.pdf" becomes
        // "a_b_.pdf"; an existing cache file with that name is overwritten.
        return copyUriToDir(context, uri, context.cacheDir.canonicalPath, sanitizeFileName(name))?.let { File(it) }
    }

    /** Copies the file at [srcPath] to [destPath], replacing it; false when that fails. */
    fun saveToFile(srcPath: String?, destPath: String): Boolean {
        if (srcPath.isNullOrEmpty()) return false
        // copyTo with overwrite set to true replaces an existing destination; any exception, such
        // as a missing source, becomes false.
        return runCatching { File(srcPath).copyTo(File(destPath), true) }.isSuccess
    }
}
