/*
 * Keeps a tree of favourite folders and files in a LitePal table, one row per entry. A row's place
 * in the tree is given by parentName (the containing folder's collectionName, or ROOT_FOLDER at
 * the top) and by level. Folder rows are found by name, parent and level, and file rows by a
 * lowercased canonical path plus parent and level; a file row's name and size are read from disk
 * when it is saved. The companion functions create, move, rename, list, sort, search and delete
 * rows, and moving, renaming or deleting a folder cascades to its descendants. Several file
 * lookups check the disk and delete rows whose file is gone or empty as a side effect.
 */
package com.veldarel.pdfreaderpro.screenui.document.bean

import android.content.ContentValues
import android.text.TextUtils
import androidx.documentfile.provider.DocumentFile
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import java.io.File
import java.util.Collections
import java.util.Locale
import org.litepal.LitePal
import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport

/**
 * canonicalPathLower is the lookup key and canonicalPath keeps the original case for opening the
 * file; neither is set on folder rows made by saveFolder. A child's level is its folder's level
 * plus one. collectionTime is set at construction and no update path rewrites it, fileSize is
 * cached at save time, and isChecked is kept out of the table. Data class equality and copy cover
 * only the constructor fields, not the row id.
 */
data class CollectionBean(

    val canonicalPathLower: String? = "",
    var canonicalPath: String? = null,

    var parentName: String = ROOT_FOLDER,
    var level: Int = 0,
    var collectionName: String = ROOT_FOLDER,
    var collectionTime: Long = System.currentTimeMillis(),
    var fileSize: Long = 0,
    var isFile: Boolean = false,
    @Column(ignore = true) var isChecked: Boolean = false, //是否被选中
) : LitePalSupport() {

    /**
     * Live length on disk, falling back to the stored fileSize when it reads as 0, as for a
     * missing file; expects canonicalPath to be non-null, so it suits file rows.
     */
    val collectionSize: Long
        get() {
            val documentFile = DocumentFile.fromFile(File(canonicalPath!!))
            return documentFile.length().let {
                if (it == 0L) {
                    fileSize
                } else {
                    it
                }
            }
        }

    /**
     * Last path segment as reported by DocumentFile, or an empty string when none is available; it
     * also needs canonicalPath to be non-null.
     */
    val fileName: String
        get() {
            val documentFile = DocumentFile.fromFile(File(canonicalPath!!))
            val name = documentFile.name
            return if (!TextUtils.isEmpty(name)) {
                name!!
            } else {
                ""
            }
        }

    /**
     * Row id supplied by LitePalSupport, used as the key for every update and delete.
     */
    val id: Long
        get() = baseObjId

    /**
     * Folder rows always count as existing. A file row counts only if its path is set, the file
     * exists and its length is above zero, so a zero-byte file is treated like a missing one and
     * is pruned by the lookups that check this.
     */
    val isExist: Boolean
        get() = if (isFile) {
            if (TextUtils.isEmpty(canonicalPath)) {
                false
            } else {
                if (File(canonicalPath!!).exists()) {
                    val length = File(canonicalPath!!).length()
                    length > 0
                } else {
                    false
                }
            }
        } else {
            true
        }

    val isPDFFile: Boolean
        get() {
            // Matches only when FileUtilsExtension reports exactly lowercase pdf.
            val fileType = FileUtilsExtension.getExtension(canonicalPath)
            return "pdf" == fileType
        }

    companion object {
        const val ROOT_FOLDER = "ProCollection"

        /**
         * Upserts a file row at level under parent. An existing row is refreshed with the current
         * name and size from disk and is moved when newLevel is not -1; otherwise a new file row
         * is saved. The callback gets true for any update and the save result for an insert.
         */
        fun saveOrUpdate(
            level: Int,
            parent: String,
            canonicalPath: String,
            newLevel: Int = -1,
            newParent: String = "",
            updateCallBack: ((Boolean) -> Unit)? = null,
        ) {
            val collectionBean = existsByPath(level, canonicalPath, parent)
            val isSuccess = collectionBean != null && collectionBean.isSaved
            if (isSuccess) {
                val newBean = ContentValues()
                // Path columns are written only when the stored row lacks them.
                if (TextUtils.isEmpty(collectionBean?.canonicalPath)) {
                    newBean.put("canonicalPathLower", normalizePath(canonicalPath))
                    newBean.put("canonicalPath", normalizePath(canonicalPath, false))
                }
                newBean.put("collectionName", collectionBean?.fileName)
                newBean.put("fileSize", collectionBean?.collectionSize)

                // -1 means stay in place; newParent is only written together with a new level.
                if (newLevel != -1) {
                    newBean.put("level", newLevel)
                    newBean.put("parentName", newParent)
                }
                LitePal.update(CollectionBean::class.java, newBean, collectionBean!!.id)
                updateCallBack?.invoke(true)
            } else {
                val newData = CollectionBean(
                    canonicalPathLower = normalizePath(canonicalPath),
                    canonicalPath = normalizePath(canonicalPath, false),
                    parentName = parent,
                    level = level,
                    isFile = true,
                )
                // Name and size are read only after the path fields are set, because both getters
                // open canonicalPath.
                newData.collectionName = newData.fileName
                newData.fileSize = newData.collectionSize
                val saveResult = newData.save()
                updateCallBack?.invoke(saveResult)
            }
        }

        /**
         * If the folder is found, an optional move and rename are applied, the change is cascaded
         * to its descendants, and the object is returned as it was loaded before the updates. If
         * it is not found, a new folder is saved with the original level, parent and name, and the
         * new values are ignored.
         */
        fun saveFolder(
            level: Int,
            parent: String,
            name: String,
            newLevel: Int = -1,
            newName: String = "",
            newParent: String = "",
        ): CollectionBean {
            val collectionBean = findFolder(level, parent, name)
            val isSuccess = collectionBean != null && collectionBean.isSaved
            return if (isSuccess) {
                // Both updates share this ContentValues, so when a move and a rename are both
                // given, the second update writes level, parent and name together.
                val newBean = ContentValues()
                if (newLevel != -1) {
                    newBean.put("level", newLevel)
                    newBean.put("parentName", newParent)
                    LitePal.update(CollectionBean::class.java, newBean, collectionBean!!.id)
                }
                if (!TextUtils.isEmpty(newName)) {
                    newBean.put("collectionName", newName)
                    LitePal.update(CollectionBean::class.java, newBean, collectionBean!!.id)
                }
                // Children are still stored under the old name at the old level + 1, so those form
                // the lookup key, and the new name and level are the target.
                if (!collectionBean!!.isFile) {
                    updateLevels(
                        collectionBean.level + 1,
                        collectionBean.collectionName,
                        if (TextUtils.isEmpty(newName)) collectionBean.collectionName else newName,
                        if (newLevel == -1) collectionBean.level else newLevel
                    )
                }
                collectionBean
            } else {
                val newData = CollectionBean(
                    parentName = parent,
                    level = level,
                    collectionName = name
                )
                newData.save()

                newData
            }
        }

        /**
         * Reparents each child found at level under collectionName to newParentName at newLevel +
         * 1, and recurses into child folders only when the depth changes. Example: folder A at
         * level 1 moved to level 2 calls updateLevels(2, A, A, 2), so its children go from level 2
         * to 3, and a subfolder C among them triggers updateLevels(3, C, C, 3). A rename alone
         * passes newLevel = level - 1, so only direct children are rewritten, because
         * grandchildren name an unchanged parent.
         */
        private fun updateLevels(level: Int, collectionName: String, newParentName: String, newLevel: Int) {
            val beans = ArrayList<CollectionBean>().apply {
                addAll(listChildEntities(level, collectionName))
            }
            beans.forEachIndexed { _, data ->
                val newBean = ContentValues()
                newBean.put("level", newLevel + 1)
                newBean.put("parentName", newParentName)
                LitePal.update(CollectionBean::class.java, newBean, data.id)
                if (!data.isFile && ((newLevel + 1) != level)) {
                    updateLevels(level + 1, data.collectionName, data.collectionName, newLevel + 1)
                }
            }
        }

        /**
         * Returns null for null or empty input. Otherwise it returns File.canonicalPath,
         * lowercased with Locale.US by default so the key does not depend on the device locale.
         * Resolving the canonical path reads the file system and can throw IOException.
         */
        private fun normalizePath(canonicalPath: String?, isLower: Boolean = true): String? {
            return if (TextUtils.isEmpty(canonicalPath)) {
                null
            } else {
                if (isLower) {
                    File(canonicalPath).canonicalPath.lowercase(Locale.US)
                } else {
                    File(canonicalPath).canonicalPath
                }
            }
        }

        private fun existsByPath(
            level: Int,
            canonicalPath: String,
            parentName: String
        ): CollectionBean? {
            // SQL narrows the rows by path key and parent, and the level and file-only checks run
            // in memory. firstOrNull stops at the first match, so only the rows before it are
            // checked on disk and pruned.
            return LitePal.where(
                "canonicalPathLower = ? and parentName  = ?",
                normalizePath(canonicalPath),
                parentName
            )?.find(CollectionBean::class.java)
                ?.firstOrNull {
                    return@firstOrNull if (!it.isExist) {
                        deleteBean(it)
                        false
                    } else {
                        it.isFile && it.level == level
                    }
                }
        }

        /**
         * True when any existing file row in any folder has this path.
         */
        fun existsByPath(canonicalPath: String): Boolean {
            val list = findByPath(canonicalPath)
            return !list.isNullOrEmpty()
        }


        /**
         * Matches name and parent in SQL, then keeps the first folder row at the given level, with
         * no disk check.
         */
        fun findFolder(level: Int, parent: String, name: String): CollectionBean? {
            return LitePal.where("collectionName = ? and parentName  = ?", name, parent
            )?.find(CollectionBean::class.java)?.firstOrNull {
                return@firstOrNull !it.isFile && it.level == level
            }
        }

        /**
         * Collects existing file rows with this path key from every folder and deletes the rows
         * for missing or empty files as it goes.
         */
        private fun findByPath(canonicalPath: String): List<CollectionBean>? {
            return LitePal.where("canonicalPathLower = ?", normalizePath(canonicalPath))
                ?.find(CollectionBean::class.java)?.filter {
                    val isExist = it.isExist
                    if (!isExist) {
                        deleteBean(it)
                    }
                    return@filter isExist && it.isFile
                }
        }

        /**
         * Every row as stored, both folders and files, with no pruning.
         */
        fun listAll(): List<CollectionBean> {
            return LitePal.findAll(CollectionBean::class.java)
        }


        /**
         * Loads the whole table and filters in memory, so every file row in the table, not only
         * this folder's, is checked and deleted if its file is gone.
         */
        private fun findExistedFiles(level: Int, parentName: String): List<CollectionBean> {
            return LitePal.findAll(CollectionBean::class.java)?.filter {
                val isExist = it.isExist
                if (!isExist) {
                    deleteBean(it)
                }
                return@filter isExist && it.isFile && it.level == level && TextUtils.equals(
                    it.parentName, parentName
                )
            } ?: ArrayList()
        }

        /**
         * Same filter and pruning as findExistedFiles, then sorted in place by sortFiles.
         */
        private fun findExistedFilesBySort(
            level: Int,
            parentName: String,
            sortType: Int,
            isDescending: Boolean
        ): List<CollectionBean> {
            val list = LitePal.findAll(CollectionBean::class.java)?.filter {
                val isExist = it.isExist
                if (!isExist) {
                    deleteBean(it)
                }
                return@filter isExist && it.isFile && it.level == level && TextUtils.equals(
                    it.parentName, parentName
                )
            } ?: ArrayList()
            if (list.isNotEmpty()) {
                sortFiles(list, sortType, isDescending)
            }
            return list
        }

        /**
         * Folder rows sorted in place; sortFolders has no size case, so type 4098 leaves them in
         * load order.
         */
        private fun findSubFoldersBySort(
            level: Int,
            parentName: String,
            sortType: Int,
            isDescending: Boolean
        ): List<CollectionBean> {
            val list = LitePal.findAll(CollectionBean::class.java)?.filter {
                !it.isFile && it.level == level && TextUtils.equals(
                    it.parentName, parentName
                )
            } ?: ArrayList()
            if (list.isNotEmpty()) {
                sortFolders(list, sortType, isDescending)
            }
            return list
        }

        /**
         * Unsorted folder rows directly at this level and parent, with no pruning.
         */
        fun listSubFolders(level: Int, parent: String): List<CollectionBean> {
            return LitePal.findAll(CollectionBean::class.java)?.filter {
                !it.isFile && it.level == level && TextUtils.equals(
                    it.parentName, parent
                )
            } ?: ArrayList()
        }

        /**
         * Folders first, then existing files; loading the files also prunes missing file rows
         * across the table.
         */
        fun listChildEntities(level: Int, parent: String): List<CollectionBean> {
            val list = ArrayList<CollectionBean>()
            val subFolders = listSubFolders(level, parent)
            list.addAll(subFolders)
            val subFiles = findExistedFiles(level, parent)
            list.addAll(subFiles)
            return list
        }

        /**
         * Folders come first, then files, and each group is sorted on its own, so a descending
         * sort never mixes files among folders.
         */
        fun listChildBySort(
            level: Int,
            parent: String,
            sortType: Int,
            isDescending: Boolean
        ): List<CollectionBean> {
            val list = ArrayList<CollectionBean>()
            val subFolders = findSubFoldersBySort(level, parent, sortType, isDescending)
            list.addAll(subFolders)
            val subFiles = findExistedFilesBySort(level, parent, sortType, isDescending)
            list.addAll(subFiles)
            return list
        }

        /**
         * Searches the whole table, not one folder. The first query adds matching folders; the
         * second adds matching existing files and deletes matches whose file is gone. The filter
         * is wrapped in % for a substring match, so any % or _ in it acts as a wildcard.
         */
        fun searchByName(filter_: String): List<CollectionBean> {
            val temps = ArrayList<CollectionBean>()
            val result1 = LitePal.where("collectionName like ?", "%${filter_.lowercase(Locale.US)}%")
            result1?.also {
                val findDatas = it.find(CollectionBean::class.java).filter { !it.isFile }
                temps.addAll(findDatas)
            }
            val result2 = LitePal.where("collectionName like ?", "%${filter_.lowercase(Locale.US)}%")
            result2?.also {
                val findDatas = it.find(CollectionBean::class.java).filter { val isExist = it.isExist
                    if (!isExist) {
                        deleteBean(it)
                    }
                    return@filter isExist && it.isFile
                }
                temps.addAll(findDatas)
            }
            return temps
        }

        /**
         * Sorts in place by name (4097) or by collectionTime (4099). Any other code compares as
         * equal, which keeps the order because Collections.sort is stable. Names use
         * String.compareTo, which is case-sensitive, so Zeta sorts before alpha. Any exception
         * thrown while sorting is swallowed by runCatching.
         */
        private fun sortFolders(beans: List<CollectionBean>, sortType: Int, isDescending: Boolean) {
            runCatching {
                // Needs the list to be mutable at runtime, which holds for the ArrayList that
                // filter or the fallback produces.
                Collections.sort(beans) { o1: CollectionBean, o2: CollectionBean ->
                    when (sortType) {
                        // 按名称
                        4097 -> {
                            return@sort if (isDescending) {
                                o2.collectionName.compareTo(o1.collectionName)
                            } else o1.collectionName.compareTo(o2.collectionName)
                        }

                        // 按时间
                        4099 -> {
                            return@sort if (isDescending) {
                                o2.collectionTime.compareTo(o1.collectionTime)
                            } else o1.collectionTime.compareTo(o2.collectionTime)
                        }

                        else -> {
                            return@sort 0
                        }
                    }
                }
            }
        }

        /**
         * Like sortFolders, plus 4098, which sorts by the stored fileSize rather than the live
         * size; ascending, sizes 300, 100, 200 become 100, 200, 300.
         */
        private fun sortFiles(beans: List<CollectionBean>, sortType: Int, isDescending: Boolean) {
            runCatching {
                Collections.sort(beans) { o1: CollectionBean, o2: CollectionBean ->
                    when (sortType) {
                        // 按名称
                        4097 -> {
                            return@sort if (isDescending) {
                                o2.collectionName.compareTo(o1.collectionName)
                            } else o1.collectionName.compareTo(o2.collectionName)
                        }

                        // 按大小
                        4098 -> {
                            return@sort if (isDescending) {
                                o2.fileSize.compareTo(o1.fileSize)
                            } else o1.fileSize.compareTo(o2.fileSize)
                        }

                        // 按时间
                        4099 -> {
                            return@sort if (isDescending) {
                                o2.collectionTime.compareTo(o1.collectionTime)
                            } else o1.collectionTime.compareTo(o2.collectionTime)
                        }

                        else -> {
                            return@sort 0
                        }
                    }
                }
            }
        }

        // 递归收集所有子文件夹
        fun collectAllChildren(
            level: Int,
            parent: String,
            allChildren: MutableList<CollectionBean>
        ) {
            // Appends folders only, never files. Each call adds all direct subfolders before
            // descending, so a root holding A and B, where A holds C, yields A, B, C. Descendants
            // are looked up by the subfolder's name and level + 1.
            val subFolders = listSubFolders(level, parent)
            if (subFolders.isNotEmpty()) {
                allChildren.addAll(subFolders)
                subFolders.forEach { subFolder ->
                    collectAllChildren(
                        subFolder.level + 1,
                        subFolder.collectionName,
                        allChildren
                    )
                }
            }
        }

        /**
         * Deletes descendants depth-first, matching children by the folder's collectionName and
         * level + 1. Loading the children also prunes missing file rows.
         */
        private fun deleteChildren(collectionBean: CollectionBean) {
            listChildEntities(collectionBean.level + 1, collectionBean.collectionName).also {
                it.forEach { child ->
                    LitePal.delete(CollectionBean::class.java, child.id)
                    if (!child.isFile) {
                        deleteChildren(child)
                    }
                }
            }
        }

        /**
         * Removes the row and, for a folder, everything beneath it; the lookups call this to prune
         * file rows whose file is gone.
         */
        fun deleteBean(bean: CollectionBean) {
            LitePal.delete(CollectionBean::class.java, bean.id)
            if (!bean.isFile) {
                deleteChildren(bean)
            }
        }

        /**
         * Deletes the existing file rows for this path in every folder. result keeps only the last
         * delete's count, and with no match it stays 0, giving false. Rows for missing files are
         * removed inside findByPath and are not counted.
         */
        fun deleteByPath(canonicalPath: String): Boolean {
            var result = 0
            val list = findByPath(canonicalPath)
            list?.forEach {
                result = LitePal.delete(CollectionBean::class.java, it.id)
            }
            return result > 0
        }
    }
}
