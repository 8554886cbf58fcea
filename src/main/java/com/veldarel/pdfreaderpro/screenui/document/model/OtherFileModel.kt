/*
 * Keeps the other-files tab's rows in otherFileBeans, grouped under one header row per parent
 * directory. setOthersFileBeanList fills in missing parent paths, groups and sorts the rows on a
 * background coroutine, then posts the result. isChanges compares a fresh list with the posted
 * one, so callers can skip a rebuild when nothing differs.
 */
package com.veldarel.pdfreaderpro.screenui.document.model

import android.annotation.SuppressLint
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veldarel.pdfreaderpro.screenui.document.bean.OthersFilesBean
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Abstract: 其他文件 ViewModel
 */

class OtherFileModel : ViewModel() {
    val otherFileBeans by lazy { MutableLiveData<List<OthersFilesBean>>() }
    private val objLock by lazy { Any() }

    /**
     * Returns true when nothing is posted yet, when the sizes differ, or when any row has no
     * isEquels match under the same canonicalPathLower on the other side. Checking both directions
     * catches swaps: old [a,b] against new [a,c] gives true, because c is missing from oldMap.
     */
    suspend fun isChanges(newList: List<OthersFilesBean>): Boolean =
        withContext(Dispatchers.Default) {
            otherFileBeans.value
                ?.filter { it.parentAbsolutePath != "is_header" }
                ?.let { oldList ->
                    if (oldList.size != newList.size) return@withContext true
                    val oldMap = oldList.associateBy { it.canonicalPathLower }
                    val newMap = newList.associateBy { it.canonicalPathLower }
                    return@withContext newList.any { !(oldMap[it.canonicalPathLower]?.isEquels(it) ?: false) }
                            || oldList.any { !(newMap[it.canonicalPathLower]?.isEquels(it) ?: false) }
                } ?: return@withContext true
        }


    /**
     * 设置其他文件列表，按父目录分组并插入分组头
     */
    @SuppressLint("NullSafeMutableLiveData")
    fun setOthersFileBeanList(dataList: List<OthersFilesBean>) {
        // The sort order is read before the launch, so a later change does not affect this
        // rebuild.
        val desc = SpUtils.App.isSortDesc()
        viewModelScope.launch(Dispatchers.Default) {
            // The lock makes overlapping calls rebuild one after another instead of mutating the
            // beans together.
            synchronized(objLock) {
                dataList.forEach {
                    // A missing parent is taken from the canonical path's parent directory, or ""
                    // if there is none, and is saved through OthersFilesBean.update.
                    if (TextUtils.isEmpty(it.parentAbsolutePath))
                        it.canonicalPath?.let { path ->
                            it.parentAbsolutePath = File(path).parentFile?.canonicalPath ?: ""
                            OthersFilesBean.update(it)
                        }
                }
                try {
                    val list = dataList.toMutableList()
                    val head = mutableListOf<String>()
                    val objs = hashMapOf<String, MutableList<OthersFilesBean>>()
                    dataList.forEach {
                        // Keys are lowercased, so /A/x and /a/z share one group; head keeps
                        // first-seen order until sorted.
                        val key = it.parentAbsolutePath.lowercase(Locale.US)
                        if (objs[key] == null) {
                            head.add(key)
                            objs[key] = mutableListOf(it)
                        } else {
                            objs[key]?.add(it)
                        }
                    }
                    head.sortWith { o1, o2 -> if (desc) o2.compareTo(o1) else o1.compareTo(o2) }
                    FileUtilsExtension.prioritizeFolder("PDF Reader Pro", head)
                    list.clear()
                    // Each header row holds "is_header" in size and the directory in
                    // parentAbsolutePath, followed by that group's files in input order.
                    head.forEach { it1 ->
                        list.add(
                            OthersFilesBean(
                                size = "is_header",
                                parentAbsolutePath = it1,
                                fileType = "pdf"
                            )
                        )
                        objs[it1]?.let { it2 ->
                            if (it2.isNotEmpty())
                                list.addAll(it2)
                        }
                    }
                    otherFileBeans.postValue(list)
                } catch (e: Throwable) {
                    // On failure nothing is posted, so observers keep the previous list.
                    e.printStackTrace()
                }
            }
        }
    }
}
