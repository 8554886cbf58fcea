/*
 * Saves the open PDF in several ways (incremental, full rewrite, remove security, save-as) and
 * records the file as recently opened. Each save is split into three steps handed to execute: a UI
 * step, a worker step that returns a result, and a final step that gets that result. The saving
 * flag is set in the first step and cleared in the last, so a save cannot start while another is
 * running. The reader tool is told through onSaveStarted and onSaveFinished, and EventBus delivery
 * is turned on in onStop and turned off in onDestroy or release.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.bririzo.core.document.CPDFDocument
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentRecordBean
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.CustomizedCommonDialog
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.logic.base.CommonPdfLifecycleImp
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.ActivityStack
import unnamed.EventBusHelper
import unnamed.MessageEvent
import unnamed.ToastUtils

/**
 * 保存管理（Presenter）：
 * - 提供多种保存策略：增量保存/非增量保存/另存为。
 * - 持有文档与路径等数据，由PdfReaderLogicPresenter提供或显式注入。
 * - 输出契约：
 *   - save/saveIncremental/reSave/saveAsPath 通过回调返回结果（SaveResult/Boolean）。
 *   - saveRecent 在后台线程保存最近记录与数据库更新，更新后通过EventBus广播刷新。
 * - 消息监听：onMessageEvent 在页面切后台时不处理保存细节，仅作为扩展点。
 */
class PdfReaderSavePresenter(mActivity: BaseActivity) : CommonPdfLifecycleImp(mActivity) {

    // 资源持有：文档与路径等数据源（由logicPresenter提供或显式setup注入）
    private var document: CPDFDocument? = null

    fun getDocument(): CPDFDocument? = document

    /**
     * Only read by saveRecent, which skips all work when this presenter reports the document as
     * not open; if it is null, saveRecent goes ahead.
     */
    private var logicPresenter: PdfReaderLogicPresenter? = null
    private var fileUri: String? = null
    fun getFileUri(): String? = fileUri
    private var filePath: String? = null
    fun getFilePath(): String? = filePath
    /**
     * Stays "LOCAL" when neither setup method gives a mode, and is written into the recent record
     * as it stands.
     */
    private var fileMode: String = "LOCAL"
    fun getFileMode(): String = fileMode

    // 保存结果类型
    enum class SaveResult { NONE, SUCCESS, FAILED }

    // 保存进度框
    private fun showSaveProgress() {
        activity.showProgress(R.string.text_save)
    }

    private fun hideSaveProgress() {
        activity.stopProgress()
    }

    // 页面返回时增量保存并关闭文档，完成后finish
    fun handleBackPressed() {
        // The result is ignored, so the activity finishes whether the save succeeded, failed or
        // had no changes; if a save is already running, this call returns at once and the activity
        // does not finish.
        saveIncremental(
            closeDocument = true,
            onPre = {
                activity.showProgress(getStringRes(R.string.pdf_reader_open_file_loading), false, false)
            },
            onDoBg = null,
            onPost = {
                activity.stopProgress()
                activity.finish()
            }
        )
    }

    fun setupFromLogic(document: CPDFDocument?, logicPresenter: PdfReaderLogicPresenter?) {
        // Only this setup path calls onStarted; setupWithPaths sets the same fields without it.
        onStarted()
        this.document = document
        this.logicPresenter = logicPresenter
        // A null presenter or a null fileSource both give "LOCAL", and a null fileUri stays null
        // instead of becoming the text "null".
        this.fileMode = logicPresenter?.fileSource ?: "LOCAL"
        this.fileUri = logicPresenter?.fileUri?.toString()
        this.filePath = logicPresenter?.filePath
    }

    fun setupWithPaths(document: CPDFDocument?, fileMode: String, fileUri: String?, filePath: String?) {
        this.document = document
        this.fileMode = fileMode
        this.fileUri = fileUri
        this.filePath = filePath
    }

    fun reSave(onSuccess: (() -> Unit)?) {
        // Not marked @Synchronized, so only this flag check stops it from running during another
        // save.
        if (saving) return
        execute(
            preWork = {
                if (activity is PdfReadersActivity) {
                    activity.contentEditorPresenter.onSaveStarted()
                }
                saving = true
                showSaveProgress()
            },
            doWorkBg = {
                try {
                    // Rewrites the whole file without checking hasChanges, unlike save and
                    // saveIncremental; a null document counts as FAILED.
                    val result = document?.save(CPDFDocument.PDFDocumentSaveType.PDFDocumentSaveNoIncremental, true) ?: false
                    if (result) SaveResult.SUCCESS else SaveResult.FAILED
                } catch (t: Exception) {
                    // An exception gives NONE, which falls into the error dialog below just like
                    // FAILED.
                    SaveResult.NONE
                }
            },
            postWork = { result ->
                saving = false
                hideSaveProgress()
                if (activity is PdfReadersActivity) {
                    activity.contentEditorPresenter.onSaveFinished()
                }
                if (result == SaveResult.SUCCESS) {
                    ToastUtils.showShortRes(activity, R.string.save_success)
                    onSuccess?.invoke()
                } else {
                    CustomizedCommonDialog.create2(
                        activity.supportFragmentManager,
                        null,
                        "WrapContent",
                        R.drawable.icon_error2,
                        getStringRes(R.string.password_set_failed),
                        true,
                        getStringRes(R.string.try_again),
                        getStringRes(R.string.exit),
                        null,
                        {t->
                            when (t) {
                                // Only the negative button closes the reader; any other close type
                                // leaves the dialog's outcome to the dialog itself.
                                CustomizedCommonDialog.CloseType.Neg -> {
                                    activity.finish()
                                }
                                else -> {}
                            }
                        }
                    )
                }
            }
        )
    }

    /**
     * Set in each preWork and cleared in each postWork; save, saveIncremental and reSave return
     * without calling any callback while it is true, but saveAsPath does not read it.
     */
    private var saving = false

    /**
     * The lock only covers the check and the call to execute, not the save itself, which ends
     * later in postWork.
     */
    @Synchronized
    fun save(
        closeDocument: Boolean = false,
        setPassword : Boolean? = false,
        removePassword : Boolean? = false,
        onPre: (() -> Unit)? = null,
        onDoBg: (() -> Unit)? = null,
        onPost: ((SaveResult) -> Unit)? = null
    ) {
        if (saving) return
        execute(
            preWork = {
                if (activity is PdfReadersActivity) {
                    activity.contentEditorPresenter.onSaveStarted()
                }
                saving = true
                try {
                    onPre?.invoke()
                } catch (e: Throwable) {}
            },
            doWorkBg = {
                try {
                    val hasChanges = document?.hasChanges() ?: false
                    // With no changes, the file is still written when setPassword is true; for
                    // example, hasChanges false, setPassword true and removePassword true gives a
                    // remove-security save.
                    if (hasChanges || setPassword == true) {
                        // removePassword only matters in this branch, so it has no effect when
                        // there are no changes and setPassword is false.
                        val result = if (removePassword == true) {
                            document?.save(CPDFDocument.PDFDocumentSaveType.PDFDocumentSaveRemoveSecurity,true) ?: false
                        } else {
                            document?.save(CPDFDocument.PDFDocumentSaveType.PDFDocumentSaveIncremental,true) ?: false
                        }
                        // Runs after the save call whatever its result; if it throws, the catch
                        // turns the result into NONE.
                        onDoBg?.invoke()
                        if (result) SaveResult.SUCCESS else SaveResult.FAILED
                    } else SaveResult.NONE
                } catch (t: Exception) {
                    // Exceptions give NONE, not FAILED, so callers see the same value as "nothing
                    // to save".
                    SaveResult.NONE
                } finally {
                    // Runs on success, failure, no changes and exceptions alike, so the document
                    // is closed whenever closeDocument is true.
                    if (closeDocument) {
                        document?.close()
                    }
                }
            },
            postWork = { result ->
                saving = false
                if (activity is PdfReadersActivity) {
                    activity.contentEditorPresenter.onSaveFinished()
                }
                // 其余结果（含空结果）按失败回调
                when (result) {
                    SaveResult.SUCCESS -> onPost?.invoke(SaveResult.SUCCESS)
                    SaveResult.NONE -> onPost?.invoke(SaveResult.NONE)
                    else -> onPost?.invoke(SaveResult.FAILED)
                }
            }
        )
    }

    fun saveAsPath(filePath: String, onPre: (() -> Unit)?, callback: ((Boolean) -> Unit)?) {
        execute(
            preWork = {
                if (activity is PdfReadersActivity) {
                    activity.contentEditorPresenter.onSaveStarted()
                }
                if (onPre != null) {
                    onPre()
                } else {
                    showSaveProgress()
                }
            },
            doWorkBg = {
                try {
                    // A null document gives a null result, which postWork treats as false.
                    document?.saveAs(filePath, false)
                } catch (t: Exception) {
                    false
                }
            },
            postWork = { result ->
                activity.lifecycleScope.async(Dispatchers.Main) {
                    // Runs in a lifecycleScope coroutine, so if the lifecycle is destroyed during
                    // the delay, the callback is cancelled and never runs.
                    if (activity is PdfReadersActivity) {
                        activity.contentEditorPresenter.onSaveFinished()
                    }
                    delay(300)
                    // Runs even when onPre replaced the default progress, so a caller's own
                    // progress is also closed here.
                    hideSaveProgress()
                    callback?.invoke(result ?: false)
                }
            }
        )
    }

    @Synchronized
    fun saveIncremental(
        closeDocument: Boolean = false,
        onPre: (() -> Unit)? = null,
        onDoBg: (() -> Unit)? = null,
        onPost: ((SaveResult) -> Unit)? = null
    ) {
        // Same entry rule as save: while another save is running, the call is dropped and onPost
        // is never called.
        if (saving) return
        execute(
            preWork = {
                saving = true
                if (activity is PdfReadersActivity) {
                    activity.contentEditorPresenter.onSaveStarted()
                }
                try {
                    onPre?.invoke()
                } catch (e: Throwable) {}
            },
            doWorkBg = {
                try {
                    val hasChanges = document?.hasChanges() ?: false
                    if (hasChanges) {
                        // If the incremental write returns false, the next line tries a full
                        // rewrite; for example, incremental false then full true gives SUCCESS.
                        var result = document?.save(CPDFDocument.PDFDocumentSaveType.PDFDocumentSaveIncremental, true) ?: false
                        if (!result) {
                            result = document?.save(CPDFDocument.PDFDocumentSaveType.PDFDocumentSaveNoIncremental, true) ?: false
                        }
                        // Runs after both attempts; an exception here is caught and turns the
                        // result into NONE.
                        onDoBg?.invoke()
                        if (result) SaveResult.SUCCESS else SaveResult.FAILED
                    } else SaveResult.NONE
                } catch (t: Exception) {
                    // Exceptions from either save attempt or from onDoBg give NONE; the finally
                    // block still closes the document when closeDocument is true.
                    SaveResult.NONE
                } finally {
                    if (closeDocument) {
                        document?.close()
                    }
                }
            },
            postWork = { result ->
                saving = false
                if (activity is PdfReadersActivity) {
                    activity.contentEditorPresenter.onSaveFinished()
                }
                // 其余结果（含空结果）按失败回调
                when (result) {
                    SaveResult.SUCCESS -> onPost?.invoke(SaveResult.SUCCESS)
                    SaveResult.NONE -> onPost?.invoke(SaveResult.NONE)
                    else -> onPost?.invoke(SaveResult.FAILED)
                }
            }
        )
    }

    suspend fun saveRecent(currentPage: Int = -1) {
        // Checked on the caller's thread before switching to IO; a null logicPresenter does not
        // stop the method.
        if (logicPresenter?.documentNotOpen == true) {
            return
        }
        withContext(Dispatchers.IO) {
            try {
                // The default of -1 skips the recent record but still runs the database update
                // below.
                if (currentPage >= 0) {
                    val fileName = document?.fileName ?: ""
                    // Size and name are read on the IO dispatcher; a null fileName is stored as an
                    // empty string.
                    val fileSize = FileUtilsExtension.getFileSize(filePath)
                    RecentRecordBean.saveRecord(
                        fileUri,
                        filePath,
                        fileMode,
                        currentPage,
                        false,
                        fileSize,
                        fileName
                    )
                }
            } catch (t: Throwable) {}
            // A separate try, so a failure in saving the recent record does not skip this update,
            // and failures in either block are silently dropped.
            try {
                if (!TextUtils.isEmpty(filePath)) {
                    val path = filePath
                    if (path != null) {
                        // Only files already in the database are updated; an unknown path adds no
                        // row and sends no refresh event.
                        val dbUasableFileInfo = DBUtils.findByPath(path)
                        if (dbUasableFileInfo != null) {
                            // Stored as the strings "true" or "false"; a null document counts as
                            // not encrypted.
                            dbUasableFileInfo.setPassword(if (document?.isEncrypted() == true) "true" else "false")
                            dbUasableFileInfo.setLastopentime(System.currentTimeMillis())
                            dbUasableFileInfo.setLastmodifytime(System.currentTimeMillis())
                            DBUtils.saveOrUpdate(dbUasableFileInfo, true)
                            // Sent only after saveOrUpdate returns, so listeners get the updated
                            // row.
                            EventBusHelper.post("local document refresh", dbUasableFileInfo)
                        }
                    }
                }
            } catch (t: Throwable) {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in onStop; release does the same unregister for callers that
        // leave before onDestroy.
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        // Events that arrive after the activity has left the activity stack are dropped before the
        // message is read.
        if (!ActivityStack.isAlive(activity)) {
            return
        }
        val msg = event.message
        if (msg == "APP is running in the background") {
            // 切后台时暂不处理
        }
    }

    override fun onStop() {
        super.onStop()
        // Registration happens on stop, so events only reach this presenter after the page has
        // been stopped at least once.
        EventBusHelper.register(this)
    }

    /**
     * The reader is leaving: events stop reaching this presenter.
     */
    fun release() {
        // Same unregister as onDestroy; it can be called before destruction to stop events early.
        EventBusHelper.unregister(this)
    }

    /** Saves again (after the storage permission was granted); onSaved runs when this save did not fail. */
    fun retrySave(onSaved: () -> Unit) = save(onPost = { if (it != SaveResult.FAILED) onSaved() })
}
