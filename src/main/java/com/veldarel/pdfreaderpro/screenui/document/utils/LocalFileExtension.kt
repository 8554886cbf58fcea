/*
 * Scans a directory for non-hidden files with document extensions and records each path that the
 * database does not yet hold. It also builds the display list of LocalFileBeanData items. The
 * items are sorted by a chosen field and, when headers are on, grouped under synthetic header
 * items keyed by lowercased parent path. Each item's collection flag is set by prefix-matching
 * against stored collection paths. Header items carry the "is_header" marker, which lets checked
 * state be copied between lists and lets rebuildList strip old headers before regrouping.
 */
package com.veldarel.pdfreaderpro.screenui.document.utils

import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.FileExtensions
import unnamed.LogUtils
import java.io.File
import java.util.Locale

/**
 * 排序
 */
private fun sortFileList(list: MutableList<LocalFileBeanData>, sortType: Int, desc: Boolean) {
    // Any throwable raised while sorting is swallowed, and the list keeps whatever order it had
    // reached.
    try {
        // When desc is set, the comparator swaps its operands instead of negating the result. For
        // example, lengths 10 and 20 compare as 20 against 10, which is positive, so the 20-byte
        // file comes first.
        list.sortWith { data, data1 ->
            when (sortType) {
                LocalFileBeanData.SORT_TYPE_NAME -> {
                    if (desc) {
                        data1.filename.compareTo(data.filename)
                    } else {
                        data.filename.compareTo(data1.filename)
                    }
                }
                LocalFileBeanData.SORT_TYPE_SIZE -> {
                    val longResult1 = if (desc) data1.length else data.length
                    val longResult2 = if (desc) data.length else data1.length
                    longResult1.compareTo(longResult2)
                }
                LocalFileBeanData.SORT_TYPE_DATE -> {
                    val longResult1 = if (desc) data1.lastmodifytime else data.lastmodifytime
                    val longResult2 = if (desc) data.lastmodifytime else data1.lastmodifytime
                    longResult1.compareTo(longResult2)
                }
                LocalFileBeanData.SORT_TYPE_RECENT_DATE -> {
                    val longResult1 = if (desc) data1.lastopentime else data.lastopentime
                    val longResult2 = if (desc) data.lastopentime else data1.lastopentime
                    longResult1.compareTo(longResult2)
                }
                LocalFileBeanData.SORT_TYPE_COLLECTION_DATE -> {
                    val longResult1 = if (desc) data1.collectiontime else data.collectiontime
                    val longResult2 = if (desc) data.collectiontime else data1.collectiontime
                    longResult1.compareTo(longResult2)
                }
                else -> 1
            }
        }
    } catch (e: Throwable) {
    }
}

/**
 * Scans only the direct children of the directory, not subfolders. onComplete runs on Main after
 * the IO loop has finished.
 */
suspend fun getNewPathList(
    file: File,
    onComplete: (() -> Unit)?
) {
    withContext(Dispatchers.Main) {
        // List supported files under this directory
        val listFile = withContext(Dispatchers.IO) { listSupportedFiles(file) }
        withContext(Dispatchers.IO) {
            for (data in listFile) {
                if (data == null || data.isDirectory) {
                    continue
                }
                // The canonical path is the key for both the lookup and the insert, so one file
                // reached through different symlinked paths maps to a single record.
                val mData = data.canonicalPath?.let { DBUtils.instance.findByPath(it) }
                if (null != mData) {
                    LogUtils.log("数据已存在：" + data.canonicalPath)
                } else {
                    val path = data.canonicalPath
                    if (path != null) {
                        DBUtils.instance.addFileByPath(path)
                    }
                }
            }
        }
        onComplete?.invoke()
    }
}

/**
 * Matches the suffix ".ext" case-insensitively. If mimeTypes held "pdf", the name "Report.PDF"
 * becomes "report.pdf" and matches.
 */
private fun hasAllowedExtension(name: String?, mimeTypes: Array<String>): Boolean {
    if (null != name) {
        val file = File(name)
        if (file.isDirectory && !file.exists()) return false
        for (ext in mimeTypes) {
            if (name.lowercase(Locale.getDefault())
                    .endsWith(".$ext")
            ) {
                return true
            }
        }
    }
    return false
}

@Synchronized
private fun listFilesByMimeTypes(file: File?, mimeTypes: Array<String>): List<File> {
    if (file == null || !file.isDirectory) {
        return ArrayList()
    }
    // listFiles returns null when the directory cannot be read, and the check below handles that
    // case.
    val supportedFiles = file.listFiles { mFile: File ->
        isSupportedFile(
            mimeTypes,
            mFile
        )
    }
    // Both a null array and an empty array produce a new empty list.
    return if (supportedFiles != null && supportedFiles.isNotEmpty()) {
        listOf(*supportedFiles)
    } else {
        ArrayList()
    }
}

@Synchronized
private fun listSupportedFiles(file: File?): List<File> {
    return if (file == null || !file.isDirectory) {
        ArrayList()
    } else {
        listFilesByMimeTypes(file, FileExtensions.documentExtensions)
    }
}

/**
 * Hidden entries are rejected first. Visible directories are kept without any extension check.
 */
private fun isSupportedFile(
    mimeTypes: Array<String>,
    file: File
): Boolean =
    if (!file.isHidden) {
        if (file.isDirectory) {
            true
        } else {
            hasAllowedExtension(file.name, mimeTypes)
        }
    } else {
        false
    }

/**
 * Synchronize selected state
 */
fun List<LocalFileBeanData>.syncCheckedState(
    data: List<LocalFileBeanData>
): Boolean {
    // Synchronize selected states of header items
    val presetNewData: MutableList<LocalFileBeanData> = java.util.ArrayList()
    // The receiver is the old list and data is the new one. Each new header takes the isChecked
    // value of the old header with the same absolutepath, and other items are left untouched.
    for (item in data) {
        if (item.parentabsolutepath == "is_header") {
            presetNewData.add(item)
        }
    }
    for (newBean in presetNewData) {
        // The old header list is rebuilt inside the outer loop, so the receiver is scanned once
        // for each new header.
        val presetData: MutableList<LocalFileBeanData> = java.util.ArrayList()
        for (item in this) {
            if (item.parentabsolutepath == "is_header") {
                presetData.add(item)
            }
        }
        for (oldBean in presetData) {
            // If several old headers share a path, the last one scanned sets the value.
            if (newBean.absolutepath == oldBean.absolutepath) {
                newBean.isChecked = oldBean.isChecked
            }
        }
    }
    // The result is true in every case.
    return true
}

/**
 * Set file list
 */
suspend fun List<LocalFileBeanData>.onSetLocalFileBeanList(
    isShowHeader: Boolean,
    sortType: Int,
    desc: Boolean
): MutableList<LocalFileBeanData> = withContext(Dispatchers.IO) {
    // Only the list is copied, not the items. The iscollection writes below therefore also show up
    // in the receiver's items.
    val tempData: MutableList<LocalFileBeanData> = this@onSetLocalFileBeanList.toMutableList()
    if (isShowHeader) {
        // Need to provide header, first classify with header dictionary
        val headerList = ArrayList<String>()
        val dataList: MutableMap<String, MutableList<LocalFileBeanData>?> = HashMap()
        // Group and store files with headers
        for (data in this@onSetLocalFileBeanList) {
            // Grouping uses the lowercased parent path, so "/Docs" and "/docs" fall into one
            // group. headerList keeps first-seen order until it is sorted.
            val lowerCasePath = data.parentabsolutepath.lowercase()
            if (dataList[lowerCasePath] == null) {
                headerList.add(lowerCasePath)
                dataList[lowerCasePath] = mutableListOf(data)
            } else {
                dataList[lowerCasePath]!!.add(data)
            }
        }
        // Sort headers
        headerList.sortWith { s1, s2 ->
            if (desc) {
                s2.compareTo(s1)
            } else {
                s1.compareTo(s2)
            }
        }

        LogUtils.log("PDF Reader Pro folders: $headerList")

        // Sort datalist lists
        tempData.clear()
        for (header in headerList) {
            // For example, files /a/x.pdf, /B/y.pdf and /a/z.pdf sorted ascending by name give
            // [header "/a", x, z, header "/b", y].
            val headBean = LocalFileBeanData()
            headBean.parentabsolutepath = "is_header"
            headBean.absolutepath = header

            val tHeaderList: MutableList<LocalFileBeanData> = mutableListOf(headBean)
            val tData: MutableList<LocalFileBeanData>? = dataList[header]
            tData?.let { sortFileList(it, sortType, desc) }
            if (tData != null) {
                if (tData.isNotEmpty()) {
                    tHeaderList.addAll(tData)
                }
            }
            tempData.addAll(tHeaderList)
        }
    } else {
        sortFileList(tempData, sortType, desc)
    }
    // An item counts as collected when any stored lowercased canonical path starts with its
    // absolutepath. A header holds its folder path, so it is marked when any collected file lies
    // under that folder.
    val favoritePath = CollectionBean.listAll()

    for (item in tempData) {
        item.iscollection = favoritePath.any {
            it.canonicalPathLower?.startsWith(item.absolutepath) == true
        }
    }

    return@withContext tempData
}

/**
 * Rebuild data source for file list
 */
suspend fun List<Any>.rebuildList(
    desc: Boolean,
    orderByType: Int,
    onStart: (() -> Unit)? = null,
    onResult: ((List<LocalFileBeanData>) -> Unit)? = null
) {
    // Any failure, including one thrown by onStart, is dropped, and onResult is then not called.
    try {
        onStart?.invoke()
        val tempList = withContext(Dispatchers.IO) {
            // Non-LocalFileBeanData elements and old header items are removed, so the headers are
            // regenerated from the files alone.
            val localList = this@rebuildList.filterIsInstance<LocalFileBeanData>()
            val fileList = localList.filter { it.parentabsolutepath != "is_header" }
            // Whether headers are built follows the stored list-mode setting.
            val isAddHeadPath = SpUtils.instance.isFileListListMode()
            return@withContext fileList.onSetLocalFileBeanList(isAddHeadPath, orderByType, desc)
        }
        // onResult runs in the caller's context once the IO work has returned.
        onResult?.invoke(tempList)
    } catch (e: Throwable) {
    }
}
