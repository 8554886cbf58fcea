/*
 * Runs the reader's right-side settings drawer. Each toggle, seek bar and menu row is bound to a
 * handler that updates ReaderPreferences or calls into the host PdfReadersActivity: its operator,
 * tools, logic, bookmark and content-editor presenters, or the current reader fragment's save
 * presenter. onViewCreated wires the display widgets and restores the brightness slider.
 * onLifecycleCreate restores switch states and attaches click handlers. onCreate and onDestroy
 * register and unregister the fragment on the event bus, so onMessageEvent can react to password,
 * bookmark, export and image-conversion messages. Share, save and save-as run asynchronous save
 * callbacks: progress is shown before the work, then the document and pages are reloaded
 * afterwards.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.FragmentReaderRightMenuBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils
import com.veldarel.pdfreaderpro.screenui.document.bean.PdfFileJumpBean
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.bean.PDFEditType
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderSavePresenter
import com.veldarel.pdfreaderpro.screenui.reader.widget.ReaderSettingItem
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.dialog.CopyInfoDialog
import com.veldarel.pdfreaderpro.utils.extension.getViewString
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.BrightnessUtils
import unnamed.ButtonTags
import unnamed.EventBusHelper
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import unnamed.FirstUseRecorder as FirstUseTracker
import unnamed.MessageEvent
import unnamed.ScreenOrientationUtils
import unnamed.SeekBarChangeAdapter
import unnamed.ThemeUtils
import unnamed.ToastUtils

/**
 * Fragment whose view comes from FragmentReaderRightMenuBinding through BaseBindingFragment; every
 * handler below reads the binding through getBinding(), which can be null, and bails out when it
 * is.
 */
class ReadersRightMenuFragment :
    BaseBindingFragment<FragmentReaderRightMenuBinding>(FragmentReaderRightMenuBinding::inflate) {

    /**
     * Resolved once on first access and then cached for the fragment's lifetime. A null context at
     * that moment gives null, and a context of any other type makes the cast throw.
     */
    private val pdfActivity by lazy { context as PdfReadersActivity? }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a binding there are no views to wire, so the whole setup is skipped.
        val binding = getBinding() ?: return
        // Mode choices made in the mode view are reported to the activity's operatorPresenter; if
        // the activity is absent, a null callback is passed.
        binding.modeView.setiReaderModeCallback(pdfActivity?.operatorPresenter)
        binding.settingItemThirteen.tintSwitch()
        binding.settingItemSeven.tintSwitch()
        binding.settingItemTwo.tintSwitch()
        binding.settingItemFourteen.tintSwitch()
        // The seek bar theme is applied here, before any listener is attached, so that styling is
        // in place when the drawer first shows.
        applySeekBarStyle()

        // Touching the mode view turns off drawer sliding through the activity's drawer layout, so
        // drags on the widget are not handled by the drawer.
        binding.modeView.touchCallback = {
            pdfActivity?.getDrawerLayout()?.setCanSlide(false)
        }
        binding.pageShowView.setiReaderPageMode(pdfActivity?.operatorPresenter)

        // Brightness is stored as progress divided by 100 (see SeekBarListener), so this maps it
        // back: a stored 0.45 gives progress 45, and toInt truncates, so 0.459 also gives 45.
        binding.pageSeekBar.progress =
            (100 * ReaderPreferences.brightness).toInt()

        // The callback receives the chosen display mode as it, logs the analytics tag and forwards
        // the mode to the operator presenter.
        binding.displayPageSettingView.clickedCallback = {
            FirebaseEventUtils.getLazyInstance().logEventFromArray(ButtonTags.pdfViewerSp)
            pdfActivity?.operatorPresenter?.applyDisplayPageMode(it)
        }
        // The lock marker on the convert row is shown only for non-premium users; onResume
        // re-evaluates this so a purchase made elsewhere is reflected.
        binding.settingItemFour.setLockShow(!SpUtils.getInstance().isPremium())
    }

    override fun onLifecycleCreate() {
        super.onLifecycleCreate()
        val binding = getBinding() ?: return
        // One click handler serves all four circle buttons listed after the lambda; the clicked
        // view is matched by identity against each binding field.
        context?.setViewsClickAlphaWithTrigger(
            {
                // If the fragment is not attached to a PdfReadersActivity, clicks on any circle
                // button do nothing.
                pdfActivity?.let { activity ->
                    if (it == binding.circleButtonFour) {
                        //分享
                        val currentFragment = activity.currentFragment
                        //pdf document
                        val pdfDocument = currentFragment?.getDocument()
                        //pdf ui fragment activity
                        val fragmentActivity = currentFragment?.activity
                        // Sharing needs the reader fragment, its document and its activity all
                        // present; if any is missing, the click is ignored silently.
                        if (currentFragment != null && pdfDocument != null && fragmentActivity != null) {
                            // An empty absolute path means the document has no backing file yet,
                            // so it has to be written to a file before it can be shared.
                            if (TextUtils.isEmpty(pdfDocument.absolutePath)) {
                                //新建，保存再分享
                                val dirPath = if (TextUtils.isEmpty(activity.getCurrentPath())) {
                                    FileUtilsExtension.getNowPdfName()
                                } else {
                                    activity.getCurrentPath()
                                }
                                // The share copy goes into the flattened-output folder and is
                                // named from getBaseNameFromPath plus "_share.pdf". canonicalFile
                                // resolves relative segments and symbolic links, so the later
                                // exists check and saveAsPath act on one real path.
                                val dirFilePath = File(
                                    StoragePaths.getInstance().getFlattenedPath(fragmentActivity),
                                    FileUtilsExtension.getBaseNameFromPath(dirPath ?: "") + "_share" + ".pdf"
                                ).canonicalFile
                                // The target file is created in advance only when it is not
                                // already there; an existing "_share" file is reused and
                                // overwritten by saveAsPath.
                                if (!dirFilePath.exists()) {
                                    FileUtilsExtension.createFileOrDirectory(
                                        dirFilePath, true
                                    )
                                }
                                // saveAsPath takes a pre callback and a post callback. The pre
                                // step leaves content-edit mode with LoadNone and then shows the
                                // loading progress.
                                currentFragment.getSavePresenter()?.saveAsPath(dirFilePath.canonicalPath, {
                                    activity.contentEditorPresenter.setEditMode(false, PDFEditType.LoadNone)
                                    fragmentActivity.showProgress(currentFragment.getString(R.string.loading))
                                }, { saveState ->
                                    fragmentActivity.stopProgress()
                                    // The post callback's work is moved to the main dispatcher
                                    // inside the fragment's lifecycleScope, so it is cancelled if
                                    // that fragment is destroyed first.
                                    currentFragment.lifecycleScope.launch(Dispatchers.Main) {
                                        if (saveState) {
                                            //保存成功，分享
                                            DocumentIntentUtils.shareDocument(
                                                fragmentActivity,
                                                DocumentIntentUtils.getFileUri(fragmentActivity, File(dirFilePath.canonicalPath))
                                            )
                                        } else {
                                            //保存失败
                                            ToastUtils.showShortText(
                                                currentFragment.context,
                                                currentFragment.getString(R.string.share_file_fail)
                                            )
                                        }
                                        // The document is reloaded with its existing password
                                        // whether or not the save succeeded, and the pages are
                                        // redrawn so the view matches the file state.
                                        pdfDocument.reload(pdfDocument.password)
                                        currentFragment.pdfView?.reloadPages()
                                    }


                                })
                            } else {
                                // Documents with a file are saved incrementally before sharing,
                                // but only when the logic presenter reports them editable.
                                val canEdit = activity.logicPresenter.checkEditable(currentFragment.getDocument(), false)
                                if (canEdit) {
                                    //增量保存后，分享
                                    currentFragment.getSavePresenter()?.saveIncremental(onPre = {
                                        activity.contentEditorPresenter.setEditMode(false, PDFEditType.LoadNone)
                                        currentFragment.activity?.showProgress(
                                            currentFragment.getString(R.string.loading), false, false
                                        )
                                    }, onPost = { result ->
                                        currentFragment.activity?.stopProgress()
                                        when (result) {
                                            // Only a FAILED result shows the failure toast; every
                                            // other SaveResult falls into the else branch and
                                            // shares.
                                            PdfReaderSavePresenter.SaveResult.FAILED -> {
                                                ToastUtils.showShortText(
                                                    currentFragment.context,
                                                    currentFragment.getString(R.string.share_file_fail)
                                                )
                                            }

                                            else -> {
                                                // The fragment's activity may have gone away while
                                                // saving ran, so reload and share happen only while
                                                // it is still attached.
                                                if (currentFragment.activity != null) {
                                                    currentFragment.getDocument()?.reload()
                                                    currentFragment.pdfView?.reloadPages()
                                                    // Sharing happens after the reload, so the shared
                                                    // document includes the incremental save.
                                                    activity.toolsPresenter.shareDocument()
                                                }
                                            }
                                        }
                                    })
                                } else {
                                    // 不可编辑的情况下直接分享文档
                                    activity.toolsPresenter.shareDocument()
                                }
                            }
                        }

                    } else if (it == binding.circleButtonOne) {
                        //书签
                        if (binding.circleButtonOne.tag == "true") {
                            // The tag is written by onMessageEvent: "true" means the current page
                            // is already bookmarked, so the click removes it; any other tag adds
                            // one. Page 0 is used when no pdf view exists.
                            pdfActivity?.bookmarkPresenter?.deleteBookmark(activity.pdfView?.pageNum ?: 0)
                        } else {
                            pdfActivity?.bookmarkPresenter?.addBookmark(activity.pdfView?.pageNum ?: 0)
                        }

                    } else if (it == binding.circleButtonThree) {//打印
                        // Printing is delegated to the tools presenter with the flag set to true.
                        activity.toolsPresenter.printDocument(true)


                    } else if (it == binding.circleButtonTwo) {//文件信息
                        // Shows the document information through the operator presenter.
                        activity.operatorPresenter.showPdfInfo()
                    }
                }
            },
            binding.circleButtonFour,
            binding.circleButtonOne,
            binding.circleButtonThree,
            binding.circleButtonTwo
        )
        // The split-screen row opens the tools presenter's split screen.
        binding.settingItemThree.itemClickRunnable = Runnable {
            onSplitScreenClicked()
        }

        // 裁剪
        val trimSettingItem = binding.settingItemThirteen
        // Each row's first-use badge is shown while FirstUseTracker still reports its key as
        // unused; the handler for the row marks the key and refreshes the badge.
        trimSettingItem.setFirstShow(FirstUseTracker.isFirstUse("is first use trim"))
        // The checked state is restored before the change listener is attached, so restoring the
        // saved trim setting does not run onTrimChanged.
        trimSettingItem.setOnChecked(ReaderPreferences.isTrim)
        trimSettingItem.tintSwitch()
        trimSettingItem.setOnCheckedChangeListener { buttonView, isChecked ->
            onTrimChanged(trimSettingItem, buttonView, isChecked)
        }
// 切换全屏
        val fullscreenSettingItem = binding.settingItemSeven
        // Restored before the listener is attached, for the same reason as the trim switch, so
        // opening the drawer does not toggle the system bars.
        fullscreenSettingItem.setOnChecked(ReaderPreferences.isFullscreen)
        fullscreenSettingItem.tintSwitch()
        fullscreenSettingItem.setOnCheckedChangeListener { buttonView, isChecked ->
            onFullscreenChanged(fullscreenSettingItem, buttonView, isChecked)
        }
// 切换屏幕方向
        binding.screenRotateView.clickedCallback = {
            FirebaseEventUtils.getLazyInstance().logEventFromArray(ButtonTags.pdfViewerDm)
            ReaderPreferences.screenRotate = it.name
            pdfActivity?.let { activity -> ScreenOrientationUtils.applyScreenRotate(activity) }
        }
        // 亮度调节
        binding.pageSeekBar.setOnSeekBarChangeListener(SeekBarListener(binding, this))

        // Dragging the brightness slider also turns off drawer sliding, as the mode view does.
        binding.pageSeekBar.setTouchCallback {
            pdfActivity?.getDrawerLayout()?.setCanSlide(false)
        }
// 屏幕亮度
        val autoZoomSettingItem = binding.settingItemTwo
        // The brightness-lock switch is restored from preferences before its listener is attached.
        autoZoomSettingItem.setOnChecked(ReaderPreferences.isBrightnessLock)
        autoZoomSettingItem.setOnCheckedChangeListener { buttonView, isChecked ->
            onAutoZoomChanged(autoZoomSettingItem, binding, buttonView, isChecked)
        }
// 保存
        val saveSettingItem = binding.settingItemTen
        // The save row shows its badge until onSaveClicked marks its key used.
        saveSettingItem.setFirstShow(FirstUseTracker.isFirstUse("is first save btn"))
        saveSettingItem.itemClickRunnable = Runnable {
            onSaveClicked(saveSettingItem)
        }
// 另存为
        val saveAsItem = binding.settingItemEleven
        // The save-as row uses its own first-use key, independent of the save row.
        saveAsItem.setFirstShow(FirstUseTracker.isFirstUse("is first save as btn"))
        saveAsItem.itemClickRunnable = Runnable {
            onSaveAsClicked(saveAsItem)
        }
// 压平
        val flattenSettingItem = binding.settingItemTwelve
        // The flatten row's badge is cleared when onFlattenClicked runs.
        flattenSettingItem.setFirstShow(FirstUseTracker.isFirstUse("pdf flatten first used"))
        flattenSettingItem.itemClickRunnable = Runnable {
            onFlattenClicked(flattenSettingItem)
        }

        // 转换
        val convertSettingItem = binding.settingItemFour
        // The convert row's badge is cleared only when onConvertClicked passes its editability
        // check.
        convertSettingItem.setFirstShow(FirstUseTracker.isFirstUse("is convert"))
        convertSettingItem.itemClickRunnable = Runnable {
            onConvertClicked(convertSettingItem)
        }

//PDF转图片
        val reduceSettingItem = binding.settingItemNine
        // The pdf-to-images row runs the same routine as the "right menu pdf to JPG" event.
        reduceSettingItem.setFirstShow(FirstUseTracker.isFirstUse("is first use pdf to images"))
        reduceSettingItem.itemClickRunnable = Runnable {
            convertPdfToImages()
        }

//显示页码指示器
        val pageSwitchSettingItem = binding.settingItemFourteen
        // The page-indicator switch is restored from isWithPage before its listener is attached.
        pageSwitchSettingItem.setOnChecked(ReaderPreferences.isWithPage)
        pageSwitchSettingItem.setFirstShow(FirstUseTracker.isFirstUse("is show page indicator first used"))
        pageSwitchSettingItem.tintSwitch()
        pageSwitchSettingItem.setOnCheckedChangeListener { buttonView, isChecked ->
            onPageIndicatorChanged(pageSwitchSettingItem, buttonView, isChecked)
        }
//安全
        val securitySettingItem = binding.settingItemEight
        securitySettingItem.setFirstShow(FirstUseTracker.isFirstUse("is first set password btn"))
        // The security row's title depends on whether the current document is encrypted;
        // updatePasswordTitle later refreshes it after password and bookmark events.
        securitySettingItem.setTitle(
            securitySettingItem.getViewString(
                if (isDocumentEncrypted()) {
                    R.string.change_password_txt
                } else {
                    R.string.add_password_txt
                }
            )
        )
        securitySettingItem.itemClickRunnable = Runnable {
            onPasswordClicked()
        }
//清理注解
        val cleanupSettingItem = binding.settingItemFive
        // The annotation-cleanup row goes straight to a confirmation step in the tools presenter.
        cleanupSettingItem.setFirstShow(FirstUseTracker.isFirstUse("is first set clean annot btn"))
        cleanupSettingItem.itemClickRunnable = Runnable {
            onCleanAnnotClicked(cleanupSettingItem)
        }
// 添加水印
        val addWatermarkSettingItem = binding.settingItemOne
        // The add and edit watermark rows each switch the activity to their own fragment type.
        addWatermarkSettingItem.setFirstShow(FirstUseTracker.isFirstUse("is first use add watermark"))
        addWatermarkSettingItem.itemClickRunnable = Runnable {
            onAddWatermarkClicked(addWatermarkSettingItem)
        }
//编辑水印
        val editWatermarkSettingItem = binding.settingItemSix
        editWatermarkSettingItem.setFirstShow(FirstUseTracker.isFirstUse("is first use edit watermark"))
        editWatermarkSettingItem.itemClickRunnable = Runnable {
            onEditWatermarkClicked(editWatermarkSettingItem)
        }
    }

    /**
     * Registration is tied to onCreate and onDestroy, not to the view, so events can arrive while
     * no view exists; onMessageEvent checks the binding for that reason.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    //-----------------------------逻辑回调------------------------------

    private fun onSplitScreenClicked() {
        // Both flags passed to showSplitScreen are true.
        pdfActivity?.toolsPresenter?.showSplitScreen(true, true)
    }

    /**
     * Marking the key before reading isFirstUse makes the badge refresh reflect the use just
     * recorded, so the badge disappears on the first toggle.
     */
    private fun onTrimChanged(
        trimSettingItem: ReaderSettingItem,
        buttonView: CompoundButton?,
        isChecked: Boolean,
    ) {
        FirstUseTracker.markUsed("is first use trim")
        trimSettingItem.setFirstShow(FirstUseTracker.isFirstUse("is first use trim"))
        // 裁剪点击
        FirebaseEventUtils.getLazyInstance().logEventFromArray(ButtonTags.pdfViewerCm)
        trimSettingItem.tintSwitch()
        // The preference is written before the pdf view is switched, so a view that reads isTrim
        // sees the new value.
        ReaderPreferences.isTrim = isChecked
        // 通知页面状态更改
        pdfActivity?.pdfView?.setCropMode(isChecked)
    }

    /**
     * Persists the fullscreen choice and then hides or shows the system bars on the host activity.
     */
    private fun onFullscreenChanged(
        fullscreenSettingItem: ReaderSettingItem,
        buttonView: CompoundButton?,
        isChecked: Boolean,
    ) {
        // 全屏点击
        FirebaseEventUtils.getLazyInstance().logEventFromArray(ButtonTags.pdfViewerFs)
        fullscreenSettingItem.tintSwitch()
        // The saved value is what onLifecycleCreate restores on the switch the next time.
        ReaderPreferences.isFullscreen = isChecked
        // 隐藏/显示状态栏
        pdfActivity?.let {
            if (isChecked) {
                it.hideSystemBars()
            } else {
                it.showSystemBars()
            }
        }
    }

    /**
     * Inner listener holding the binding and the owning fragment as fields; it reaches the
     * activity through the fragment's pdfActivity.
     */
    private inner class SeekBarListener(
        private val binding: FragmentReaderRightMenuBinding,
        private val that: ReadersRightMenuFragment,
    ) : SeekBarChangeAdapter() {

        override fun onProgressChanged(
            seekBar: SeekBar, progress: Int, fromUser: Boolean
        ) {
            super.onProgressChanged(seekBar, progress, fromUser)
            // Only user drags are saved. Progress set from code, as in onViewCreated and
            // onAutoZoomChanged, reports fromUser false and leaves preferences unchanged.
            if (fromUser) {

                //保存设置项
                val brightness = (progress / 100.0).toFloat()
                ReaderPreferences.brightness = brightness
                // Dragging the slider by hand turns the brightness-lock switch off.
                binding.settingItemTwo.setOnChecked(false)
                // The new brightness is applied to the activity window right away.
                that.pdfActivity?.let { BrightnessUtils.setBrightness(brightness, it) }
            }
        }
    }

    /**
     * Persists the brightness-lock choice, reapplies the stored brightness and moves the slider to
     * match.
     */
    private fun onAutoZoomChanged(
        autoZoomSettingItem: ReaderSettingItem,
        binding: FragmentReaderRightMenuBinding,
        buttonView: CompoundButton?,
        isChecked: Boolean,
    ) {
        // 锁定屏幕亮度
        FirebaseEventUtils.getLazyInstance().logEventFromArray(ButtonTags.pdfViewerAb)
        ReaderPreferences.isBrightnessLock = isChecked
        autoZoomSettingItem.tintSwitch()

        // The stored reader brightness is applied to the activity first, whichever way the switch
        // went.
        pdfActivity?.let { activity ->
            BrightnessUtils.setBrightness(
                ReaderPreferences.brightness,
                activity
            )
            // When locked and the system brightness is not negative, the slider shows the system
            // value; a negative reading falls back to the stored value. For example, a system
            // value of 0.8 gives progress 80.
            val seekProgress = if (isChecked && BrightnessUtils.getSystemBrightness(activity) >= 0f) {
                BrightnessUtils.getSystemBrightness(activity)
            } else {
                ReaderPreferences.brightness
            }
            // This progress change comes from code, so SeekBarListener does not write it back to
            // preferences.
            binding.pageSeekBar.progress = (seekProgress * 100).toInt()
        }


    }

    /**
     * 保存
     */
    private fun onSaveClicked(saveSettingItem: ReaderSettingItem) {
        // The drawer closes before saving so the progress indicator is visible.
        pdfActivity?.toolbar?.closeDrawer()
        // 保存菜单点击
        FirstUseTracker.markUsed("is first save btn")
        saveSettingItem.setFirstShow(FirstUseTracker.isFirstUse("is first save btn"))
        pdfActivity?.let { activity ->
            val currentFragment = activity.currentFragment
            // Saving runs only with a reader fragment whose document the logic presenter reports
            // as editable; otherwise nothing is saved.
            if (currentFragment != null && activity.logicPresenter.checkEditable(currentFragment.getDocument())) {
                currentFragment.getSavePresenter()?.save(onPre = {
                    currentFragment.showProgress(currentFragment.getString(R.string.saving), false, false)
                }, onPost = { result ->
                    currentFragment.stopProgress()
                    val fragmentActivity = currentFragment.activity ?: return@save
                    when (result) {
                        // After a successful save, the document and pages are reloaded only when
                        // the document reports that it needs reloading.
                        PdfReaderSavePresenter.SaveResult.SUCCESS -> {
                            ToastUtils.showShortText(
                                currentFragment.context,
                                fragmentActivity.getString(R.string.save_success)
                            )
                            val pdfView = activity.pdfView
                            if (pdfView != null && pdfView.pdfDocument.shouleReloadDocument()) {
                                pdfView.pdfDocument.reload()
                                pdfView.reloadPages()
                            }
                        }

                        // On failure, file permission is requested from the host activity and,
                        // once granted, the save is retried with the same conditional reload
                        // afterwards.
                        PdfReaderSavePresenter.SaveResult.FAILED -> {
                            (currentFragment.activity as PdfReadersActivity?)?.requestFilePermission {
                                currentFragment.getSavePresenter()?.retrySave {
                                    val pdfView = activity.pdfView
                                    if (pdfView != null && pdfView.pdfDocument.shouleReloadDocument()) {
                                        pdfView.pdfDocument.reload()
                                        pdfView.reloadPages()
                                    }
                                }
                            }
                        }

                        else -> {}
                    }
                })
            }
        }
    }

    /**
     * 另存为
     */
    private fun onSaveAsClicked(saveAsItem: ReaderSettingItem) {
        // Save-as closes the drawer and opens a dialog for choosing a folder and file name.
        pdfActivity?.toolbar?.closeDrawer()
        // 单击另存为菜单
        FirstUseTracker.markUsed("is first save as btn")
        saveAsItem.setFirstShow(FirstUseTracker.isFirstUse("is first save as btn"))
        // The dialog is seeded with the current path (empty when there is no activity or path) and
        // the app directory.
        CopyInfoDialog.newInstance(
            pdfActivity?.getCurrentPath() ?: "", StoragePaths().getAppDirPath()
        ).apply {
            setSaveCallback { savePath, saveName ->
                if (TextUtils.isEmpty(savePath)) {
                    return@setSaveCallback
                }
                if (TextUtils.isEmpty(saveName)) {
                    return@setSaveCallback
                }
                var saveFile = File(savePath, saveName)
                // An existing file is not overwritten; it is replaced by the File that
                // getAvailableFile returns. Otherwise the target file is created first.
                if (saveFile.exists()) {
                    saveFile = FileUtilsExtension.getAvailableFile(saveFile)
                } else {
                    FileUtilsExtension.createFileOrDirectory(saveFile, true)
                }
                val currentFragment = pdfActivity?.currentFragment ?: return@setSaveCallback
                // The document is first saved in place; in the onPost of that save, saveAsPath
                // copies it to the chosen file whatever the first save's result was. Progress is
                // shown at the start and stopped only when saveAsPath finishes.
                currentFragment.getSavePresenter()?.save(onPre = {
                    currentFragment.showProgress(currentFragment.getString(R.string.saving), false, false)
                }, onPost = {
                    currentFragment.getSavePresenter()?.saveAsPath(saveFile.canonicalPath, {}, { isSuccess ->
                        currentFragment.stopProgress()
                        if (isSuccess) {
                            // A case-insensitive substring test decides whether the file lies
                            // under the app directory. For example, app dir "/X/App" and file
                            // "/x/app/a.pdf" match, so the negative button becomes open folder.
                            val filePath = saveFile.canonicalPath
                            // 保存在默认目录下时可打开所在文件夹
                            val isCanOpenFolder = filePath.lowercase()
                                .contains(StoragePaths().getAppDirPath().lowercase())
                            // On success a tips dialog is shown: the positive button opens the
                            // saved file, and the other button opens the folder or cancels
                            // depending on isCanOpenFolder.
                            ReaderCommonDialog.createTips(
                                currentFragment.childFragmentManager,
                                currentFragment.getString(R.string.save_as_success_path, filePath),
                                currentFragment.getString(R.string.open_file),
                                if (isCanOpenFolder) {
                                    currentFragment.getString(R.string.open_folder)
                                } else {
                                    currentFragment.getString(R.string.cancel)
                                },
                                true,
                                { isOpenFile ->
                                    DBUtils.addFileByPath(saveFile.canonicalPath)
                                    // Opening the new file first finishes the current reader
                                    // activity when that is a PdfReadersActivity, then starts a
                                    // reader on the new path as a local recent.
                                    if (isOpenFile) {
                                        currentFragment.lifecycleScope.launch(Dispatchers.Main) {
                                            if (currentFragment.activity is PdfReadersActivity) {
                                                currentFragment.activity?.finish()
                                            }
                                            currentFragment.context?.let { context ->
                                                PdfReadersActivity.openFromPath(context, filePath, RecentOpenType.LOCAL)
                                            }
                                        }
                                    } else if (isCanOpenFolder) {
                                        // The folder choice posts the parent directory of the
                                        // saved file on the event bus for a folder view to show;
                                        // an empty string is sent if there is no parent.
                                        EventBusHelper.post(
                                            "choose_pdf_folder_path_show_file",
                                            PdfFileJumpBean(File(filePath).parentFile?.canonicalPath ?: "", "")
                                        )
                                    } else {
                                        // Cancel leaves the reader on the original document and
                                        // reloads it after the save-as work.
                                        currentFragment.getDocument()?.reload()
                                        currentFragment.pdfView?.reloadPages()
                                    }
                                },
                                {
                                    // The dialog's last callback also reloads the document and
                                    // pages.
                                    currentFragment.getDocument()?.reload()
                                    currentFragment.pdfView?.reloadPages()
                                }
                            )
                        } else {
                            // Any failure of saveAsPath shows a single-button save-failed dialog.
                            ReaderCommonDialog.createTips(
                                currentFragment.childFragmentManager,
                                currentFragment.getString(R.string.save_failed),
                                currentFragment.getString(R.string.ok)
                            )
                        }
                    })
                })
            }
            // The dialog is attached to this fragment's child fragment manager.
            show(this@ReadersRightMenuFragment.childFragmentManager)
        }
    }

    /**
     * 文件压扁
     */

    private fun exportPdf(copyPath: String, shareFilePath: File) {
        // Flattening and writing are delegated to the tools presenter, which gets the file name
        // and the target folder; nothing happens without the host activity.
        pdfActivity?.apply {
            this.toolsPresenter.flattenAndSave(copyPath, shareFilePath)
        }
    }

    /**
     * 打平
     */
    private fun onFlattenClicked(flattenSettingItem: ReaderSettingItem) {
        // Flatten closes the drawer, marks first use and exports to the flattened-output folder.
        pdfActivity?.let { activity ->
            activity.toolbar.closeDrawer()
            FirstUseTracker.markUsed("pdf flatten first used")
            flattenSettingItem.setFirstShow(FirstUseTracker.isFirstUse("pdf flatten first used"))
            //判断pdf文件是不是外部文件
            val currentDocument = activity.currentDocument
            val oriPdfFilePath = currentDocument?.absolutePath
            if (oriPdfFilePath != null) {
                File(oriPdfFilePath).canonicalPath.startsWith(
                    File(StoragePaths.getInstance().getExternalStorageRoot()).canonicalPath
                )
            }
            // The flattened-output folder is created when it does not exist, before the export is
            // started.
            val publicRootFilePath = StoragePaths.getInstance().getFlattenedPath(flattenSettingItem.context)
            val publicRootFile = File(publicRootFilePath)
            if (!publicRootFile.exists()) {
                FileUtilsExtension.createFileOrDirectory(
                    publicRootFile, false
                )
            }

            // When there is no current document, an empty file name is passed on.
            exportPdf(activity.currentDocument?.fileName ?: "", publicRootFile)
        }
    }

    /**
     * 转化
     */
    private fun onConvertClicked(convertSettingItem: ReaderSettingItem) {
        // 判断文档是否可编辑
        val canEdit = pdfActivity?.logicPresenter?.checkEditable(pdfActivity?.currentDocument) ?: false
        // A missing activity counts as not editable; in that case the first-use key stays unmarked
        // and no fragment switch happens.
        if (!canEdit) {
            return
        }
        FirstUseTracker.markUsed("is convert")
        convertSettingItem.setFirstShow(FirstUseTracker.isFirstUse("is convert"))
        // Conversion continues in the activity's ConvertEdit fragment.
        pdfActivity?.switchFragment(PdfReadersActivity.FragmentType.ConvertEdit)
    }

    /**
     * Runs on the main dispatcher inside the fragment's lifecycleScope, so it is cancelled with
     * the fragment. It is reached both from the security row and from the "set pdf password"
     * event.
     */
    private fun setPassword() {
        lifecycleScope.launch(Dispatchers.Main) {


            val securitySettingItem = getBinding()?.settingItemEight ?: return@launch
            val activity = pdfActivity ?: return@launch
            FirstUseTracker.markUsed("is first set password btn")
            securitySettingItem.setFirstShow(FirstUseTracker.isFirstUse("is first set password btn"))
            val currentFragment = activity.currentFragment
            // Without a reader fragment, or further down with a non-editable document, only the
            // drawer is closed and the security event logged; no dialog appears.
            if (currentFragment == null) {
                activity.toolbar.closeDrawer()
                //文件安全
                FirebaseEventUtils.getLazyInstance().logEventFromArray(ButtonTags.sidebarSecurity)
                return@launch
            }
            val checkEditable = activity.logicPresenter.checkEditable(currentFragment.getDocument())
            if (!checkEditable) {
                activity.toolbar.closeDrawer()
                //files security
                FirebaseEventUtils.getLazyInstance().logEventFromArray(ButtonTags.sidebarSecurity)
                return@launch
            }
            // The current page is recorded as recent before the password dialog opens; page 0 is
            // used when there is no pdf view.
            currentFragment.getSavePresenter()?.saveRecent(currentFragment.pdfView?.pageNum ?: 0)
            // pdf设置界面密码并开启验证流程
            activity.toolsPresenter.showPasswordDialog { pwd ->
                activity.verifyDocument(true, pwd, false, false, false)
            }
            // The drawer closes after the dialog has been requested, and the same analytics event
            // is logged as on the early exits.
            activity.toolbar.closeDrawer()
            //files security
            FirebaseEventUtils.getLazyInstance().logEventFromArray(ButtonTags.sidebarSecurity)
        }
    }

    /**
     * 清理注释
     */
    private fun onCleanAnnotClicked(cleanupSettingItem: ReaderSettingItem) {
        FirstUseTracker.markUsed("is first set clean annot btn")
        cleanupSettingItem.setFirstShow(FirstUseTracker.isFirstUse("is first set clean annot btn"))
        // Annotation removal goes through the tools presenter's confirmation, with both flags set
        // to true.
        pdfActivity?.toolsPresenter?.confirmDeleteAnnotations(true, true)
    }

    /**
     * 添加水印
     */
    private fun onAddWatermarkClicked(addWatermarkSettingItem: ReaderSettingItem) {
        FirstUseTracker.markUsed("is first use add watermark")
        addWatermarkSettingItem.setFirstShow(FirstUseTracker.isFirstUse("is first use add watermark"))
        // The event is logged after the switch is requested and even when no activity is present.
        pdfActivity?.switchFragment(PdfReadersActivity.FragmentType.AddWaterMark)
        FirebaseEventUtils.getLazyInstance().logEventFromArray(ButtonTags.sidebarAddWatermark)
    }

    /**
     * 编辑水印
     */
    private fun onEditWatermarkClicked(editWatermarkSettingItem: ReaderSettingItem) {
        FirstUseTracker.markUsed("is first use edit watermark")
        editWatermarkSettingItem.setFirstShow(FirstUseTracker.isFirstUse("is first use edit watermark"))
        // Same pattern as adding a watermark, using the EditWaterMark fragment type.
        pdfActivity?.switchFragment(PdfReadersActivity.FragmentType.EditWaterMark)
        FirebaseEventUtils.getLazyInstance().logEventFromArray(ButtonTags.sidebarEditWatermark)
    }

    /**
     * Styles the brightness seek bar through ThemeUtils using the seek bar's own context.
     */
    private fun applySeekBarStyle() {
        val binding = getBinding() ?: return
        val seekBar = binding.pageSeekBar ?: return
        val context = seekBar.context
        ThemeUtils.applySeekBarTheme(seekBar, context)
    }

    //-----------------------------EventBus------------------------------
    @EventSubscriber
    fun onMessageEvent(messageEvent: MessageEvent<*>) {
        // Events that arrive while no view binding exists are dropped.
        val binding = getBinding() ?: return
        when (messageEvent.key) {
            "set pdf password success" -> {
                // EventBus delivers by default on the posting thread, so this title update is
                // moved to the activity's UI thread.
                pdfActivity?.runOnUiThread {
                    updatePasswordTitle(binding)
                }
            }

            "right menu pdf to JPG" -> {
                // The event path does the same as tapping the pdf-to-images row, including marking
                // first use and closing the drawer.
                convertPdfToImages()
            }

            "set pdf password" -> {
                // setPassword launches its own main-thread coroutine, so no thread switch is
                // needed here.
                setPassword()
            }

            "choose_folder_save_as" -> {
                val data = messageEvent.data

                // Only a String payload is taken as the chosen folder; other payloads are ignored,
                // and a flattened copy of the current document is exported there.
                if (data is String) {
                    // 选择的保存目录
                    exportPdf(pdfActivity?.currentDocument?.fileName ?: "", File(data))
                }
            }

            "Bookmark object for the current page" -> {
// 当前页的书签对象
                binding.circleButtonOne.let { view ->
                    val data = messageEvent.data
                    // A null payload marks the page as not bookmarked. Otherwise the tag becomes
                    // "true" or "false" from hasBookmark on the current page (-1 without a pdf
                    // view), or null when there is no document, which the click handler treats as
                    // not bookmarked.
                    view.tag = if (data == null) {
                        view.setImageResource(R.drawable.ic_reader_bookmark_normal)
                        "false"
                    } else {
                        val currentDocument = pdfActivity?.currentDocument
                        currentDocument?.hasBookmark(pdfActivity?.pdfView?.pageNum ?: -1)
                            ?.let { isBookmark ->
                                view.setImageResource(if (isBookmark) R.drawable.ic_reader_bookmark else R.drawable.ic_reader_bookmark_normal)
                                isBookmark.toString()
                            }

                    }
                }
                // The bookmark event also refreshes the security row's title, keeping it in step
                // with the current document.
                updatePasswordTitle(binding)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Premium status can change while the reader is paused, so the convert row's lock marker
        // is re-checked on every resume.
        getBinding()?.settingItemFour?.setLockShow(!SpUtils.getInstance().isPremium())
    }

    /**
     * Sets the security row's title to change-password or add-password based on the current
     * document's encryption flag; the title is null when the fragment has no context.
     */
    private fun updatePasswordTitle(binding: FragmentReaderRightMenuBinding) {
        binding.settingItemEight.setTitle(
            context?.getString(
                if (isDocumentEncrypted()) R.string.change_password_txt else R.string.add_password_txt
            )
        )
    }

    /**
     * Shared by the settings row and the "right menu pdf to JPG" event; it needs both the binding
     * and the host activity.
     */
    private fun convertPdfToImages() {
        val binding = getBinding() ?: return
        // 将PDF转换为图片
        val pdfToImagesSettingItem = binding.settingItemNine ?: return
        val currentActivity = pdfActivity ?: return
        FirstUseTracker.markUsed("is first use pdf to images")
        pdfToImagesSettingItem.setFirstShow(FirstUseTracker.isFirstUse("is first use pdf to images"))
        currentActivity.toolbar.closeDrawer()
        // The image-conversion settings open at the current page, or page 0 when there is no pdf
        // view.
        currentActivity.toolsPresenter.openPdfToImageSettings(
            true, currentActivity.pdfView?.pageNum ?: 0
        )

        FirebaseEventUtils.getLazyInstance().logEventFromArray(ButtonTags.pdfViewerRs)
    }

    /**
     * 页码指示器改变
     */
    private fun onPageIndicatorChanged(
        pageSwitchSettingItem: ReaderSettingItem,
        buttonView: CompoundButton?,
        isChecked: Boolean,
    ) {
        // 隐藏/显示带页面的展示
        FirebaseEventUtils.getLazyInstance().logEventFromArray(ButtonTags.pdfViewerPnShown)
        // The key is marked on every toggle, and the badge refresh then reads the updated state.
        FirstUseTracker.markUsed("is show page indicator first used")
        pageSwitchSettingItem.setFirstShow(FirstUseTracker.isFirstUse("is show page indicator first used"))
        // The preference is saved before the reader fragment refreshes its page indicator, so that
        // refresh can read the new value.
        ReaderPreferences.isWithPage = isChecked
        pageSwitchSettingItem.tintSwitch()
        pdfActivity?.apply {
            currentFragment?.updatePageIndicator()
        }


    }

    /**
     * 密码
     */
    private fun onPasswordClicked() {
       // The security row reuses setPassword, the same path as the "set pdf password" event.
       setPassword()
    }

/**
 * Without an activity or a current document, the document is treated as not encrypted.
 */
private fun isDocumentEncrypted() = pdfActivity?.currentDocument?.isEncrypted ?: false
}
