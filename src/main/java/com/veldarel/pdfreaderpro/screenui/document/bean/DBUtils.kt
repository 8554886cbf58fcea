package com.veldarel.pdfreaderpro.screenui.document.bean

import android.content.ContentValues
import com.veldarel.pdfreaderpro.base.bean.HelpFileBean
import com.veldarel.pdfreaderpro.screenui.document.view.activity.ProDocTypeFileActivity
import com.veldarel.pdfreaderpro.utils.StoragePaths
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.litepal.FluentQuery
import org.litepal.LitePal
import java.io.File
import java.io.IOException
import java.util.Locale

object DBUtils{

    fun LocalFileBeanData.deleteLocalFileBean(): Boolean {
        // True only when at least one row was removed.
        return LitePal.delete(LocalFileBeanData::class.java, id) > 0
    }


    /**
     * 传递文件绝对路径进来添加
     */
    fun String.addFileByPath(): Boolean {
        val file = File(this)
        return if (file.isFile and file.exists()) {
            file.addFileRecord()
        } else {
            false
        }
    }

    /**
     * 传递File进来添加
     */
    fun File.addFileRecord(): Boolean {
        var isSuccess = false

        // Files of 10 bytes or fewer are never recorded.
        if (isFile and exists() and (length() > 10)) {
            val localFileBeanData = LocalFileBeanData()
            localFileBeanData.onSetFileInfo(this)
            isSuccess = localFileBeanData.saveOrUpdate()
        }
        return isSuccess
    }


    suspend fun getAllDataInDB(
        isCollection: Boolean = false,
        type: ProDocTypeFileActivity.OthersFileType = ProDocTypeFileActivity.OthersFileType.PDF
    ): List<LocalFileBeanData> {
        return withContext(Dispatchers.IO) {
            if (isCollection) {
                // Collection rows skip the file-existence check and cleanup.
                LitePal.where("iscollection = ?", "1").find(LocalFileBeanData::class.java)
                    ?: mutableListOf()
            } else {
                val pdfData = type.whereByType()
                    .find(LocalFileBeanData::class.java)

                val returnData = mutableListOf<LocalFileBeanData>()
                pdfData?.forEach { pdf ->
                    val file = File(pdf.absolutepath)
                    // Rows whose file no longer exists are deleted during the read. Directories
                    // keep their row but are not returned.
                    if (!file.exists()) {
                        pdf.deleteLocalFileBean()
                    }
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
        // onPre and onComplete run on Main; the database and file checks run on IO.
        withContext(Dispatchers.Main) {
            onPre?.invoke()
            val returnData = withContext(Dispatchers.IO) {
                // The folder is compared with the storage root ignoring case. At the root, every
                // PDF row is returned, not just files directly in the root. Elsewhere, only rows
                // whose parentabsolutepath equals the lowercased folder path match.
                val pdfData = if (folderPath.lowercase(Locale.ROOT) ==
                    StoragePaths().getExternalStorageRoot().lowercase(Locale.ROOT))
                {
                    //在根目录查询的数据就通过PDF类型文件
                    ProDocTypeFileActivity.OthersFileType.PDF.whereByType()
                        .find(LocalFileBeanData::class.java)
                }else{
                    //查询父级文件夹路径就在此文件夹里面
                    LitePal.where("parentabsolutepath = ?", folderPath.lowercase(Locale.ROOT))
                        .find(LocalFileBeanData::class.java)
                }

                val returnData = mutableListOf<LocalFileBeanData>()
                pdfData?.forEach{ pdf ->
                    val file = File(pdf.absolutepath)

                    // Rows whose file is gone are deleted as a side effect of this read. A path
                    // that exists but is a directory keeps its row but is left out of the result.
                    if (!file.exists()) {
                        pdf.deleteLocalFileBean()
                    }

                    if (file.isFile and file.exists()) {
                        returnData.add(pdf)
                    }
                }
                // The collection flag is recomputed from CollectionBean for every returned row.
                returnData.map {
                    it.iscollection = CollectionBean.existsByPath(it.absolutepath)
                    it
                }
            }
            onComplete?.invoke(returnData.toList())
        }
    }

    /**
     * canonicalPath can throw IOException. The path is lowercased so the lookup matches regardless
     * of case.
     */
    @Throws(IOException::class)
    fun File.findByFile(): LocalFileBeanData? {
        return LitePal.where(
            "absolutepath = ?",
            canonicalPath.lowercase(Locale.ROOT)
        ).findFirst(LocalFileBeanData::class.java)
    }

    fun String.findByPath(): LocalFileBeanData? {
        return LitePal.where(
            "absolutepath = ?",
            lowercase(Locale.ROOT)
        ).findFirst(LocalFileBeanData::class.java)
    }



    /**
     * 保存或者更新数据库
     */
    fun LocalFileBeanData.saveOrUpdate(isRescan: Boolean = false): Boolean {
        // If HelpFileBean.setState returns true for this path, nothing is saved or updated and
        // false is returned.
        if (HelpFileBean.setState(absolutepath)) {
            return false
        }

        // An existing row keeps all of its stored values. Only lastopentime and lastmodifytime are
        // taken from this object, and only when isRescan is true. Other fields on this object
        // never overwrite a saved row.
        val old = absolutepath.findByPath()
        return if (old == null) {
            save()
        } else {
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




    fun ProDocTypeFileActivity.OthersFileType.whereByType(): FluentQuery{
        return when (this){
            ProDocTypeFileActivity.OthersFileType.PDF -> {
                LitePal.where(
                    "mimetype = ? ",
                    "pdf"
                )
            }
            ProDocTypeFileActivity.OthersFileType.Txt -> {
                LitePal.where(
                    "mimetype = ? ",
                    "txt"
                )
            }
            ProDocTypeFileActivity.OthersFileType.Epub -> {
                LitePal.where(
                    "mimetype = ? ",
                    "epub"
                )
            }
            // Only jpg and png count as images.
            ProDocTypeFileActivity.OthersFileType.Images -> {
                LitePal.where(
                    "mimetype = ? or mimetype = ?",
                    "jpg",
                    "png"
                )
            }
            ProDocTypeFileActivity.OthersFileType.Others -> {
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
