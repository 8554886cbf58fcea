/*
 * Shows five reader-mode buttons, keeps one of them highlighted and reports the user's pick to an
 * IReaderModeCallback. Both the click handler in init and the restore in onAttachedToWindow go
 * through applyReaderMode. That method stores the current mode and highlights the matching button.
 * Only clicks notify the callback, and they always pass false as the second argument; the restore
 * on attach is silent. Detaching drops the callback, so setiReaderModeCallback has to be called
 * again after each attach.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldarel.pdfreaderpro.databinding.LayoutNewReaderModeBinding
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.screenui.reader.inter.IReaderModeCallback
import com.veldarel.pdfreaderpro.screenui.reader.inter.IReaderModeCallback.ReaderMode
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.reward.PayStyle
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy
import unnamed.AppConfig
import unnamed.ButtonTags
import unnamed.ThemeUtils

class ReaderModeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by viewGroupBindingLazy(LayoutNewReaderModeBinding::inflate)
    private var readerModeCallback: IReaderModeCallback? = null
    /**
     * The last mode passed to applyReaderMode. It stays null until the first attach or click, so
     * the first pick of any mode counts as a change.
     */
    private var readerMode: IReaderModeCallback.ReaderMode? = null

    /**
     * Called on each ACTION_DOWN that reaches this view or any of its children, before the child
     * handles it; see onInterceptTouchEvent.
     */
    var touchCallback: (() -> Unit)? = null

    init {
        binding.run {

            // One block handles all five buttons. The clicked view arrives as it and is matched by
            // identity against the binding views.
            setViewsClickAlphaWithTrigger(context = context, block = {
                when (it) {
                    modeFirst -> {
                        // Day, Night, Yellow and Green are skipped when already current, so
                        // tapping the highlighted button neither redraws nor notifies.
                        if (readerMode != IReaderModeCallback.ReaderMode.Day) {
                            applyReaderMode(IReaderModeCallback.ReaderMode.Day)
                            readerModeCallback?.onReaderModeChanged(ReaderMode.Day, false)
                        }
                    }

                    modeSecond -> {
                        if (readerMode != IReaderModeCallback.ReaderMode.Night) {
                            applyReaderMode(IReaderModeCallback.ReaderMode.Night)
                            readerModeCallback?.onReaderModeChanged(ReaderMode.Night, false)
                        }
                    }

                    modeThird -> {
                        if (readerMode != IReaderModeCallback.ReaderMode.Yellow) {
                            applyReaderMode(IReaderModeCallback.ReaderMode.Yellow)
                            readerModeCallback?.onReaderModeChanged(ReaderMode.Yellow, false)
                        }
                    }

                    modeFourth -> {
                        if (readerMode != IReaderModeCallback.ReaderMode.Green) {
                            applyReaderMode(IReaderModeCallback.ReaderMode.Green)
                            readerModeCallback?.onReaderModeChanged(ReaderMode.Green, false)
                        }
                    }

                    // Set has no such check. Every tap re-highlights, notifies the callback and
                    // logs the sidebarThemes event, even when Set is already current.
                    modeFifth -> {
                        applyReaderMode(IReaderModeCallback.ReaderMode.Set)
                        readerModeCallback?.onReaderModeChanged(ReaderMode.Set, false)
                        FirebaseEventUtils.getLazyInstance()
                            .logEventFromArray(ButtonTags.sidebarThemes)
                    }
                }


            }, modeFirst, modeSecond, modeThird, modeFourth, modeFifth)
        }
    }

    private fun applyReaderMode(mode: IReaderModeCallback.ReaderMode) {
        // Stored before any view work, so the change checks in the click block compare against the
        // new mode.
        readerMode = mode
        val color =
            if (context != null) ThemeUtils.getThemeColor(context) else AppConfig.defaultColor

        binding.run {
            // Each handled mode calls setSelected with the theme color on one button and
            // clearSelection on the other four. For example, Yellow selects modeThird and clears
            // modeFirst, modeSecond, modeFourth and modeFifth. Any other ReaderMode value only
            // updates readerMode and leaves the buttons as they were.
            when (mode) {
                IReaderModeCallback.ReaderMode.Day -> {
                    modeFirst.setSelected(color)
                    modeSecond.clearSelection()
                    modeThird.clearSelection()
                    modeFourth.clearSelection()
                    modeFifth.clearSelection()
                }

                IReaderModeCallback.ReaderMode.Night -> {
                    modeFirst.clearSelection()
                    modeSecond.setSelected(color)
                    modeThird.clearSelection()
                    modeFourth.clearSelection()
                    modeFifth.clearSelection()
                }

                IReaderModeCallback.ReaderMode.Yellow -> {
                    modeFirst.clearSelection()
                    modeSecond.clearSelection()
                    modeThird.setSelected(color)
                    modeFourth.clearSelection()
                    modeFifth.clearSelection()
                }

                IReaderModeCallback.ReaderMode.Green -> {
                    modeFirst.clearSelection()
                    modeSecond.clearSelection()
                    modeThird.clearSelection()
                    modeFourth.setSelected(color)
                    modeFifth.clearSelection()
                }

                IReaderModeCallback.ReaderMode.Set -> {
                    modeFirst.clearSelection()
                    modeSecond.clearSelection()
                    modeThird.clearSelection()
                    modeFourth.clearSelection()
                    modeFifth.setSelected(color)
                }

                else -> {}
            }

        }

    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // 更新选中状态
        if (SpUtils.getInstance().isPayStyleUnlocked(PayStyle.PageTheme)) {
            // The saved value is matched as a plain string. A value outside these five names
            // applies nothing, so readerMode and the highlights stay as they were before the
            // attach.
            when (ReaderPreferences.instance.readerMode) {
                "Yellow" -> {
                    applyReaderMode(ReaderMode.Yellow)
                }

                "Day" -> {
                    applyReaderMode(ReaderMode.Day)
                }

                "Set" -> {
                    applyReaderMode(ReaderMode.Set)
                }

                "Green" -> {
                    applyReaderMode(ReaderMode.Green)
                }

                "Night" -> {
                    applyReaderMode(ReaderMode.Night)
                }

            }

        } else {
            applyReaderMode(ReaderMode.Day) // 默认恢复
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Dropped on detach. A view reattached without a new setiReaderModeCallback call still
        // changes its highlight on click but tells no one.
        readerModeCallback = null
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            touchCallback?.invoke()
        }

        // The super result is returned unchanged, so the touch is only observed and still reaches
        // the children.
        return super.onInterceptTouchEvent(ev)
    }

    fun setiReaderModeCallback(callback: IReaderModeCallback?) {
        readerModeCallback = callback
    }
}
