/*
 * Captures one photo with CameraView, saves it to a path passed in the intent, previews it and
 * returns a result to the caller. onOpenCamera asks for the camera permission and starts the
 * activity with the path as an extra. onCreate reads that path, binds the camera to the lifecycle
 * and attaches the listener. The shutter calls takePicture, and onPictureTaken writes the file.
 * handlePictureFile then shows the preview and switches to review mode, where the user can retake
 * or finish with RESULT_OK. The screen is locked to portrait, so the listener rotates the controls
 * as the device turns.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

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
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.PictureResult
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.databinding.ActivityTakePictureBinding
import com.veldarel.pdfreaderpro.utils.coil.CoilLoadUtil
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import unnamed.ToastUtils
import unnamed.setVisible as changeVisibility

class TakePictureActivity :
    BaseBindingActivity<ActivityTakePictureBinding>(ActivityTakePictureBinding::inflate) {

    /**
     * Assigned in onCreate before the listener is attached, so onPictureTaken can read it.
     */
    private lateinit var takeFilePath: String

    companion object {
        /**
         * The activity launches only if the permission is granted and filePath is non-empty;
         * otherwise nothing starts and the caller gets no result for request.
         */
        fun onOpenCamera(activity: BaseActivity, filePath: String?, request: Int) {
            activity.requestPermissions({ grantedPermission ->
                if (grantedPermission && !TextUtils.isEmpty(filePath)) {
                    val intent = Intent(activity, TakePictureActivity::class.java)
                    intent.putExtra("camera_picture_path", filePath)
                    activity.startActivityForResult(intent, request)
                }
            }, R.string.permission_camera_photo, Manifest.permission.CAMERA)
        }
    }

    /**
     * true shows camera mode (shutter, preview, focus indicator); false shows review mode (photo,
     * done, close). Each of these views is visible in only one mode.
     */
    private fun setScanMode(useCamera: Boolean) {
        binding.run {
            idPhoto.changeVisibility(!useCamera)
            idScanDone.changeVisibility(!useCamera)
            idClose.changeVisibility(!useCamera)
            btnShutter.changeVisibility(useCamera)
            camera.changeVisibility(useCamera)
            focus.changeVisibility(useCamera)
        }
    }

    private fun getCameraListener(): CameraListener = object : CameraListener() {

        // Saved by onAutoFocusStart and read later by showFocusRunnable, which positions the
        // indicator there.
        private var lastPoint: PointF? = null

        private val showFocusRunnable = Runnable { showFocusView(this@TakePictureActivity) }

        private val hideFocusRunnable = Runnable { hideFocusView(this@TakePictureActivity) }

        private fun hideFocusView(activity: TakePictureActivity) {
            activity.binding.focus.setBackgroundColor(Color.TRANSPARENT)
        }

        // Cancels a show that has not run yet and swaps in the success or failure drawable. The
        // background is cleared 500 ms later.
        override fun onAutoFocusEnd(successful: Boolean, point: PointF) {
            super.onAutoFocusEnd(successful, point)
            binding.focus.run {
                removeCallbacks(showFocusRunnable)
                setBackgroundResource(if (successful) R.drawable.ic_focus_success
                else R.drawable.ic_focus_failed)
                postDelayed(hideFocusRunnable, 500)
            }
        }

        override fun onAutoFocusStart(point: PointF) {
            super.onAutoFocusStart(point)
            // Stops a hide that an earlier focus pass scheduled from clearing this new indicator.
            binding.focus.removeCallbacks(hideFocusRunnable)
            lastPoint = point
            binding.focus.post(showFocusRunnable)
        }

        // Centers the focus indicator on the last focus point if it lies inside the camera view
        private fun showFocusView(activity: TakePictureActivity) {
            try {
                activity.binding.run {
                    val focusView = focus
                    val point = lastPoint ?: return@run
                    // Points on or past the camera view's edges are skipped, so the indicator
                    // keeps its old place and background.
                    if (point.x <= 0 || point.x >= camera.width || point.y <= 0 || point.y >= camera.height) {
                        return@run
                    }
                    // width / 2 is integer division. For a focus view 81 wide and point.x 300,
                    // left is 300 - 40 = 260.
                    val left: Float = point.x - focusView.width / 2
                    val top: Float = point.y - focusView.height / 2
                    focusView.setBackgroundResource(R.drawable.ic_focus)
                    focusView.x = left
                    focusView.y = top
                }
            } catch (ignored: Throwable) {
            }
        }

        private fun handlePictureFile(activity: TakePictureActivity, fileSource: File?) {
            if (fileSource != null) {
                // Shows the saved file in idPhoto.
                CoilLoadUtil.loadRotatedFile(
                    fileSource.canonicalPath,
                    activity.binding.idPhoto,
                    1
                )
                // Review mode is entered only when a file was written, so idScanDone can only be
                // reached after a successful capture.
                activity.setScanMode(false)
            } else {
                // A null file leaves the activity in camera mode so the user can shoot again.
                ToastUtils.showShortText(ProApplication.context, "Camera take picture error!")
            }
        }

        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
            // Shows the toast, then waits one second so it can be read, and closes without calling
            // setResult.
            lifecycleScope.async(Dispatchers.Main) {
                ToastUtils.showShortText(ProApplication.context, "Camera error!")
                delay(1000)
                finish()
            }
        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            val activity = this@TakePictureActivity
            try {
                // Writes the picture to the intent's path and gets the File, or null, in the
                // callback. Exceptions thrown by this call are shown as a toast.
                result.toFile(File(activity.takeFilePath)) { handlePictureFile(activity, it) }
            } catch (e: Throwable) {
                ToastUtils.showShortText(ProApplication.context, e.message.toString())
            }
        }

        override fun onOrientationChanged(orientation: Int) {
            super.onOrientationChanged(orientation)

            // Orientation events are ignored until the camera is open.
            if (!binding.camera.isOpened()) return

            // Maps the device orientation to the rotation applied to the controls
            var rotation = orientation
            // For example, 90 becomes -90 and 270 becomes 90, while 0 and 180 pass through
            // unchanged.
            when (orientation) {
                90 -> rotation = -90
                270 -> rotation = 90
            }
            // All four controls turn by the same angle, and the animations run on the main thread.
            lifecycleScope.async(Dispatchers.Main) {
                binding.btnShutter.animateRotation(rotation)
                binding.idScanDone.animateRotation(rotation)
                binding.idClose.animateRotation(rotation)
                binding.idPhoto.animateRotation(rotation)
            }
        }
    }

    private fun View.animateRotation(rotation: Int) {
        // Animates toward an absolute angle rather than adding to it, so repeated events for the
        // same orientation do not build up.
        ObjectAnimator.ofFloat(this, "rotation", rotation.toFloat()).setDuration(300).start()
    }

    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Set again on each resume; the controls turn instead of the layout.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty string, so the activity closes before the camera is
        // bound.
        takeFilePath = intent?.getStringExtra("camera_picture_path") ?: ""
        if (TextUtils.isEmpty(takeFilePath)) {
            finish()
            return
        }
        // The camera then opens and closes with this activity's lifecycle.
        binding.camera.setLifecycleOwner(this)
        binding.camera.addCameraListener(getCameraListener())
        setViewsClickAlphaWithTrigger(
            this, block = { v ->
                when (v) {
                    binding.btnShutter -> {
                        // Ignores taps while the camera is closed or a capture is still running,
                        // so rapid taps start only one capture.
                        if (binding.camera.isOpened() && !binding.camera.isTakingPicture())
                            binding.camera.takePicture()
                    }
                    binding.idScanDone -> {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    binding.idClose -> {
                        // Goes back to camera mode for a retake; the next capture writes to the
                        // same path.
                        setScanMode(true)
                    }
                }
            },
            binding.btnShutter,
            binding.idScanDone,
            binding.idClose
        )
    }
}
