/*
 * Bottom-sheet dialog that edits the default ink annotation settings (opacity, stroke width, pen
 * kind, color and stroke effect) held in the shared AnnotDefaultConfig and ReaderPreferences
 * objects. setupDialog inflates the layout, wires a listener on each control and only then calls
 * initData, which pushes the stored defaults into the controls; because the listeners are already
 * attached, those programmatic updates can run the same handlers as user input. Each handler
 * writes the new value into AnnotDefaultConfig, records which property changed in defaultSetType,
 * redraws the SineCurveView preview and calls listener.applyDefaults with the flag given to
 * showDialog. Effect changes go to onInkEffect instead, and every dismissal is reported through
 * dismissCallback.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.fragment.app.FragmentManager
import com.briribex.kmpdfreader.proxy.attach.IInkDrawCallback
import com.veldarel.pdfreaderpro.databinding.MarkupSettingBottomFragmentBinding
import com.veldarel.pdfreaderpro.screenui.reader.bean.AnnotationColorData
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.screenui.reader.widget.SineCurveView
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.CustomizeColorBottomSheet
import com.veldarel.pdfreaderpro.screenui.widget.CommonBottomSheetFragment
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava
import unnamed.InkDrawCallbacks
import unnamed.SeekBarChangeAdapter
import unnamed.ThemeUtils

/**
 * Both callbacks are optional and every use of them is null-safe, so the sheet still edits the
 * shared defaults when neither is supplied.
 */
class InkSettingFragment(
    private val listener: InkDrawCallbacks? = null,
    private val dismissCallback: (() -> Unit)?=null
): CommonBottomSheetFragment(true) {

    /**
     * Assigned in setupDialog; initData and updatePenPopVisibility read it, so they must only run
     * after the dialog has been set up.
     */
    private lateinit var binding: MarkupSettingBottomFragmentBinding

  /**
   * Highest thickness progress, giving ten steps 0..9: normal pen widths 2..20 in steps of 2, and
   * marker widths 21..66 in steps of 5.
   */
  private val penSizeMax = 9

    private var selectedColor = ReaderPreferences.inkColors[0].color

    // passed to the listener whenever defaults are applied
    private var penStroke = true

    @SuppressLint("SetTextI18n")
    private fun initData(){
        // -- options --
        binding.apply {
            // opacity: 0~255
            val opacity = (AnnotDefaultConfig.inkColorData.alpha * (100.0 / 255) + 0.5f).toInt()
            // Alpha 0..255 is shown as a rounded percentage: alpha 128 gives 128 × 100/255 + 0.5 =
            // 50.7, truncated to 50. Setting the progress can fire the opacity listener, which
            // converts it back (50 → 128).
            opacitySeekBar.progress = opacity
            opacityLabel.text = "${opacity}%"

            // thickness

            val currPenWidth = AnnotDefaultConfig.defaultPenWidth

            // The stored width decides the pen kind: 1..20 is a normal pen, anything else a
            // marker. defaultDrawType is set before the progress so that the thickness listener,
            // if it fires, maps the progress back with the matching formula.
            if (currPenWidth in 1..20) {
                AnnotDefaultConfig.defaultDrawType = AnnotDefaultConfig.DrawType.NORMAL_PEN
                // Inverse of (progress + 1) * 2: width 8 gives progress 3.
                val progress = currPenWidth / 2 - 1
                thicknessSeekBar.progress = progress
            } else {
                AnnotDefaultConfig.defaultDrawType = AnnotDefaultConfig.DrawType.MARKER_PEN
                // Inverse of (progress + 1) * 5 + 16: width 36 gives (36 − 16) / 5 − 1 = 3, and
                // the smallest marker width 21 gives 0.
                val progress = (currPenWidth - 16) / 5 - 1
                thicknessSeekBar.progress = progress
            }

            // Set after the progress, so the stored width is what the label shows last, even if a
            // listener update wrote it first.
            thicknessLabel.text = currPenWidth.toString()

            // Must follow the defaultDrawType decision above, since both dividers depend on it.
            updatePenPopVisibility()

            // color selector
            colorSelector.setType(CustomizeColorBottomSheet.AnnotationType.ANNOTATION_INK)
            // Marks the palette entry that matches the current ink default.
            colorSelector.setSelectIndex(AnnotDefaultConfig.findColorIndex(
                CustomizeColorBottomSheet.AnnotationType.ANNOTATION_INK))

            // preview
            sineCurve.lineColor = AnnotDefaultConfig.inkColorData.color
            sineCurve.lineAlpha = AnnotDefaultConfig.inkColorData.alpha

            selectedColor = AnnotDefaultConfig.withAlpha(AnnotDefaultConfig.inkColorData.color, AnnotDefaultConfig.inkColorData.alpha)
        }
    }

    /**
     * Shows styleDivider for a normal pen and widthDivider for a marker, and hides both unless
     * defaultMarkerPenType is INK.
     */
    private fun updatePenPopVisibility() {
        binding.apply {
            styleDivider.visibility = if (AnnotDefaultConfig.defaultMarkerPenType == AnnotDefaultConfig.MarkerPenType.INK &&
                AnnotDefaultConfig.defaultDrawType == AnnotDefaultConfig.DrawType.NORMAL_PEN
            ) View.VISIBLE else View.GONE
            widthDivider.visibility = if (AnnotDefaultConfig.defaultMarkerPenType == AnnotDefaultConfig.MarkerPenType.INK &&
                AnnotDefaultConfig.defaultDrawType == AnnotDefaultConfig.DrawType.MARKER_PEN
            ) View.VISIBLE else View.GONE
        }
    }

    /**
     * Returns the flag last passed to showDialog, or true if showDialog was never called.
     */
    fun getPenStroke(): Boolean {
        return penStroke
    }

    /**
     * Stores the flag before showing, so every applyDefaults call made from this sheet's controls
     * passes it. The fragment tag is the class's simple name.
     */
    fun showDialog(fragmentManager: FragmentManager, penStroke: Boolean) {
        this.penStroke = penStroke
        showDialogFragment(
            fragmentManager,
            InkSettingFragment::class.java.simpleName
        )
    }
    
    /**
     * Closes the sheet on any configuration change instead of rebuilding it; the state-loss
     * variant lets the dismissal go through even after the instance state has been saved.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        dismissAllowingStateLoss()
    }

    /**
     * Runs on every dismissal, including the one triggered by a configuration change.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCallback?.invoke()
    }

    @SuppressLint("RestrictedApi", "SetTextI18n")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The binding is inflated here and set as the dialog's content directly, so the layout
        // exists before any control is wired below.
        binding = MarkupSettingBottomFragmentBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        setupRootView(binding.root)
        binding.apply {

            // sineCurve
            sineCurve.apply {
                // Keep the preview colors unchanged by force dark
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    isForceDarkAllowed = false
                }

                // The preview starts from the stored width, color and alpha; initData later sets
                // the color and alpha again from the same defaults.
                lineWidth = AnnotDefaultConfig.defaultPenWidth.toFloat()
                lineColor = AnnotDefaultConfig.inkColorData.color
                lineAlpha = AnnotDefaultConfig.inkColorData.alpha

                invalidate()
            }

            // color selector
            colorSelector.apply {
                setType(CustomizeColorBottomSheet.AnnotationType.ANNOTATION_INK)
                setFragmentManager(childFragmentManager)
                // A palette pick writes only the color to the default directly; the alpha goes
                // through the opacity seek bar. Setting its progress runs the opacity listener
                // when the percentage changes, and that listener stores the alpha and sets
                // SetType.Alpha. SetType.Color is assigned afterwards, so the final applyDefaults
                // reports a color change.
                setOnColorSelectCallback { colorData ->
                    binding.apply {
                        AnnotDefaultConfig.inkColorData.color = colorData.color
                        sineCurve.lineAlpha = colorData.alpha
                        sineCurve.lineColor = colorData.color
                        sineCurve.invalidate()
                        val opacity = (colorData.alpha * (100.0 / 255) + 0.5f).toInt()
                        opacitySeekBar.progress = opacity
                        opacityLabel.text = "${opacity}%"
                        AnnotDefaultConfig.defaultSetType = AnnotDefaultConfig.SetType.Color
                        listener?.applyDefaults(penStroke)
                    }
                }
            }

            // Opacity seekbar Settings
            opacitySeekBar.apply {
                // Progress is a percentage, which the listener converts to alpha.
                max = 100
                ThemeUtils.applySeekBarTheme(this, context)
                setOnSeekBarChangeListener(object :SeekBarChangeAdapter(){
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        super.onProgressChanged(seekBar, progress, fromUser)
                        opacityLabel.text = "${progress}%"
                        // Rounded inverse of the percentage: 50 gives 50 × 2.55 + 0.5 = 128, and
                        // 100 gives 255.
                        val alpha = (progress * 255.0 / 100 + 0.5f).toInt()
                        sineCurve.lineAlpha = alpha
                        sineCurve.invalidate()
                        // Keeps the palette selection in step with the new alpha of the current
                        // color.
                        colorSelector.setColorIndex(
                            AnnotationColorData(
                                AnnotDefaultConfig.inkColorData.color,
                                alpha
                            )
                        )
                        AnnotDefaultConfig.inkColorData.alpha = alpha

                        AnnotDefaultConfig.defaultSetType = AnnotDefaultConfig.SetType.Alpha
                        listener?.applyDefaults(penStroke)

                    }

                    // Persists only when a drag ends. The current ink color and alpha replace the
                    // entry at the selected palette index, changing ReaderPreferences.inkColors in
                    // place before the list is saved under inkKey.
                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        super.onStopTrackingTouch(seekBar)
                        SharedPreferencesSava.getInstance().saveList(key = ReaderPreferences.inkKey,
                            list = ReaderPreferences.inkColors.also {
                                it[AnnotDefaultConfig.findColorIndex(CustomizeColorBottomSheet.AnnotationType.ANNOTATION_INK)] = AnnotDefaultConfig.inkColorData
                            })
                        listener?.applyDefaults(penStroke)
                    }
                })
            }

            // Thickness seekbar settings
            thicknessSeekBar.apply {
                // Ten positions; the width in pixels depends on the pen kind chosen below.
                max = penSizeMax
                ThemeUtils.applySeekBarTheme(this, context)
                setOnSeekBarChangeListener(object :SeekBarChangeAdapter(){
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        super.onProgressChanged(seekBar, progress, fromUser)

                        // Example: progress 3 gives 8 for a normal pen and 36 for a marker.
                        val penSize = when (AnnotDefaultConfig.defaultDrawType ) {
                            AnnotDefaultConfig.DrawType.NORMAL_PEN -> {(progress + 1) * 2}
                            AnnotDefaultConfig.DrawType.MARKER_PEN -> {(progress + 1) * 5 + 16}
                        }

                        AnnotDefaultConfig.defaultSetType = AnnotDefaultConfig.SetType.PenSize
                        sineCurve.lineWidth = penSize.toFloat()
                        sineCurve.invalidate()
                        thicknessLabel.text = "${penSize}"
                        AnnotDefaultConfig.defaultPenWidth = penSize
                        listener?.applyDefaults(penStroke)
                    }

                })

            }

            // pen type: normal pen or marker pen
            context?.setViewsClickAlphaWithTrigger({ view ->
                var penSize = 1
                // Switching the pen kind keeps the slider position and maps it again: progress 3
                // becomes 8 with the normal pen or 36 with the marker.
                if (view == styleIcon) {
                    AnnotDefaultConfig.defaultSetType = AnnotDefaultConfig.SetType.PenSize
                    penSize = (thicknessSeekBar.progress + 1) * 2
                    AnnotDefaultConfig.defaultDrawType = AnnotDefaultConfig.DrawType.NORMAL_PEN
                } else if (view == widthIcon) {
                    AnnotDefaultConfig.defaultSetType = AnnotDefaultConfig.SetType.PenSize
                    penSize = (thicknessSeekBar.progress + 1) * 5 + 16
                    AnnotDefaultConfig.defaultDrawType = AnnotDefaultConfig.DrawType.MARKER_PEN
                }
                // The preview and label always follow the new kind, but the stored width changes
                // only when defaultMarkerPenType is INK.
                sineCurve.lineWidth = penSize.toFloat()
                sineCurve.invalidate()
                updatePenPopVisibility()
                thicknessLabel.text = "${penSize}"
                if(AnnotDefaultConfig.defaultMarkerPenType == AnnotDefaultConfig.MarkerPenType.INK){
                    AnnotDefaultConfig.defaultPenWidth = penSize
                }
                listener?.applyDefaults(penStroke)
            }, styleIcon, widthIcon)




            // Drawing effect option
            highlightSwitch.apply {
                // The switch theme is applied again on each toggle. The checked state picks both
                // the preview style and the effect sent to onInkEffect.
                setOnCheckedChangeListener { _, isChecked ->
                    this@InkSettingFragment.context?.let {
                        ThemeUtils.applySwitchTheme(highlightSwitch, it)
                    }
                    val effect : IInkDrawCallback.Effect
                    if (isChecked) {
                        sineCurve.drawType = SineCurveView.DrawType.PenStroke
                        effect = IInkDrawCallback.Effect.PENSTROKE
                    } else {
                        sineCurve.drawType = SineCurveView.DrawType.Normal
                        effect = IInkDrawCallback.Effect.NORMAL
                    }
                    listener?.onInkEffect(effect)
                }
                // Restores the saved effect after the listener is attached, so setting isChecked
                // can itself call onInkEffect when it changes the state. Any mode other than the
                // PENSTROKE name, including null, means normal.
                if (TextUtils.equals(ReaderPreferences.inkPenMode, IInkDrawCallback.Effect.PENSTROKE.name)) {
                    isChecked = true
                    sineCurve.drawType = SineCurveView.DrawType.PenStroke
                } else {
                    isChecked = false
                    sineCurve.drawType = SineCurveView.DrawType.Normal
                }
            }
            
            // init data
            initData()
        }
    }

}
