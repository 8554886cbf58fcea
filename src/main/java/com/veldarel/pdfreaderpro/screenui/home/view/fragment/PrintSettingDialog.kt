/*
 * A dialog lets the user pick one of three print qualities and toggle a switch, then passes both
 * to a callback supplied by the caller when they confirm. The companion `show` builds the dialog,
 * sets the callback and the analytics flag, then shows it. Once the activity is created, a
 * main-thread coroutine sizes the window, marks the current quality, themes the switch and icons,
 * and wires the clicks. The chosen quality and the switch state live in fields that the click
 * handlers update and the positive button reads.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.fragment

import android.view.View
import android.view.WindowManager
import android.os.Build
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.PrintSettingDialogBinding
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.ButtonTags
import unnamed.DimensionUtils
import unnamed.ThemeUtils

class PrintSettingDialog :
    BaseDialogFragment<PrintSettingDialogBinding>(PrintSettingDialogBinding::inflate) {
    enum class PrintType { PRINT_SD, PRINT_HD, PRINT_FHD }

    /**
     * Only the positive button calls this, passing the chosen type and the switch state. When it
     * is null, confirming just dismisses the dialog.
     */
    var listener: ((PrintType, Boolean) -> Unit)? = null
    private var printType = PrintType.PRINT_SD
    /**
     * With these defaults, confirming without touching anything sends (PRINT_SD, true).
     */
    private var checked = true
    /**
     * Decides which tag the HD and FHD clicks log: true logs sidebarPrint and false logs
     * pdfToolsPrint. SD clicks log nothing.
     */
    var analyticsEnabled: Boolean = true

    init {
        setStyle(STYLE_NO_FRAME, R.style.fullscreen_dialog)
    }

    /**
     * All three icons are hidden first, so exactly one stays visible afterwards, even when the
     * previous choice was different. If the binding is null, nothing happens.
     */
    private fun selectPrintType(printType: PrintType) {
        binding?.apply {
            orientationIcon.isVisible = false
            duplexIcon.isVisible = false
            copiesIcon.isVisible = false
            when (printType) {
                PrintType.PRINT_SD -> {
                    orientationIcon.isVisible = true
                }
                PrintType.PRINT_HD -> {
                    duplexIcon.isVisible = true
                }
                PrintType.PRINT_FHD -> {
                    copiesIcon.isVisible = true
                }
            }
        }
    }

    override fun lifecycleActivityCreated() {
        binding?.apply {
            lifecycleScope.launch(Dispatchers.Main) {
                // The width is four fifths of the screen, so a 1080-pixel-wide screen gives an
                // 864-pixel dialog.
                dialog?.window?.let { window ->
                    val width = DimensionUtils.getScreenWidth(window.context) * 4 / 5
                    // The window is shown by now, so the size is handed back to it; its theme is
                    // not floating, so the height is set to wrap the content too.
                    window.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
                }
                // Restores the marker from the `printType` field rather than assuming SD.
                selectPrintType(printType)
                enableSwitch.apply {
                    // This is assigned before the change listener is attached, so the initial
                    // value does not run that listener.
                    isChecked = checked
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        ThemeUtils.applySwitchTheme(this, context)
                    }
                    // Each toggle stores the new state for the positive button and reapplies the
                    // switch theme.
                    setOnCheckedChangeListener { _, isChecked ->
                        checked = isChecked
                        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            ThemeUtils.applySwitchTheme(this, context)
                        }
                    }
                }
                context?.let {
                    ThemeUtils.applyIconTheme(
                        it,
                        orientationIcon,
                        duplexIcon,
                        copiesIcon
                    )
                }
                context?.setViewsClickWithTrigger<View>(
                    {
                        // Here `this` is the clicked view, compared by identity against the
                        // binding's views.
                        when (this) {
                            idPrintSettingSd -> {
                                printType = PrintType.PRINT_SD
                                selectPrintType(printType)
                            }
                            idPrintSettingHd -> {
                                printType = PrintType.PRINT_HD
                                selectPrintType(printType)
                                FirebaseEventUtils.lazyInstance.logEventFromArray(
                                    if (analyticsEnabled) ButtonTags.sidebarPrint else ButtonTags.pdfToolsPrint
                                )
                            }
                            idPrintSettingFhd -> {
                                printType = PrintType.PRINT_FHD
                                selectPrintType(printType)
                                FirebaseEventUtils.lazyInstance.logEventFromArray(
                                    if (analyticsEnabled) ButtonTags.sidebarPrint else ButtonTags.pdfToolsPrint
                                )
                            }
                            idPrintSettingPositive -> {
                                // The callback runs before the dismiss, while the dialog still
                                // exists.
                                listener?.invoke(printType, checked)
                                dismissSafely()
                            }
                            idPrintSettingNegative -> {
                                dismissSafely()
                            }
                        }
                    },
                    idPrintSettingSd,
                    idPrintSettingHd,
                    idPrintSettingFhd,
                    idPrintSettingPositive,
                    idPrintSettingNegative
                )
            }
        }
        super.lifecycleActivityCreated()
    }

    companion object {
        fun show(
            fm: FragmentManager,
            analyticsEnabled: Boolean,
            listen_: (PrintType, Boolean) -> Unit
        ) {
            PrintSettingDialog().apply {
                // Both are set before showing, so they are in place before any click can read
                // them.
                this.listener = listen_
                this.analyticsEnabled = analyticsEnabled
                this.showDialogFragment(fm, "PrintSettingDialog")
            }
        }
    }
}
