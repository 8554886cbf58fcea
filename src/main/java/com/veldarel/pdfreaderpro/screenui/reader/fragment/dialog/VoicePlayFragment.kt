/*
 * Bottom sheet that plays audio through VoicePlayService, switching between play and pause with
 * one state icon while a seek bar and an elapsed-time label follow the playback position. onCreate
 * requests a bind to the service, and setupDialog inflates the view and wires the play and close
 * buttons. A tap on play flips the state through updatePlayState and starts updateProgress, which
 * polls the media player until it stops playing. As the service's PlayListener, onCompletion
 * resets the icon, label and bar, and onDismiss destroys the player and cancels the polling job.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.ServiceConnection
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.veldarel.pdfreaderpro.databinding.FragmentVoicePlayBinding
import com.veldarel.pdfreaderpro.screenui.widget.CommonBottomSheetFragment
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickWithTrigger
import com.veldarel.pdfreaderpro.utils.threadpools.cancelIfActive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.LogHelper
import unnamed.TimeFormatUtils
import unnamed.VoicePlayService

class VoicePlayFragment : CommonBottomSheetFragment(), VoicePlayService.PlayListener {
    /**
     * Assigned in setupDialog; updatePlayState, onCompletion and the progress loop all write to
     * it.
     */
    private lateinit var binding: FragmentVoicePlayBinding
    /**
     * The setter is private, so only this class can replace the player.
     */
    var player: VoicePlayService? = null
        private set
    private var isServiceBound = false
    private var isPlaying = false
    private var serviceConnection: ServiceConnection? = null
    private var progressJob: Job? = null

    /**
     * Keeps the isPlaying field, the player and the state icon in step: true calls play and false
     * calls pause, and each state shows its own image resource.
     */
    private fun updatePlayState(newPlayingState: Boolean) {
        isPlaying = newPlayingState
        val startBtnResId = when (isPlaying) {
            true -> {
                player?.play()
                2131231539
            }

            false -> {
                player?.pause()
                2131231537
            }
        }
        binding.idVoicePlayIvState.setImageResource(startBtnResId)
    }


    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        // Passes a fixed style resource to the superclass instead of the incoming style.
        super.setupDialog(dialog, 2131951938)
        binding = FragmentVoicePlayBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        initBottomSheetView(binding.root)
        context?.let { ctx ->
            val itemClickListener = { v: View ->
                when (v) {
                    binding.idVoicePlayIvState -> {
                        // The toggle uses the player's reported state, not the isPlaying field;
                        // with no player it counts as stopped, so the new state is true.
                        updatePlayState(!(player?.isPlaying() ?: false))
                        // Polling starts after every tap; after a pause the loop condition is
                        // false at once, so the job ends right away.
                        updateProgress()
                    }

                    binding.idVoicePlayIvClose -> {
                        dismissAllowingStateLoss()
                    }
                }
            }
            ctx.setViewsClickWithTrigger(itemClickListener, binding.idVoicePlayIvState, binding.idVoicePlayIvClose,)
        }

    }

    private fun updateProgress() {
        // The loop runs on IO and switches to Main for view writes, repeating every 50 ms; at a
        // position of 1500 ms, both the bar and the label are set from 1500. runCatching absorbs
        // any exception, so the loop just ends.
        progressJob = GlobalScope.async(Dispatchers.IO) {
            runCatching {
                while (player?.getMediaPlayer()?.isPlaying == true) {
                    withContext(Dispatchers.Main) {
                        binding.progressSeekBar.progress = player?.getMediaPlayer()?.currentPosition ?: 0
                        binding.secondLabel.text =
                            TimeFormatUtils.formatDuration(player?.getMediaPlayer()?.currentPosition?.toLong() ?: 0L)
                    }
                    delay(50)
                }
            }
        }
    }

    /**
     * Called by the service when playback ends; it resets the state to paused and zeroes the label
     * and bar.
     */
    override fun onCompletion(mp: MediaPlayer) {
        updatePlayState(false)
        binding.secondLabel.text =
            TimeFormatUtils.formatDuration(0)
        binding.progressSeekBar.progress = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Not cancelable, so the sheet closes only through the close button or a code call.
        isCancelable = false
        // Binds only when not already bound; the result of the bind call is only logged.
        if (isServiceBound.not()) {
            val serviceIntent = Intent(context, VoicePlayService::class.java)
            if (context?.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE) == true) {
                LogHelper.tag(VoicePlayService::class.java.simpleName).d("BinderServiceSuccess")
            } else {
                LogHelper.tag(VoicePlayService::class.java.simpleName).d("BinderServiceFailed")
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Destroys the player and stops the polling job before the superclass finishes the
        // dismiss, so the loop stops updating the views.
        player?.onDestroy()
        progressJob?.cancelIfActive()
        super.onDismiss(dialog)
    }
}
