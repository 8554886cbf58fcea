/*
 * Keeps conversion tasks as ConvertBean rows through LitePal. New tasks are saved with
 * convertStatus 1, and rows can be read by status, with optional paging, updated or deleted. Both
 * submit methods build beans, save each one whose tag is not stored yet on the IO dispatcher, and
 * then call ConvertFileManager.notifyConvertChanged. submitNewPDFConvertTask can first remove
 * pages and save a copy, and it closes the given document on both the success and failure paths.
 * Both delete methods only remove rows whose convertStatus is 1.
 */
package com.veldarel.pdfreaderpro.screenui.document.utils

import com.bririzo.core.document.CPDFDocument
import com.veldarel.pdfreaderpro.screenui.document.bean.ConvertBean
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.service.ConvertFileManager
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.litepal.LitePal
import java.io.File

object ConvertUtil {
    /**
     * instance returns the object itself, so ConvertUtil.instance and ConvertUtil are the same
     * singleton.
     */
    val instance get() = this

    /**
     * 任务是否存在
     */
    private fun isTagStored(bean: ConvertBean): Boolean {
        // The task counts as stored when any row has the same tag as the bean.
        return LitePal.where("tag = ?", bean.tag).findFirst(ConvertBean::class.java) != null
    }

    /**
     * Deletes every row with convertStatus 1 on IO, then on Main passes true to onComplete only if
     * at least one row was removed.
     */
    suspend fun cancelConvertTask(onComplete: ((Boolean) -> Unit)?) = withContext(Dispatchers.Main) {
        val lines = withContext(Dispatchers.IO) {
            LitePal.deleteAll(ConvertBean::class.java, "convertStatus = ?", "1")
        }
        onComplete?.invoke(lines > 0)
    }

    /**
     * 删除任务
     * @param convertBeans 要删除的任务
     */
    fun deleteConvertBeans(convertBeans: List<ConvertBean>) : Boolean {
        // Builds a where clause with the tags grouped in parentheses. For three beans the loop
        // gives "(tag = ? or tag = ?  or tag = ?)", for one bean "(tag = ?)".
        val sqlTag = StringBuilder()
        val tagArgs = ArrayList<String?>()
        if (convertBeans.isNotEmpty()) {
            convertBeans.forEachIndexed { index, convertBean ->
                if (index == 0 && convertBeans.size != 1) {
                    sqlTag.append("(tag = ?")
                } else if (index == convertBeans.lastIndex && convertBeans.size != 1) {
                    sqlTag.append(" or tag = ?)")
                } else if (convertBeans.size == 1) {
                    sqlTag.append("(tag = ?)")
                } else {
                    sqlTag.append(" or tag = ? ")
                }
                tagArgs.add(convertBean.tag)
            }
            // " and " is added only when there are tags, so an empty list deletes every row with
            // status 1.
            sqlTag.append(" and ")
        }
        sqlTag.append(" convertstatus = 1")
        LitePal.deleteAll(ConvertBean::class.java, sqlTag.toString(), *tagArgs.toTypedArray())
       // Returns true whatever number of rows was deleted.
       return true
    }

    fun findByConvertStatus(convertStatus: Int) : List<ConvertBean>  {
        val convertBeans =
            LitePal.where("convertStatus = ?", convertStatus.toString()).find(ConvertBean::class.java)
        return convertBeans
    }

    fun findConvertBeansPage(
        page: Int,
        pageSize: Int,
        convertStatus: Int,
        order: String,
    ): List<ConvertBean> {
        // page starts at 1: page 2 with pageSize 20 gives offset 20 and limit 20. A pageSize of
        // Int.MAX_VALUE skips both and returns every matching row.
        val query = LitePal.where("convertStatus = ?", convertStatus.toString())
        if (pageSize != Int.MAX_VALUE) {
            query.offset((page - 1) * pageSize)
            query.limit(pageSize)
        }
        // order is pasted after updateDate as raw SQL, so it must be a sort direction such as asc
        // or desc.
        val convertBeans = query.order("updateDate $order")
            .find(ConvertBean::class.java)

        return convertBeans ?: ArrayList<ConvertBean>()
    }

    /**
     * 提交任务
     * @param localFileBeanDataList 要文件列表
     * @param convertType 转换类型
     */
    suspend fun submitConvertTask(
        localFileBeanDataList: List<LocalFileBeanData>,
        convertType: String,
    ) {
        withContext(Dispatchers.Main) {
            // Records in SpUtils that conversion has been used, on Main, before the beans are
            // built on IO.
            if (!SpUtils.instance.isConvertUsed()) {
                SpUtils.instance.setConvertUsed(true)
            }
            withContext(Dispatchers.IO) {
                val convertBeans = ArrayList<ConvertBean>()
                localFileBeanDataList.forEach {
                    // The tag joins the current time in milliseconds, the source path and the
                    // target type. isTagStored then skips a bean whose tag is already saved, for
                    // example the same file and type in the same millisecond.
                    val tag = "${System.currentTimeMillis()}_${it.absolutepath}_$convertType"
                    val inputPath = it.absolutepath
                    val inputFileName = it.filename
                    val outputPath = StoragePaths().getConvertedPath()
                    // A null password is stored as an empty string.
                    val password = it.password ?: ""
                    convertBeans.add(
                        ConvertBean(
                            tag = tag,
                            sourceFilePath = inputPath,
                            sourceFileName = inputFileName,
                            outputDir = outputPath,
                            null,
                            targetType = convertType,
                            convertStatus = 1,
                            createDate = System.currentTimeMillis(),
                            updateDate = System.currentTimeMillis(),
                            usrPwd = password,
                        ),
                    )
                }

                convertBeans.forEach { convertBean ->
                    if (!isTagStored(convertBean)) {
                        convertBean.save()
                    }
                }
                // Sends one notification per call, after all beans are saved.
                ConvertFileManager.notifyConvertChanged()
            }
        }
    }

    /**
     * 提交任务
     * @param convertType 转换类型
     */
    suspend fun submitNewPDFConvertTask(
        cCPDFDocument: CPDFDocument,
        removePage: IntArray,
        convertType: String,
        isEdit: Boolean,
    ) {
        withContext(Dispatchers.Main) {
            if (!SpUtils.instance.isConvertUsed()) {
                SpUtils.instance.setConvertUsed(true)
            }
            var tempFile: File? = null
            val password = cCPDFDocument.password
            var tempEdit = isEdit
            var isSuccess = withContext(Dispatchers.IO) {
                // With no pages to remove, the original file is used as is and the edit flag is
                // cleared.
                if (removePage.isEmpty()) {
                    tempFile = File(cCPDFDocument.absolutePath)
                    tempEdit = false
                    true
                } else {
                    try {
                        // removePages changes the open document. The result is saved to a file
                        // that getAvailableFile derives from the original path, and saveAs's
                        // result becomes isSuccess. Any exception gives false.
                        cCPDFDocument.removePages(removePage)
                        tempFile = FileUtilsExtension.getAvailableFile(File(cCPDFDocument.absolutePath))
                        cCPDFDocument.saveAs(tempFile?.canonicalPath, false)
                    } catch (e: Exception) {
                        false
                    }
                }
            }
            if (isSuccess) {
                withContext(Dispatchers.IO) {
                    // The tag and paths use the chosen file's canonical path. If tempFile is null,
                    // the path and name become empty strings.
                    val tag = "${System.currentTimeMillis()}_${(tempFile?.canonicalPath)}_$convertType"
                    val inputPath = tempFile?.canonicalPath ?: ""
                    val inputFileName = tempFile?.name ?: ""
                    val outputPath = StoragePaths().getConvertedPath()
                    val convertBean = ConvertBean(
                        tag = tag,
                        sourceFilePath = inputPath,
                        sourceFileName = inputFileName,
                        outputDir = outputPath,
                        null,
                        targetType = convertType,
                        convertStatus = 1,
                        createDate = System.currentTimeMillis(),
                        updateDate = System.currentTimeMillis(),
                        usrPwd = password,
                        isEdit = tempEdit,
                    )
                    if (!isTagStored(convertBean)) {
                        convertBean.save()
                    }
                    ConvertFileManager.notifyConvertChanged()
                    // The document is closed once the record is saved, or in the else branch when
                    // preparing the file failed, so callers must not use it after this call.
                    cCPDFDocument.close()
                }

            } else {
                cCPDFDocument.close()
            }
        }
    }

    /**
     * Sets the status and error reason and saves on the calling thread. errorReasonType falls back
     * to 0 when it is omitted.
     */
    fun updateConvertStatus(
        convertBean: ConvertBean,
        convertStatus: Int,
        errorReasonType: Int = 0,
    ) {
        convertBean.convertStatus = convertStatus
        convertBean.errorReasonType = errorReasonType
        convertBean.save()
    }

}
