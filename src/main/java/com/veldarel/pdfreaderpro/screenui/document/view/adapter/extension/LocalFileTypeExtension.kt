/*
 * Builds the rows shown for a folder of local files. filterType narrows the file beans to the
 * current folder, keeps, collapses or drops header rows depending on sort mode, and puts the
 * folder's subdirectories at the front as File objects, so its result mixes File and
 * LocalFileBeanData. hideExpose and showExpose filter beans by parent folder on the IO dispatcher.
 * Each calls onLoadStart before the work and passes the result to onResult.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.adapter.extension

import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.StoragePaths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.LogUtils
import java.io.File

/**
 * When list is null or empty, the same list object is returned, with subdirectories added if it is
 * non-null. Otherwise a new list is built and returned.
 */
fun filterType(list: MutableList<Any>?, currentFolderPath: String ,fileList:List<LocalFileBeanData>?, isSortMode: Boolean):List<Any>?{
    var resultList: MutableList<Any>? = list

    if (!(list == null || list.isEmpty())) {
        LogUtils.log("filterStart:"+System.currentTimeMillis()+"ListSize:"+list.size)

        // At the root, pdf beans and header rows are kept. Elsewhere, beans whose path contains
        // the folder path, ignoring case, are kept and headers are dropped.
        if (currentFolderPath == StoragePaths().getRootPath()) {
            resultList = (list.filterIsInstance<LocalFileBeanData>()
                .filter {
                    FileUtilsExtension.getExtension(it.fileRealPath.lowercase()).run { this == "pdf" || it.parentabsolutepath=="is_header" }
                }).toMutableList()
        } else {
            resultList = (list.filterIsInstance<LocalFileBeanData>()
                .filter {
                    it.fileRealPath.lowercase().contains(currentFolderPath.lowercase()) && it.parentabsolutepath != "is_header"
                }).toMutableList()


        }



        if(isSortMode){
            val listOfHeader = resultList?.filterIsInstance<LocalFileBeanData>()?.filter {
                it.parentabsolutepath=="is_header"
            }?:emptyList()
            // Headers whose folder holds no pdf file are dropped
            val removeList = mutableListOf<LocalFileBeanData>()
            listOfHeader.forEach { header ->
                val fileList = fileList?.filter {
                    it.parentabsolutepath!="is_header"&&FileUtilsExtension.getExtension(it.fileRealPath.lowercase())=="pdf"
                }?.filter {
                    it.parentabsolutepath.lowercase()==header.absolutepath.lowercase()
                }?.size?:0
                if(fileList==0){
                    removeList.add(header)
                }
            }
            resultList?.removeAll(removeList)

            // Files under a checked (collapsed) header are hidden
            val removeList2 = mutableListOf<Any>()
            // Headers themselves survive here, because their parentabsolutepath is the header
            // marker rather than a folder path.
            listOfHeader.filter {
                it.isChecked
            }.forEach { hideBean ->
                val resultListChangeSortModeFilter = resultList?.filterIsInstance<LocalFileBeanData>()?.filter {
                    it.parentabsolutepath.lowercase()==hideBean.absolutepath.lowercase()
                }?: emptyList()
                removeList2.addAll(resultListChangeSortModeFilter)
            }
            resultList?.removeAll(removeList2)

        }else{
            // Without sort mode, no header row is kept.
            resultList = resultList?.filterIsInstance<LocalFileBeanData>()?.filter {
                it.parentabsolutepath!="is_header"
            }?.toMutableList()
        }

        // Only direct children remain. In folder /a, the bean /a/b/c.pdf passed the contains check
        // above but is dropped here.
        if(currentFolderPath.lowercase()!=StoragePaths().getRootPath().lowercase()){
            resultList = resultList?.filterIsInstance<LocalFileBeanData>()?.filter {
                it.parentabsolutepath.lowercase()==currentFolderPath.lowercase()
            }?.toMutableList()
        }

        // listFiles gives null for a path that is not a readable directory, and then nothing is
        // added. Names are compared case-sensitively.
        val filterFolderList = File(currentFolderPath).listFiles()?.filter { it?.isDirectory ?: false }?.sortedWith { p0, p1 ->
            compareValues(p0?.name, p1?.name)
        }
        if (filterFolderList != null) {
            resultList?.addAll(0, filterFolderList)
        }

        // The size logged is that of the input list, not the result.
        LogUtils.log("filterEnd:"+System.currentTimeMillis()+"ListSize:"+list.size)
    } else {
        val filterFolderList = File(currentFolderPath).listFiles()?.filter { it?.isDirectory ?: false }?.sortedWith { p0, p1 ->
            compareValues(p0?.name, p1?.name)
        }
        if (filterFolderList != null) {
            list?.addAll(0, filterFolderList)
        }
    }
    return resultList
}

suspend fun hideExpose(list: List<Any>,onLoadStart:(()->Unit)?,hideExposeFolder:String,onResult:((List<Any>,Int)->Unit)?){
    onLoadStart?.invoke()
    var changeSize = 0
    val tempList = withContext(Dispatchers.IO) {
        list.filterIsInstance<LocalFileBeanData>().filter { file1 ->

            if(file1.parentabsolutepath.lowercase()==hideExposeFolder.lowercase()){
                // The count is taken inside the predicate, so it ends equal to the size of
                // tempList.
                changeSize++
            }
            file1.parentabsolutepath.lowercase()==hideExposeFolder.lowercase()
        }
    }

    // onResult receives a mutable copy together with the match count.
    onResult?.invoke(tempList.toMutableList(),changeSize)
}

suspend fun showExpose(list: List<LocalFileBeanData>?,onLoadStart:(()->Unit)?,showExposeFolder:String,onResult:((List<LocalFileBeanData>)->Unit)?){
    onLoadStart?.invoke()
    // Only pdf beans whose parent path equals the folder, ignoring case, are kept. A null list
    // yields an empty list.
    val tempList = withContext(Dispatchers.IO) {
        list?.filter { file1 ->
            (FileUtilsExtension.getExtension(file1.fileRealPath.lowercase())=="pdf")&&(file1.parentabsolutepath.lowercase()==showExposeFolder.lowercase())
        }
    } ?: mutableListOf()
    onResult?.invoke(tempList)
}
