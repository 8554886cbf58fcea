/*
 * Shows a bottom sheet that cannot be cancelled and starts voice recording as soon as the dialog
 * is set up. One button pauses or resumes the recording and another finishes it, and the outcome
 * is reported when the view is destroyed. RecorderManager drives the display through a listener
 * that supplies a sound level and a timestamp. The elapsed-time text subtracts the time spent
 * paused, which is tracked in pauseTime, resumeTime and pauseQueue. The screen stays on from
 * setupDialog until onDestroyView, where recording stops and the callback receives whether Done
 * was tapped, along with the file path.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.res.Configuration
import android.os.Build
import android.view.LayoutInflater
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.FragmentVoiceRecordBinding
import com.veldarel.pdfreaderpro.screenui.widget.CommonBottomSheetFragment
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickWithTrigger
import com.veldarel.pdfreaderpro.utils.threadpools.runOnMain
import com.veldarel.pdfreaderpro.utils.voice.RecorderManager
import com.veldarel.pdfreaderpro.utils.ScreenUtils
import unnamed.addPop
import unnamed.formatDuration

/**
 * Voice recording dialog to display voice recording view
 *
 * @param callback The result of voice recording callback
 */
class VoiceRecordingFragment(private val callback: ((isRecord: Boolean, path: String) -> Unit)? = null) :
    CommonBottomSheetFragment(false) {
    /**
     * Assigned in setupDialog, and every other method reads it, so none of them may run before
     * that.
     */
    private lateinit var binding: FragmentVoiceRecordBinding

    /**
     * Mirrors the recorder state shown on the button; the listener updates the level and the
     * elapsed text only while this is true.
     */
    private var isRecord = false
    /**
     * Becomes true only when Done is tapped, and is passed to the callback as its first argument.
     */
    private var confirm = false
    /**
     * Wall-clock milliseconds: pauseTime is set at each pause, and resumeTime is refreshed by the
     * listener on every tick while paused, so it holds roughly the moment recording resumed.
     */
    private var pauseTime = 0L
    private var resumeTime = 0L

    private var playTime = 0L
    /**
     * Total paused milliseconds. For example, pausing at 5000 with the last paused tick at 8000
     * adds 3000 on resume, so at time 10000 the text shows 10000 - 3000 = 7000.
     */
    private var pauseQueue = 0L

    /**
     * Display current pronunciation recording status
     *
     * @param isRecord Whether recording
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun applyRecordingState(isRecord: Boolean) {
        this.isRecord = isRecord
        if (isRecord) {
            binding.idVoiceRecordingIvState.setImageResource(R.drawable.recoder_pause)
            // On the first call from startRecord both times are 0, so nothing is added.
            pauseQueue += resumeTime - pauseTime
        } else {
            binding.idVoiceRecordingIvState.setImageResource(R.drawable.recoder_play)
            pauseTime = System.currentTimeMillis()
        }
    }

    /**
     * Display the volume that has changed.
     *
     * @param soundSize A percentage value representing the size of the current sound energy
     */
    private fun applySoundSize(soundSize: Int) {
        binding.recordingView.setSoundSize(soundSize)
    }

    /**
     * Start voice recording
     */
    @RequiresApi(Build.VERSION_CODES.N)
    private fun startRecord() {
        val startMillionSeconds = System.currentTimeMillis()
        applyRecordingState(true)
        RecorderManager.startRecording()
        // Elapsed time is measured from the local start stamp taken above, not from any start time
        // kept by the recorder.
        RecorderManager.setRecordingListener { level, time ->
            //UI update， The acquired sound is a percentage
            if (isRecord) {
                applySoundSize(level)
            }
            runOnMain(lifecycleScope) {
                playTime = time - startMillionSeconds
                // playTime is the raw span since start, including pauses; the pause total is
                // subtracted only after a paused tick has set resumeTime.
                if (isRecord) {
                    // Calculate current time
                    binding.statusText.text =
                        formatDuration(playTime - if (resumeTime > 0) pauseQueue else 0)
                } else {
                    resumeTime = System.currentTimeMillis()
                }
            }
        }
    }

    /**
     * Listen to device screen orientation changes
     *
     * @param newConfig The screen configuration info
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        binding.recordingView.requestLayout()
    }

    /**
     * Stop audio recording once the view is destroyed
     */
    override fun onDestroyView() {
        // Stopping first means the file is finished before its path is read; a missing file is
        // reported as an empty string.
        RecorderManager.stopRecording()
        callback?.invoke(confirm, RecorderManager.getRecordFile()?.canonicalPath ?: "")
        // Undoes the keep-screen-on set in setupDialog.
        activity?.let { ScreenUtils.keepScreenOn(it, false) }
        super.onDestroyView()
    }

    @RequiresApi(Build.VERSION_CODES.N)
    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, R.style.BottomSheetDialogView)
        binding = FragmentVoiceRecordBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        bindContentView(binding.root)
        activity?.let { ScreenUtils.keepScreenOn(it, true) }
        // Back presses and outside taps do not close the sheet, so leaving normally goes through
        // Done.
        setCancelable(false)

        binding.idVoiceRecordingIvState.addPop(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        context?.setViewsClickWithTrigger({
            when (it) {
                binding.idVoiceRecordingIvState -> {
                    // The state is flipped first, so setRecording receives the new value.
                    applyRecordingState(!isRecord)
                    RecorderManager.setRecording(isRecord)
                }

                binding.idVoiceRecordingSbDone -> {
                    confirm = true
                    dismissAllowingStateLoss()
                }

                else -> {}
            }
        }, binding.idVoiceRecordingIvState, binding.idVoiceRecordingSbDone)
        // Recording begins only after the views and click handlers are in place.
        startRecord()
    }

}
