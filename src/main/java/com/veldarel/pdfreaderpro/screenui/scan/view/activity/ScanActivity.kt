/*
 * Camera-and-gallery capture screen that collects page images into an in-memory list and hands
 * that list to the crop screen. The companion starters first ask for camera permission. The edit
 * variant also preloads a project's saved items through LocalScanItemData.onQueryAll. Shots from
 * the CameraView listener and images picked in Matisse (returned in onActivityResult) are both
 * appended to scannedItems through createItem, so sort values follow arrival order, and tvCount
 * shows the list size. The done button passes the list to ScanCropImageActivity and finishes,
 * while the listener draws a focus marker and turns the controls to match device orientation.
 */
package com.veldarel.pdfreaderpro.screenui.scan.view.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import android.animation.ObjectAnimator
import com.bririzo.core.utils.TFileUtils
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.PermissionActivity
import com.veldarel.pdfreaderpro.databinding.ActivityScanBinding
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanItemData
import com.veldarel.pdfreaderpro.utils.AppStorage
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.ImageLoaderEngine
import unnamed.ToastUtils
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickWithTrigger
import unnamed.setVisible
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ScanActivity : BaseBindingActivity<ActivityScanBinding>(ActivityScanBinding::inflate) {

    companion object {
        fun start(activity: PermissionActivity) {
            // The screen opens only when permission is granted; a denial leaves the caller where
            // it is with no further action.
            activity.checkAndRequestPermissions({ granted ->
                if (granted) {
                    val intent = Intent(activity, ScanActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
            }, R.string.storage_permission_desc, Manifest.permission.CAMERA)
        }

        fun startForProject(activity: PermissionActivity, projectId: Long) {
            activity.checkAndRequestPermissions({ granted ->
                if (granted) {
                    val intent = Intent(activity, ScanActivity::class.java)
                    // onCreate reads both extras back with these same key strings, so the keys
                    // must match there.
                    intent.putExtra("scan_crop_edit", true)
                    intent.putExtra("scan_crop_project_id", projectId)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    activity.startActivity(intent)
                }
            }, R.string.storage_permission_desc, Manifest.permission.CAMERA)
        }
    }

    /**
     * Request code handed to Matisse forResult for the gallery pick.
     */
    private val requestCode = 4098

    /**
     * Shared by the camera callback, the gallery result and the done button; list order decides
     * each item's sort value.
     */
    private val scannedItems = mutableListOf<LocalScanItemData>()

    private var cropEdit: Boolean = false

    /**
     * Keeps -1 unless the activity was opened through startForProject.
     */
    private var projectId: Long = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        cropEdit = intent.getBooleanExtra("scan_crop_edit", cropEdit)
        if (cropEdit) {
            projectId = intent.getLongExtra("scan_crop_project_id", projectId)
            // Saved items are loaded first so new captures continue their numbering: with 3 loaded
            // items, the next createItem call gets sort 3.
            val imageDataList = LocalScanItemData.onQueryAll(projectId)
            scannedItems.addAll(imageDataList)
        }

        binding.apply {

            // With an empty list, tvCount keeps the text it has in the layout.
            if (scannedItems.isNotEmpty()) {
                tvCount.text = scannedItems.size.toString()
            }

            // Binding the camera to this lifecycle lets the view open and close along with the
            // activity.
            camera.setLifecycleOwner(this@ScanActivity)
            camera.addCameraListener(cameraListener)

            val viewsTmp = arrayOf<View>(idScanGridSwitch, idScanPhoto, idScanGallery, idScanDone)
            // One handler serves all four views and branches on which view was tapped.
            setViewsClickWithTrigger(this@ScanActivity, { v: View ->
                when (v) {
                    idScanGridSwitch -> {
                        // The grid switches between VISIBLE and GONE, and its icon changes to
                        // match; a grid that is INVISIBLE is left as it is.
                        when (idScanGrid.visibility.toInt()) {
                            View.VISIBLE -> {
                                idScanGridSwitch.setImageResource(R.drawable.ic_setting_n)
                                idScanGrid.setVisible(false)
                            }
                            View.INVISIBLE -> {
                            }
                            View.GONE -> {
                                idScanGridSwitch.setImageResource(R.drawable.ic_setting_s)
                                idScanGrid.setVisible(true)
                            }
                        }
                    }
                    idScanGallery -> {
                        // Up to 99 JPEG, PNG or BMP images can be picked; the selection comes back
                        // through onActivityResult.
                        Matisse.from(this@ScanActivity)
                            .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.BMP))
                            .countable(true)
                            .capture(true)
                            .maxSelectable(99)
                            .restrictOrientation(-1)
                            .thumbnailScale(0.8f)
                            .theme(R.string.context_menu_edit_bold)
                            .imageEngine(ImageLoaderEngine())
                            .forResult(requestCode)
                    }
                    idScanPhoto -> {
                        // Taps are ignored while the camera is closed or a capture is still
                        // running; the shot arrives in onPictureTaken.
                        if (camera.isOpened() && !camera.isTakingPicture()) camera.takePicture()
                    }
                    idScanDone -> {
                        // With nothing captured, done just closes the screen.
                        if (scannedItems.isEmpty()) {
                            finish()
                            return@setViewsClickWithTrigger
                        }
                        if (cropEdit) {
                            ScanCropImageActivity.launchEdit(
                                this@ScanActivity,
                                projectId,
                                scannedItems,
                                0
                            )
                        } else
                            ScanCropImageActivity.launch(this@ScanActivity, scannedItems)
                        // Finishing after the launch keeps this screen from showing again when the
                        // crop screen is closed.
                        finish()
                    }
                }
            }, *viewsTmp)
        }
    }


    @Suppress("OVERRIDE_DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && data != null) {
            // The progress dialog and the count are handled on Main, while URI-to-path resolution
            // and file checks run on IO.
            lifecycleScope.launch(Dispatchers.Main) {
                try {
                    this@ScanActivity.showProgress(isCancelable = false, isCanceledOnTouchOutside = false)
                    withContext(Dispatchers.IO) {
                        val result = Matisse.obtainResult(data)
                        // A URI that resolves to an empty path or to a missing file is skipped
                        // without any message.
                        result?.forEach {
                            val filePath = TFileUtils.toPath(this@ScanActivity, it)
                            if (!TextUtils.isEmpty(filePath)) {
                                val file = File(filePath)
                                if (file.exists()) scannedItems += createItem(file)
                            }
                        }
                    }
                } finally {
                    this@ScanActivity.stopProgress()
                    binding.tvCount.text = scannedItems.size.toString()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Portrait is set again on each resume; orientation changes turn the individual controls
        // instead of the whole layout.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * The focus marker works through lastPoint and two runnables posted on viewFocus's message
     * queue.
     */
    private val cameraListener = object : CameraListener() {

        private val clearFocusRunnable = Runnable { clearFocusBackground() }

        // onAutoFocusStart writes this value, and showFocusRunnable reads it when it runs.
        private var lastPoint: PointF? = null

        private fun updateFocusPosition() {

            binding.apply {
                val focusView = viewFocus
                val p = lastPoint ?: return
                runCatching {
                    // Only points strictly inside the camera view move the marker, so a point at x
                    // 0 is ignored; runCatching discards any exception.
                    if (p.x > 0 && p.x < camera.width && p.y > 0 && p.y < camera.height) {
                        // Centers the marker on the point: for x 300 and a marker width of 80, its
                        // left edge is at 260.
                        val focusViewX = p.x - focusView.width / 2
                        val focusViewY = p.y - focusView.height / 2
                        focusView.setBackgroundResource(R.drawable.applovin_ic_mediation_mytarget)
                        focusView.x = focusViewX
                        focusView.y = focusViewY
                    }
                }
            }
        }

        private val showFocusRunnable = Runnable { updateFocusPosition() }

        private fun clearFocusBackground() {
            binding.apply {
                viewFocus.setBackgroundColor(Color.TRANSPARENT)
            }
        }

        // Shows a toast and closes the screen one second later.
        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
            lifecycleScope.launch(Dispatchers.Main) {
                ToastUtils.show(applicationContext, "Camera error!")
                delay(1000)
                finish()
            }
        }

        override fun onAutoFocusEnd(focusMarkerDisplayed: Boolean, point: PointF) {
            super.onAutoFocusEnd(focusMarkerDisplayed, point)
            binding.viewFocus.apply {
                // Drops a show that is still pending, so a late start drawable cannot replace the
                // result drawable.
                this.removeCallbacks(showFocusRunnable)
                val drawableId = if (focusMarkerDisplayed) {
                    R.drawable.live_linear_grid_marker_focused
                } else {
                    R.drawable.live_linear_grid_marker_err_focused
                }
                this.setBackgroundResource(drawableId)
                // The success or failure marker is cleared after 500 ms.
                this.postDelayed(clearFocusRunnable, 500L)
            }
        }

        override fun onAutoFocusStart(point: PointF) {
            super.onAutoFocusStart(point)
            binding.viewFocus.apply {
                // Cancels the clear left by the previous focus, so it cannot blank the new marker.
                this.removeCallbacks(clearFocusRunnable)
                lastPoint = point
                this.post(showFocusRunnable)
            }
        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            try {
                // The name carries the capture time in milliseconds.
                val fileName = "proscan_" + System.currentTimeMillis() + ".jpg"
                val imgFile = File(AppStorage.getInstance().preferredScannedFiles, fileName)

                if (!imgFile.exists()) {
                    FileUtilsExtension.createFileOrDirectory(imgFile, true)
                }

                // The callback receives null when writing fails, and that case only shows a toast.
                result.toFile(imgFile) { file ->
                    if (file != null) {
                        lifecycleScope.launch(Dispatchers.Main) {
                            try {
                                scannedItems += createItem(file)
                                binding.tvCount.text = scannedItems.size.toString()
                            } finally {
                                // Cancels this coroutine's own job once the item is added; no
                                // further work follows in it.
                                cancel()
                            }
                        }
                    }
                    if (file == null) ToastUtils.show(applicationContext, "Camera take picture error!")
                }
            } catch (e: Exception) {
                ToastUtils.show(applicationContext, e.message.toString())
            }
        }

        override fun onOrientationChanged(element: Int) {
            super.onOrientationChanged(element)

            if (!binding.camera.isOpened()) return

            var tmpRotation = element

            // Maps device degrees to view rotation: 90 becomes -90, 270 becomes 90, and 0 or 180
            // stay as they are.
            if (tmpRotation == 90) {
                tmpRotation = -90
            }

            if (tmpRotation == 270) {
                tmpRotation = 90
            }

            lifecycleScope.launch(Dispatchers.Main) {
                binding.apply {
                    rotateView(idScanPhoto, tmpRotation)
                    rotateView(tvCount, tmpRotation)
                    rotateView(idScanGallery, tmpRotation)
                    rotateView(idScanDone, tmpRotation)
                    rotateView(viewFocus, tmpRotation)
                }
            }
        }
    }

    /**
     * The sort value is the list size before the new item is added, which makes it the item's
     * zero-based position.
     */
    private fun createItem(file: File): LocalScanItemData {
        val item = LocalScanItemData()
        item.setPicname(file.name)
        item.setAbsolutepath(file.canonicalPath)
        item.setSort(scannedItems.size)
        return item
    }

    private fun rotateView(view: View, rotation: Int) {
        // The animation runs for 300 ms from the view's current angle to the given absolute angle.
        ObjectAnimator.ofFloat(view, "rotation", rotation.toFloat())
            .setDuration(300L)
            .start()
    }
}
