/*
 * Lets the user adjust crop corners on a list of scanned page images one at a time, then saves
 * them as a scan project. Callers start it with launch for a new project or launchEdit for an
 * existing one, passing the items as a parcelable list in the intent. Paging, resetting, cropping
 * and saving all go through applyCropPoints, which copies the view's current corners into the item
 * at currentIndex. That copy is only correct while currentIndex still points at the image on
 * screen. changeImage loads and shows the item at currentIndex, and the processing flag marks a
 * load in progress so corners are not copied then.
 */
package com.veldarel.pdfreaderpro.screenui.scan.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.briribex.kmcropper.view.CropImageView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.lifecycles.ApplicationObserver
import com.veldarel.pdfreaderpro.databinding.ActivityCropScanImageBinding
import com.veldarel.pdfreaderpro.screenui.scan.ScanFileUtils
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanData
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanItemData
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDuration
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import com.safedk.android.utils.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.EventBusHelper
import unnamed.ThemeUtils
import unnamed.AnimationUtils

class ScanCropImageActivity :
    BaseBindingActivity<ActivityCropScanImageBinding>(ActivityCropScanImageBinding::inflate) {

    private var clickType = ClickType.CURRENT

    private enum class ClickType {
        LAST, NEXT, CURRENT
    }


    companion object Launcher {
        /**
         * Logs a fixed message before checking the intent, so a null intent is still logged but
         * nothing is started.
         */
        fun safedkStartActivity(context: Context, intent: Intent?) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V")
            if (intent == null) {
                return
            }
            context.startActivity(intent)
        }

        /**
         * Does nothing when the list is null or empty, so this path always opens the screen with
         * at least one item.
         */
        fun launch(context: Context, list: List<LocalScanItemData>?) {
            list.takeUnless { it.isNullOrEmpty() }?.let {
                Intent(context, ScanCropImageActivity::class.java).apply {
                    putParcelableArrayListExtra("scan_selected_images", it as ArrayList<LocalScanItemData>?)
                }.also {
                    safedkStartActivity(context, it)
                }
            }
        }

        /**
         * Also passes the project to update and the page to open at; onCreate reads them under the
         * same keys, falling back to -1, false and 0 when absent.
         */
        fun launchEdit(
            context: Context,
            projectId: Long,
            list: List<LocalScanItemData>?,
            position: Int
        ) {
            list.takeUnless { it.isNullOrEmpty() }?.let {
                Intent(context, ScanCropImageActivity::class.java).apply {
                    putExtra("scan_crop_project_id", projectId)
                    putExtra("scan_crop_edit", true)
                    putParcelableArrayListExtra("scan_selected_images", it as ArrayList<LocalScanItemData>?)
                    putExtra("scan_crop_edit_position", position)
                }.also {
                    safedkStartActivity(context, it)
                }
            }
        }
    }

    private var selectedItems = mutableListOf<LocalScanItemData>()

    private var isEditMode = false
    private var projectId = -1L
    /**
     * Index into selectedItems of the page on screen. An edit position outside the list makes
     * changeImage return without showing an image.
     */
    private var currentIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.apply {
            getParcelableArrayListExtra<LocalScanItemData>("scan_selected_images")?.also {
                selectedItems.addAll(it)
            }
            isEditMode = getBooleanExtra("scan_crop_edit", false)
            projectId = getLongExtra("scan_crop_project_id", -1L)
            currentIndex = getIntExtra("scan_crop_edit_position", 0)
        }
        with(binding) {
            idCropScanImageDone.apply {
                setNormalColor(this@ScanCropImageActivity.getColorCompat(R.color.crop_line_normal))
                setStrokeColor(ThemeUtils.getThemeColor(this@ScanCropImageActivity))
                setTextColor(ThemeUtils.getThemeColor(this@ScanCropImageActivity))
                refresh()
            }
            setViewsClickAlphaWithTrigger(this@ScanCropImageActivity, { view ->
                when (view) {
                    idCropScanImageBack -> finish()
                    // Whatever corners the view reports after its call are written into the
                    // current item, so the reset is kept when the user switches pages or saves.
                    idCropScanImageReset -> {
                        idCropScanImageView.E()
                        applyCropPoints(idCropScanImageView)
                    }
                    idCropScanImageDone -> {
                        // saveProject only runs once the ad callback fires, and then only after a
                        // further 300 ms post on the Done button.
                        ApplicationObserver.showScanAd(this@ScanCropImageActivity, supportFragmentManager, false) {
                            binding.idCropScanImageDone.postDelayed({
                                saveProject()
                            }, 300L)
                        }
                    }
                    idCropScanImageCrop -> {
                        val cropImageView = idCropScanImageView
                        // Does nothing if currentIndex has no item. The progress dialog is shown
                        // on the main thread before the crop work starts.
                        lifecycleScope.launch(Dispatchers.Main) {
                            (selectedItems.getOrNull(currentIndex) ?: return@launch).also { localScanItemData ->
                                var newImage: Bitmap? = null
                                this@ScanCropImageActivity.showProgress(R.string.progress_processing)
                                // Cropping and writing the file run on the Default dispatcher.
                                // Only IllegalArgumentException is turned into a false result;
                                // other exceptions are not caught here.
                                val result = withContext(Dispatchers.Default) {
                                    return@withContext try {
                                        newImage = cropImageView.f(SpUtils.getInstance().isSettingCropCorrect())
                                        ScanFileUtils.saveFileToScanPath(
                                            this@ScanCropImageActivity,
                                            newImage,
                                            localScanItemData
                                        )
                                    } catch (e: IllegalArgumentException) {
                                        false
                                    }
                                }
                                this@ScanCropImageActivity.stopProgress()
                                // A false result or a null bitmap leaves the view and the item's
                                // points unchanged. On success the stored points are dropped
                                // because they describe the image before cropping.
                                if (result) {
                                    newImage?.let {
                                        cropImageView.setImageBitmap(it)
                                        cropImageView.E()
                                        cropImageView.invalidate()
                                        // 清空点位，下次更新用默认点位
                                        localScanItemData.points = null
                                    }
                                }
                            }
                        }
                    }
                }
            }, idCropScanImageBack, idCropScanImageDone, idCropScanImageReset, idCropScanImageCrop)
            idCropScanImageLast.clickAlphaWithTriggerDuration(100L) {
                changeImage(ClickType.LAST)
            }
            idCropScanImageNext.clickAlphaWithTriggerDuration(100L) {
                changeImage(ClickType.NEXT)
            }
            // Shows the starting page without moving the index and without storing any corners
            // first.
            changeImage(ClickType.CURRENT)
        }
    }

    /**
     * Set while changeImage is loading. currentIndex has already moved by then, so copying the
     * view's corners during a load would write the previous image's points into the new item.
     */
    private var processing = false

    private fun changeImage(clickType: ClickType): Unit {
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                with(binding) {
                    val cropImageView = idCropScanImageView
                    when (clickType) {
                        ClickType.LAST -> {
                            // 切换图片前，更新当前图片设置的裁切点
                            if (!processing) {
                                applyCropPoints(cropImageView)
                            }
                            // The index is clamped: LAST at index 0 leaves it unchanged, but the
                            // current corners are still stored.
                            if (currentIndex > 0) {
                                currentIndex--
                            }
                        }
                        ClickType.NEXT -> {
                            // 切换图片前，更新当前图片设置的裁切点
                            if (!processing) {
                                applyCropPoints(cropImageView)
                            }
                            // Likewise, NEXT on the last item keeps the index but still stores the
                            // corners.
                            if (currentIndex < selectedItems.size - 1) {
                                currentIndex++
                            }
                        }
                        else -> {
                        }
                    }
                    // Only an empty list or an out-of-range start position reaches this return;
                    // the finally block still clears processing.
                    if (currentIndex !in selectedItems.indices) return@launch
                    processing = true
                    AnimationUtils.setVisibleAnimated(idCropScanProgress, true)
                    // The view stays hidden until a bitmap arrives. If updateScanFile returns
                    // null, the view remains invisible and the count and buttons are still
                    // updated.
                    idCropScanImageView.visibility = View.INVISIBLE
                    val newImage: Bitmap?
                    val localScanItemData = selectedItems.getOrNull(currentIndex)
                    newImage = ScanFileUtils.updateScanFile(this@ScanCropImageActivity, localScanItemData)
                    AnimationUtils.setVisibleAnimated(idCropScanProgress, false)
                    val localScanItem = selectedItems.getOrNull(currentIndex)
                    // Shows a one-based position: index 2 of 5 items displays "3/5".
                    idCropScanImageCount.text = "${currentIndex + 1}/${selectedItems.size}"
                    idCropScanImageView.apply {
                        newImage?.let { newBitmap ->
                            visibility = View.VISIBLE
                            setImageBitmap(newBitmap)
                            // 设置当前裁切点，没有用默认
                            localScanItem?.points?.let {
                                setCropPoints(it)
                            } ?: E()
                            invalidate()
                        }
                    }
                    // With a single item, both Last and Next end up disabled at half alpha.
                    if (currentIndex == 0) {
                        idCropScanImageLast.isEnabled = false
                        idCropScanImageLast.alpha = 0.5f
                    } else {
                        idCropScanImageLast.isEnabled = true
                        idCropScanImageLast.alpha = 1.0f
                    }
                    if (currentIndex == selectedItems.size - 1) {
                        idCropScanImageNext.isEnabled = false
                        idCropScanImageNext.alpha = 0.5f
                    } else {
                        idCropScanImageNext.isEnabled = true
                        idCropScanImageNext.alpha = 1.0f
                    }
                }
            } finally {
                processing = false
            }
        }
    }

    /**
     * Stores the current page's corners first, unless a load is in progress, so the last edits are
     * included in the saved items.
     */
    private fun saveProject() {
        if (!processing) {
            applyCropPoints(binding.idCropScanImageView)
        }
        if (isEditMode) {
            // If no project has this id, nothing is stored. The refresh event is still posted and
            // the screen still closes.
            LocalScanData.onFind(projectId)?.also {
                it.setPicitems(selectedItems)
                LocalScanData.onSaveOrUpdate(it)
                // Sends the page the user was on, so the listener can return to it.
                EventBusHelper.post("scan_back_scan_review", currentIndex)
            }
        } else {
            val scanData = LocalScanData()
            val currentTime = System.currentTimeMillis()
            scanData.createtime = currentTime
            // The name is built from the creation time; a time of 1700000000000 gives
            // "scan1700000000000".
            scanData.projectname = "scan$currentTime"
            scanData.setPicitems(selectedItems)
            scanData.export = "Batch"
            scanData.rotate = "Single"
            scanData.pagesize = "A4"
            LocalScanData.onSaveOrUpdate(scanData)
            // The id is read from scanData after onSaveOrUpdate, and then passed to the project
            // screen.
            projectId = scanData.id
            // 这里主要处理首次创建项目的保存，因此直接进入详情页
            ScanProjectActivity.launch(this, projectId)
        }
        // Posted in both modes, after the project screen has been launched in the new-project
        // case.
        EventBusHelper.post("scan_list_refresh", "scan_list_refresh_add")
        this@ScanCropImageActivity.finish()
    }

    /**
     * Null or empty corners from the view leave the item's stored points as they were. The item is
     * chosen by currentIndex at the moment of the call.
     */
    private fun applyCropPoints(cropImageView: CropImageView) {
        // 切换图片前，更新当前图片设置的裁切点
        selectedItems.getOrNull(currentIndex)?.also {
            it.setPoints(cropImageView.cropPoints?.takeIf { it.isNotEmpty() } ?: return@also)
        }
    }
}
