/*
 * Keeps the LitePal table of LocalFileBeanData records in step with the files on disk. Files enter
 * through addFileByPath or addFileRecord, which fill a record from the File and pass it to
 * saveOrUpdate. saveOrUpdate inserts a new row or rewrites the row found by its lowercased path.
 * The two list queries run on Dispatchers.IO and pick rows by collection flag, mime type or parent
 * folder. They delete rows whose file is gone and return only rows that still name a regular file,
 * and whereByType builds the mime type filter both of them use.
 */
package com.veldarel.pdfreaderpro.screenui.document.bean

import android.content.ContentValues
import com.veldarel.pdfreaderpro.base.bean.HelpFileBean
import com.veldarel.pdfreaderpro.utils.StoragePaths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.litepal.FluentQuery
import org.litepal.LitePal
import java.io.File
import java.io.IOException
import java.util.Locale

object DBUtils{

    /** Callers reach the functions through DBUtils.instance too. */
    val instance get() = this

    /**
     * Deletes by the record's id; LitePal returns the count of removed rows, so a bean whose id
     * matches no row gives false.
     */
    fun deleteLocalFileBean(bean: LocalFileBeanData): Boolean {
        return LitePal.delete(LocalFileBeanData::class.java, bean.id) > 0
    }


    /**
     * 传递文件绝对路径进来添加
     */
    fun addFileByPath(path: String): Boolean {
        val file = File(path)
        // Paths that are missing or name a directory return false without touching the database;
        // addFileRecord repeats this check and adds a size limit.
        return if (file.isFile and file.exists()) {
            addFileRecord(file)
        } else {
            false
        }
    }

    /**
     * 传递File进来添加
     */
    fun addFileRecord(file: File): Boolean {
        var isSuccess = false

        // Only regular files longer than 10 bytes are recorded, so a 10-byte file returns false;
        // `and` does not short-circuit, so all three checks run.
        if (file.isFile and file.exists() and (file.length() > 10)) {
            val localFileBeanData = LocalFileBeanData()
            localFileBeanData.onSetFileInfo(file)
            isSuccess = saveOrUpdate(localFileBeanData)
        }
        return isSuccess
    }


    suspend fun getAllDataInDB(
        isCollection: Boolean = false,
        type: OthersFileType = OthersFileType.PDF
    ): List<LocalFileBeanData> {
        return withContext(Dispatchers.IO) {
            if (isCollection) {
                // Collection results come straight from the flag column with no file-existence
                // check, unlike the type branch below.
                LitePal.where("iscollection = ?", "1").find(LocalFileBeanData::class.java)
                    ?: mutableListOf()
            } else {
                val pdfData = type.whereByType()
                    .find(LocalFileBeanData::class.java)

                val returnData = mutableListOf<LocalFileBeanData>()
                pdfData?.forEach { pdf ->
                    val file = File(pdf.absolutepath)
                    // Rows whose file has vanished are deleted here, so reading the list also
                    // prunes the table.
                    if (!file.exists()) {
                        deleteLocalFileBean(pdf)
                    }
                    // A path that exists but is a directory keeps its row yet is left out of the
                    // result.
                    if (file.isFile and file.exists()) {
                        returnData.add(pdf)
                    }
                }
                returnData
            }
        }
    }

    /**
     * 将当前文件夹的数据查询出来，如果数据库查询出来的某些文件已经不存在就删除掉
     */
    suspend fun getAllDataInFolder(
        onPre: (() -> Unit)?,
        folderPath: String,
        onComplete: ((List<Any>) -> Unit)?
    ) {
        // onPre and onComplete run on the main dispatcher; only the query and the pruning switch
        // to IO.
        withContext(Dispatchers.Main) {
            onPre?.invoke()
            val returnData = withContext(Dispatchers.IO) {
                // Both sides are lowercased with Locale.ROOT, so the storage root in any letter
                // case lists every PDF instead of one folder's rows.
                val pdfData = if (folderPath.lowercase(Locale.ROOT) ==
                    StoragePaths().getExternalStorageRoot().lowercase(Locale.ROOT))
                {
                    //在根目录查询的数据就通过PDF类型文件
                    OthersFileType.PDF.whereByType()
                        .find(LocalFileBeanData::class.java)
                }else{
                    //查询父级文件夹路径就在此文件夹里面
                    LitePal.where("parentabsolutepath = ?", folderPath.lowercase(Locale.ROOT))
                        .find(LocalFileBeanData::class.java)
                }

                val returnData = mutableListOf<LocalFileBeanData>()
                pdfData?.forEach{ pdf ->
                    val file = File(pdf.absolutepath)

                    if (!file.exists()) {
                        deleteLocalFileBean(pdf)
                    }

                    if (file.isFile and file.exists()) {
                        returnData.add(pdf)
                    }
                }
                // Each kept record's iscollection is replaced with CollectionBean.existsByPath for
                // its path, so the returned flag comes from that lookup, not from the stored
                // column.
                returnData.map {
                    it.iscollection = CollectionBean.existsByPath(it.absolutepath)
                    it
                }
            }
            // toList() hands the callback a copy rather than the working list.
            onComplete?.invoke(returnData.toList())
        }
    }

    @Throws(IOException::class)
    fun findByFile(file: File): LocalFileBeanData? {
        // canonicalPath can throw IOException, hence @Throws; the resolved path is lowercased
        // before matching.
        return LitePal.where(
            "absolutepath = ?",
            file.canonicalPath.lowercase(Locale.ROOT)
        ).findFirst(LocalFileBeanData::class.java)
    }

    fun findByPath(path: String): LocalFileBeanData? {
        // The argument is lowercased with Locale.ROOT first, so "/Docs/A.pdf" is looked up as
        // "/docs/a.pdf".
        return LitePal.where(
            "absolutepath = ?",
            path.lowercase(Locale.ROOT)
        ).findFirst(LocalFileBeanData::class.java)
    }



    /**
     * 保存或者更新数据库
     */
    fun saveOrUpdate(bean: LocalFileBeanData, isRescan: Boolean = false): Boolean = with(bean) {
        // If the path is the help file (HelpFileBean.isHelpFilePath), nothing is saved or updated and
        // false is returned.
        if (HelpFileBean.isHelpFilePath(absolutepath)) {
            return@with false
        }

        val old = findByPath(absolutepath)
        if (old == null) {
            // No row with this path yet, so the bean is inserted and the result of save() is
            // returned.
            save()
        } else {
            // Every column is rewritten from the stored row, so name, size, password and
            // collection state are kept. Only with isRescan do lastopentime and lastmodifytime
            // come from the passed bean. With isRescan false the update writes back the same
            // values and returns true when the row is matched.
            val values = ContentValues()
            values.put("absolutepath", old.absolutepath)
            values.put("parentabsolutepath", old.parentabsolutepath)

            values.put("filename", old.filename)
            values.put("filenamenotextension", old.filenamenotextension)

            values.put("length", old.length)

            values.put("mimetype", old.mimetype)
            values.put("password", old.password)
            values.put("iscollection", old.iscollection)
            values.put("collectiontime", old.collectiontime)
            values.put("lastopentime", if (isRescan) lastopentime else old.lastopentime)

            values.put("lastmodifytime", if (isRescan) lastmodifytime else old.lastmodifytime)
            LitePal.update(LocalFileBeanData::class.java, values, old.id) > 0
        }
    }




    /**
     * This is a member extension, so it can be called only inside DBUtils or where DBUtils is the
     * receiver. It maps each file type to an exact-match mimetype filter: Images matches jpg or
     * png, and Others matches six office formats.
     */
    fun OthersFileType.whereByType(): FluentQuery{
        return when (this){
            OthersFileType.PDF -> {
                LitePal.where(
                    "mimetype = ? ",
                    "pdf"
                )
            }
            OthersFileType.Txt -> {
                LitePal.where(
                    "mimetype = ? ",
                    "txt"
                )
            }
            OthersFileType.Epub -> {
                LitePal.where(
                    "mimetype = ? ",
                    "epub"
                )
            }
            OthersFileType.Images -> {
                LitePal.where(
                    "mimetype = ? or mimetype = ?",
                    "jpg",
                    "png"
                )
            }
            OthersFileType.Others -> {
                LitePal.where(
                    "mimetype = ? or mimetype = ? or mimetype = ? or mimetype = ? or mimetype = ? or mimetype = ?",
                    "doc",
                    "docx",
                    "xls",
                    "xlsx",
                    "ppt",
                    "pptx"
                )
            }
        }
    }
}
