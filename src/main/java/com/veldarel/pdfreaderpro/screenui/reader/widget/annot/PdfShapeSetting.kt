/*
 * Runs the settings panel for shape annotations. It has four shape tiles (square, circle, line,
 * arrow), a pair of toggle buttons, a color palette, and three seek bars for opacity, line width
 * and dash, all backed by the shared AnnotDefaultConfig. Every control goes through
 * dispatchByShape, which picks a branch from AnnotDefaultConfig.defaultShapeType and, for square
 * and circle, from the fill flag; that branch decides which color data, palette list and dash
 * array a change touches. clickTabInit works the other way: it copies the stored values back into
 * the widgets, and it runs after every click, every switch change and every refreshState. A seek
 * bar drag writes AnnotDefaultConfig on each step and saves the palette lists through
 * SharedPreferencesSava on release. Each change is reported to the InkDrawCallbacks listener, with
 * Enable on release and None otherwise.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.CompoundButton
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutShapeAnnotSettingBinding
import com.veldarel.pdfreaderpro.screenui.reader.adapter.AttrLineAdapter
import com.veldarel.pdfreaderpro.screenui.reader.bean.AnnotationColorData
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig.ShapeAnnotationType
import com.veldarel.pdfreaderpro.screenui.reader.configuration.ReaderPreferences
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersMenuHelper
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.CustomizeColorBottomSheet
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.CustomizeColorBottomSheet.AnnotationType
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickWithTrigger
import com.veldarel.pdfreaderpro.utils.sputils.SharedPreferencesSava
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy

import unnamed.InkDrawCallbacks
import unnamed.SeekBarChangeAdapter
import unnamed.ThemeUtils

@SuppressLint("ResourceAsColor", "SetTextI18n")
class PdfShapeSetting @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
    fragmentManager: FragmentManager? = null,
    iBasicAnnotationAttrsChangeListener: InkDrawCallbacks? = null
) : PdfAnnotSettingCommon(context, attrs, defStyle) {

    /**
     * True when the fill side is selected for square or circle. dispatchByShape reads it on every
     * call and passes it to the square and circle callbacks, so it chooses between the fill and
     * line colors, palettes and findColorIndex types. It is kept across shape switches, so
     * returning to a square after a line shows fill again if fill was on.
     */
    private var fill: Boolean = false
    /**
     * Set only by setEnd, which line and arrow use for the two toggle buttons in place of fill.
     */
    private var end: Boolean = false
    /**
     * Passed unchanged as the second argument of every onBasicAnnotAttrsChange call here; it is
     * public so the owner can change what those calls report.
     */
    var refreshAnnotation = true

    /**
     * Inflated lazily by viewGroupBindingLazy on first access, and that first access happens at
     * the top of the init block.
     */
    private val binding: LayoutShapeAnnotSettingBinding by viewGroupBindingLazy(LayoutShapeAnnotSettingBinding::inflate)

    /**
     * Created lazily, on first access in init where it becomes the adapter of recyclerView2. It is
     * constructed with true, and each item callback only reports a change to the listener with
     * ListenAttrChangedType.None, using the current dismissable state.
     */
    private val startAttrLineAdapter: AttrLineAdapter by lazy {
        AttrLineAdapter(true) {
            iBasicAnnotationAttrsChangeListener?.onBasicAnnotAttrsChange(isDismissable(), refreshAnnotation, PdfReadersMenuHelper.ListenAttrChangedType.None)
        }
    }

    /**
     * Counterpart of the adapter above, constructed with false and set on recyclerView. Its
     * callback sends the same None notification.
     */
    private val endAttrLineAdapter: AttrLineAdapter by lazy {
        AttrLineAdapter(false) {
            iBasicAnnotationAttrsChangeListener?.onBasicAnnotAttrsChange(isDismissable(), refreshAnnotation, PdfReadersMenuHelper.ListenAttrChangedType.None)
        }
    }

    /**
     * Copies AnnotDefaultConfig into the widgets for the current shape: the palette list and its
     * selected index, the opacity bar and percent label, the width bar and label, and the dash bar
     * and label. Setting a bar's progress from code fires that bar's onProgressChanged when the
     * value changes, so this method also writes back into AnnotDefaultConfig. Example: a line
     * alpha of 128 gives 128 × 100/255 + 0.5 = 50.69, shown as 50%. The opacity listener then
     * stores the palette entry with alpha 50 × 255/100 + 0.5 = 128, so that value comes back
     * unchanged.
     */
    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    private fun clickTabInit() {
        // Square and circle set checkBox from defaultAlpha (checked unless it is 0). That fires
        // onShapeSwitchChanged only if the box state differs, which stores the matching
        // defaultAlpha and calls clickTabInit again. In that second call the box already matches,
        // so the nesting stops after one level. Line and arrow leave checkBox as it is, and both
        // read ANNOTATION_LINE and lineColors.
        dispatchByShape(
            square = {
                setChooseType(false)
                binding.checkBox.isChecked = AnnotDefaultConfig.defaultAlpha != 0
                val squareIndex = AnnotDefaultConfig.findColorIndex(if (it) CustomizeColorBottomSheet.AnnotationType.ANNOTATION_SQUARE_FILL else CustomizeColorBottomSheet.AnnotationType.ANNOTATION_SQUARE_LINE)
                binding.colorSelectView.setColorList(if (it) ReaderPreferences.squareFillColors else ReaderPreferences.squareLineColors)
                binding.colorSelectView.setSelectIndex(squareIndex)
                val squareIntProgress: Int =
                    ((if (it) AnnotDefaultConfig.squareFillColorData else AnnotDefaultConfig.squareLineColorData).alpha * (100 / 255.0) + 0.5f).toInt()
                binding.seekBar.progress = squareIntProgress
                binding.titleView.text = "$squareIntProgress%"
                var width =
                    AnnotDefaultConfig.defaultLineWidth
                if (width > 10) {
                    // seekBar3 spans 0..9, which is width 1..10. A stored width above 10 is shown
                    // as 9, not 10. Example: width 12 becomes 9, so progress is 8 and the label
                    // reads "9". A width of exactly 10 passes through as progress 9. If the bar
                    // moves, its listener then stores 9 as defaultLineWidth.
                    width = 9f
                }
                binding.seekBar3.progress = width.toInt() - 1
                binding.lineWidthText.text = width.toInt().toString()
                val pro = AnnotDefaultConfig.squareDashPattern[1]
                binding.seekBar2.progress = pro.toInt()
                binding.dashText.text = pro.toInt().toString()
            },
            circle = {
                setChooseType(false)
                binding.checkBox.isChecked = AnnotDefaultConfig.defaultAlpha != 0
                val squareIndex = AnnotDefaultConfig.findColorIndex(if (it) CustomizeColorBottomSheet.AnnotationType.ANNOTATION_CIRCLE_FILL else CustomizeColorBottomSheet.AnnotationType.ANNOTATION_CIRCLE_LINE)
                binding.colorSelectView.setColorList(if (it) ReaderPreferences.circleFillColors else ReaderPreferences.circleLineColors)
                binding.colorSelectView.setSelectIndex(squareIndex)
                val squareIntProgress: Int =
                    ((if (it) AnnotDefaultConfig.circleFillColorData else AnnotDefaultConfig.circleLineColorData).alpha * (100 / 255.0) + 0.5f).toInt()
                binding.seekBar.progress = squareIntProgress
                binding.titleView.text = "$squareIntProgress%"
                var width =
                    AnnotDefaultConfig.defaultLineWidth
                if (width > 10) {
                    // Same width handling as the square branch, with the circle's own dash pattern
                    // read below.
                    width = 9f
                }
                binding.seekBar3.progress = width.toInt() - 1
                binding.lineWidthText.text = width.toInt().toString()
                val pro = AnnotDefaultConfig.circleDashPattern[1]
                binding.seekBar2.progress = pro.toInt()
                binding.dashText.text = pro.toInt().toString()
            },
            line = {
                setChooseType(false)
                val squareIndex = AnnotDefaultConfig.findColorIndex(CustomizeColorBottomSheet.AnnotationType.ANNOTATION_LINE)
                binding.colorSelectView.setColorList(ReaderPreferences.lineColors)
                binding.colorSelectView.setSelectIndex(squareIndex)
                // alpha (0..255) shown as a percentage
                val squareIntProgress: Int =
                    (AnnotDefaultConfig.lineColorData.alpha * (100 / 255.0) + 0.5f).toInt()
                binding.seekBar.progress = squareIntProgress
                binding.titleView.text = "$squareIntProgress%"
                var width =
                    AnnotDefaultConfig.defaultLineWidth
                if (width > 10) {
                    // Line uses the same clamp. The arrow branch that follows has no clamp: it
                    // sets seekBar3 to defaultLineWidth − 1 directly, and ProgressBar limits any
                    // value outside 0..max to that range.
                    width = 9f
                }
                binding.seekBar3.progress = width.toInt() - 1
                binding.lineWidthText.text = width.toInt().toString()
                val pro = AnnotDefaultConfig.lineDashPattern[1]
                binding.seekBar2.progress = pro.toInt()
                binding.dashText.text = pro.toInt().toString()
            },
            arrow = {
                setChooseType(false)
                val squareIndex = AnnotDefaultConfig.findColorIndex(CustomizeColorBottomSheet.AnnotationType.ANNOTATION_LINE)
                binding.colorSelectView.setColorList(ReaderPreferences.lineColors)
                binding.colorSelectView.setSelectIndex(squareIndex)
                val squareIntProgress: Int =
                    (AnnotDefaultConfig.lineColorData.alpha * (100 / 255.0) + 0.5f).toInt()
                binding.seekBar.progress = squareIntProgress
                binding.titleView.text = "$squareIntProgress%"
                binding.seekBar3.progress = (AnnotDefaultConfig.defaultLineWidth - 1).toInt()
                binding.lineWidthText.text = AnnotDefaultConfig.defaultLineWidth.toInt().toString()
                val pro = AnnotDefaultConfig.lineDashPattern[1]
                binding.seekBar2.progress = pro.toInt()
                binding.dashText.text = pro.toInt().toString()
            }
        )
        // Runs after whichever branch ran, so every call to clickTabInit writes the current
        // shape's enum name to ReaderPreferences.shapeAnnotType, including calls made from clicks
        // and from the checkbox switch.
        ReaderPreferences.shapeAnnotType = AnnotDefaultConfig.defaultShapeType.name
    }

    /**
     * Marks the tile of the current shape with choose. Every caller shown uses the default false,
     * so after a call all four tiles end up unchosen.
     */
    private fun setChooseType(choose: Boolean = false) {
        // Clears all four tiles first, so at most the current shape's tile can carry a true state
        // after the dispatch below.
        listOf(binding.idShapeSpSquare, binding.idShapeSpCircle, binding.idShapeSpLine, binding.idShapeSpArrow)
            .map { it.setChoose(false) }
        // Reads defaultShapeType through dispatchByShape. Any other shape type value reaches the
        // empty branch and leaves every tile cleared.
        dispatchByShape(
            square = {
                binding.idShapeSpSquare.setChoose(choose)
            },
            circle = {
                binding.idShapeSpCircle.setChoose(choose)
            },
            line = {
                binding.idShapeSpLine.setChoose(choose)
            },
            arrow = {
                binding.idShapeSpArrow.setChoose(choose)
            }
        )
    }


    /**
     * Stores end and styles the two toggle buttons as a pair: whichever side is active gets black
     * text on ripple_colored_square, and the other gets E6E6E6 text on ripple_black_square.
     * setFill styles the same two buttons, so they show whichever flag was set last.
     */
    private fun setEnd(end: Boolean) {
        this.end = end
        // Button one is the active side when end is true; the click handler sends it here with
        // true for line and arrow.
        binding.idShapeSettingBtnOne.apply {
            if (end) {
                setTextColor(ContextCompat.getColor(this.context, R.color.black))
                background =
                    ContextCompat.getDrawable(this.context, R.drawable.ripple_colored_square)
            } else {
                setTextColor(ContextCompat.getColor(this.context, R.color.E6E6E6))
                background =
                    ContextCompat.getDrawable(this.context, R.drawable.ripple_black_square)
            }
        }
        // Button two mirrors button one, so exactly one of the pair looks active after each call.
        binding.idShapeSettingBtnTwo.apply {
            if (end) {
                setTextColor(ContextCompat.getColor(this.context, R.color.E6E6E6))
                background =
                    ContextCompat.getDrawable(this.context, R.drawable.ripple_black_square)
            } else {
                setTextColor(ContextCompat.getColor(this.context, R.color.black))
                background =
                    ContextCompat.getDrawable(this.context, R.drawable.ripple_colored_square)
            }
        }

    }

    /**
     * Same pair styling as setEnd, keyed on fill. Storing fill here changes what the next
     * dispatchByShape passes to the square and circle callbacks, including the clickTabInit that
     * the click handler runs right after.
     */
    private fun setFill(fill: Boolean) {
        // Stored before styling, because the click handler's following clickTabInit reads it to
        // choose the fill or line palette and color.
        this.fill = fill
        binding.idShapeSettingBtnOne.apply {
            // true means fill is on: button one is highlighted and button two is dimmed.
            if (fill) {
                setTextColor(ContextCompat.getColor(this.context, R.color.black))
                background =
                    ContextCompat.getDrawable(this.context, R.drawable.ripple_colored_square)
            } else {
                setTextColor(ContextCompat.getColor(this.context, R.color.E6E6E6))
                background =
                    ContextCompat.getDrawable(this.context, R.drawable.ripple_black_square)
            }
        }
        binding.idShapeSettingBtnTwo.apply {
            if (fill) {
                setTextColor(ContextCompat.getColor(this.context, R.color.E6E6E6))
                background =
                    ContextCompat.getDrawable(this.context, R.drawable.ripple_black_square)
            } else {
                setTextColor(ContextCompat.getColor(this.context, R.color.black))
                background =
                    ContextCompat.getDrawable(this.context, R.drawable.ripple_colored_square)
            }
        }
    }

    /**
     * Configures each of the four tile previews with its fixed shape type. It takes the binding as
     * a parameter, and refreshState passes a local copy captured before posting.
     */
    private fun updatePreviews(binding: LayoutShapeAnnotSettingBinding) {
        binding.apply {
            // Each tile gets its own type no matter which shape is current; which tile is selected
            // is handled by setChooseType.
            idShapeSpSquare.configure(shapeType = ShapeAnnotationType.SQUARE)

            idShapeSpCircle.configure(shapeType = ShapeAnnotationType.CIRCLE)

            idShapeSpLine.configure(shapeType = ShapeAnnotationType.LINE)

            idShapeSpArrow.configure(shapeType = ShapeAnnotationType.ARROW)
        }
    }

    /**
     * Handler for the fill checkbox. It sets the shared defaultAlpha from the new state, reports
     * the change, then re-runs clickTabInit on the given setting view, which the init block passes
     * as this view. The checkBox argument is not read.
     */
    private fun onShapeSwitchChanged(
        iBasicAnnotationAttrsChangeListener: InkDrawCallbacks?,
        setting: PdfShapeSetting,
        checkBox: CompoundButton,
        isChecked: Boolean
    ) {
        // Checked stores 255 and unchecked stores 0. Only these two values are written here, and
        // clickTabInit treats any nonzero defaultAlpha as checked.
        if (isChecked) {
            AnnotDefaultConfig.defaultAlpha = 255
        } else if (!isChecked) {
            AnnotDefaultConfig.defaultAlpha = 0

        }
        // The listener is told before the widgets are refreshed, so it sees the new defaultAlpha
        // first.
        iBasicAnnotationAttrsChangeListener?.onBasicAnnotAttrsChange(isDismissable(), refreshAnnotation, PdfReadersMenuHelper.ListenAttrChangedType.None)
        // Refreshes the palette and bars for the current shape. Because the box already matches
        // defaultAlpha at this point, this call ends the checkbox round trip.
        setting.clickTabInit()
    }

    /**
     * Re-syncs the view with AnnotDefaultConfig when the parent asks for it: the header
     * visibility, the tile previews, and every control through clickTabInit.
     */
    override fun refreshState() {
        val binding: LayoutShapeAnnotSettingBinding = this.binding
        // The header shows only when isDismissable() is true; headerLayout is the header content
        // view assigned in init.
        headerLayout?.visibility = if (isDismissable()) View.VISIBLE else View.GONE
        // post queues updatePreviews on the view's message queue, so the previews are configured
        // after this method returns. That means after the clickTabInit call below, not before it.
        post {
            updatePreviews(binding)
        }
        // Runs synchronously, so the palette, bars and labels are up to date when refreshState
        // returns, even though the previews are still queued.
        clickTabInit()
    }

    // Runs the callback for the current shape type; square and circle also get whether fill is selected
    fun dispatchByShape(
        square: (Boolean) -> Unit,
        circle: (Boolean) -> Unit,
        line: () -> Unit,
        arrow: () -> Unit
    ) {
        // defaultShapeType and fill are read at the moment of each call. A handler that changes
        // either one, as the click handler does, affects every later dispatch in that same
        // handler.
        binding.apply {
            // SQUARE and CIRCLE pass the fill flag, LINE and ARROW take no argument, and any other
            // value runs nothing.
            when (AnnotDefaultConfig.defaultShapeType) {
                ShapeAnnotationType.SQUARE -> square(fill)
                ShapeAnnotationType.CIRCLE -> circle(fill)
                ShapeAnnotationType.LINE -> line()
                ShapeAnnotationType.ARROW -> arrow()
                else -> {}
            }
        }
    }

    /**
     * Kotlin runs the property initializers above before this block, so fill is false here. The
     * first access to binding inflates the layout; then the parent's view fields are assigned, and
     * the listeners for the palette, the three bars, the two lists, the checkbox and the clickable
     * views are wired.
     */
    init {
        val binding: LayoutShapeAnnotSettingBinding = this.binding
        // Hands the preview, expand arrow, divider, expandable content and header views to the
        // view fields declared in PdfAnnotSettingCommon.
        backView = binding.annotPreview
        expandView = binding.imageView
        outsideView = binding.dividerView
        expandLayout = binding.expandContentLayout
        headerLayout = binding.headerContentLayout

        // Initial palette for the current shape. fill is still false here, so square and circle
        // show their line palettes until clickTabInit or a toggle click changes it.
        binding.colorSelectView.apply {
            dispatchByShape(
                square = {
                    setColorList(ReaderPreferences.squareLineColors)
                },
                circle = {
                    setColorList(ReaderPreferences.circleLineColors)
                },
                line = {
                    setColorList(ReaderPreferences.lineColors)
                },
                arrow = {
                    setColorList(ReaderPreferences.lineColors)
                }
            )
            // Passes the constructor's fragmentManager as given, which may be null when the
            // default argument was used.
            setFragmentManager(fragmentManager)
            // Called with the chosen color as it. The value is stored in the color data field for
            // the current shape: fill or line for square and circle, and the shared lineColorData
            // for line and arrow.
            setOnColorSelectCallback {
                // The square and circle lambdas name their Boolean parameter setting, so it still
                // refers to the chosen color and not to the fill flag.
                dispatchByShape(
                    square = { setting ->
                        if (setting) {
                            AnnotDefaultConfig.squareFillColorData = it
                        } else {
                            AnnotDefaultConfig.squareLineColorData = it
                        }
                    },
                    circle = { setting ->
                        if (setting) {
                            AnnotDefaultConfig.circleFillColorData = it
                        } else {
                            AnnotDefaultConfig.circleLineColorData = it
                        }
                    },
                    line = {
                        AnnotDefaultConfig.lineColorData = it
                    },
                    arrow = {
                        AnnotDefaultConfig.lineColorData = it
                    }
                )
                // Converts the color's 0..255 alpha to a percent. Example: alpha 64 gives 64 ×
                // 100/255 + 0.5 = 25.6, truncated to 25.
                val progress: Int = (it.alpha * (100 / 255.0) + 0.5f).toInt()
                // If this changes the bar, the opacity listener runs right away and replaces the
                // stored color with the palette entry at the findColorIndex position for the
                // current type, carrying alpha 25 × 255/100 + 0.5 = 64.25, which becomes 64.
                binding.seekBar.progress = progress
                binding.titleView.text = "$progress%"
                // Reports the color change with None, after the stored color and the bar have both
                // been updated.
                iBasicAnnotationAttrsChangeListener?.onBasicAnnotAttrsChange(isDismissable(), refreshAnnotation, PdfReadersMenuHelper.ListenAttrChangedType.None)
            }
        }
        // Opacity bar. Progress is a percent from 0 to 100 and is mapped to alpha 0..255 when
        // stored.
        binding.seekBar.apply {
            // 100 steps, so a percent that came from an alpha and is converted back can differ
            // from that alpha by at most one step of rounding.
            max = 100
            ThemeUtils.setSeekBarStyle(this, context)
            // The adapter lets this listener override only the three callbacks it needs.
            setOnSeekBarChangeListener(object : SeekBarChangeAdapter() {
                // Example: progress 50 is stored as alpha 50 × 255/100 + 0.5 = 128.0, which
                // becomes 128. Progress 100 gives 255.5, which becomes 255, and 0 stays 0. The
                // color itself comes from the palette list, not from the current color data, so
                // only the alpha of the current color survives a bar change.
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // fromUser is never checked, so this also runs for progress set from code in
                    // clickTabInit and the color callback. The color data becomes the stored palette
                    // entry at the selected index with the bar's opacity (percent to 0..255).
                    super.onProgressChanged(seekBar, progress, fromUser)
                    // The label is updated before the stored color, so it still shows the new
                    // percent even when no shape branch matches.
                    binding.titleView.text = "$progress%"
                    // fill picks the fill or line palette for square and circle. Line and arrow
                    // both read and write lineColors and lineColorData.
                    dispatchByShape(
                        square = { setting ->
                            if (setting)
                                AnnotDefaultConfig.squareFillColorData =
                                    (ReaderPreferences.squareFillColors.get(
                                            AnnotDefaultConfig.findColorIndex(
                                                AnnotationType.ANNOTATION_SQUARE_FILL
                                            )
                                        )).copy(alpha = (progress * 255f / 100 + 0.5f).toInt())
                            else
                                AnnotDefaultConfig.squareLineColorData =
                                    (ReaderPreferences.squareLineColors.get(
                                            AnnotDefaultConfig.findColorIndex(
                                                AnnotationType.ANNOTATION_SQUARE_LINE
                                            )
                                        )).copy(alpha = (progress * 255f / 100 + 0.5f).toInt())
                        },
                        circle = { setting ->
                            if (setting)
                                AnnotDefaultConfig.circleFillColorData =
                                    (ReaderPreferences.circleFillColors.get(
                                            AnnotDefaultConfig.findColorIndex(
                                                AnnotationType.ANNOTATION_CIRCLE_FILL
                                            )
                                        )).copy(alpha = (progress * 255f / 100 + 0.5f).toInt())
                            else
                                AnnotDefaultConfig.circleLineColorData =
                                    (ReaderPreferences.circleLineColors.get(
                                            AnnotDefaultConfig.findColorIndex(
                                                AnnotationType.ANNOTATION_CIRCLE_LINE
                                            )
                                        )).copy(alpha = (progress * 255f / 100 + 0.5f).toInt())
                        },
                        line = {
                            AnnotDefaultConfig.lineColorData = (ReaderPreferences.lineColors.get(
                                    AnnotDefaultConfig.findColorIndex(
                                        AnnotationType.ANNOTATION_LINE
                                    )
                                )).copy(alpha = (progress * 255f / 100 + 0.5f).toInt())
                        },
                        arrow = {
                            AnnotDefaultConfig.lineColorData = (ReaderPreferences.lineColors.get(
                                    AnnotDefaultConfig.findColorIndex(
                                        AnnotationType.ANNOTATION_LINE
                                    )
                                )).copy(alpha = (progress * 255f / 100 + 0.5f).toInt())
                        }
                    )
                    // Reported with None on every progress step, drag or not. Only
                    // onStopTrackingTouch sends Enable.
                    iBasicAnnotationAttrsChangeListener?.onBasicAnnotAttrsChange(
                        isDismissable(),
                        refreshAnnotation,
                        PdfReadersMenuHelper.ListenAttrChangedType.None
                    )
                }

                // When isDismissable() is false, listening on currentAnnotation is turned off for
                // the whole drag, so the per-step writes above happen while it is off.
                @SuppressLint("SetTextI18n")
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    super.onStartTrackingTouch(seekBar)
                    // When isDismissable() is true, currentAnnotation is left alone, and so is its
                    // listening at release.
                    if (!isDismissable()) {
                        currentAnnotation?.disableListenAttrChanged(true)
                    }
                }

                // On release, turns listening back on, then saves the current color into its
                // palette slot, then reports with Enable. Here listening is re-enabled before the
                // save, while the other two bars re-enable it after their notification.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    super.onStopTrackingTouch(seekBar)
                    // Matches the disable in onStartTrackingTouch under the same isDismissable()
                    // check.
                    if (!isDismissable()) {
                        currentAnnotation?.enableListenAttrChanged()
                    }
                    // For each shape, apply writes the current color data into the in-memory
                    // palette at findColorIndex, and that same list is passed to putDataList under
                    // its key. Memory and storage end up holding the same entry.
                    when (AnnotDefaultConfig.defaultShapeType) {
                        ShapeAnnotationType.SQUARE -> {
                            // fill chooses between the fill palette and its key and the line
                            // palette and its key.
                            if (fill) {
                                SharedPreferencesSava.getInstance().putDataList(
                                    key = ReaderPreferences.squareFillColorsKey,
                                    dataList = ReaderPreferences.squareFillColors.apply {
                                        set(
                                            AnnotDefaultConfig.findColorIndex(
                                                AnnotationType.ANNOTATION_SQUARE_FILL
                                            ),
                                            AnnotDefaultConfig.squareFillColorData
                                        )
                                    }
                                )
                            } else {
                                SharedPreferencesSava.getInstance().putDataList(
                                    key = ReaderPreferences.squareLineColorsKey,
                                    dataList = ReaderPreferences.squareLineColors.apply {
                                        set(
                                            AnnotDefaultConfig.findColorIndex(
                                                AnnotationType.ANNOTATION_SQUARE_LINE
                                            ),
                                            AnnotDefaultConfig.squareLineColorData
                                        )
                                    }
                                )
                            }
                        }
                        // Same as square, with the circle palettes, keys and color data.
                        ShapeAnnotationType.CIRCLE -> {
                            if (fill) {
                                SharedPreferencesSava.getInstance().putDataList(
                                    key = ReaderPreferences.circleFillColorsKey,
                                    dataList = ReaderPreferences.circleFillColors.apply {
                                        set(
                                            AnnotDefaultConfig.findColorIndex(
                                                AnnotationType.ANNOTATION_CIRCLE_FILL
                                            ),
                                            AnnotDefaultConfig.circleFillColorData
                                        )
                                    }
                                )
                            } else {
                                SharedPreferencesSava.getInstance().putDataList(
                                    key = ReaderPreferences.circleLineColorsKey,
                                    dataList = ReaderPreferences.circleLineColors.apply {
                                        set(
                                            AnnotDefaultConfig.findColorIndex(
                                                AnnotationType.ANNOTATION_CIRCLE_LINE
                                            ),
                                            AnnotDefaultConfig.circleLineColorData
                                        )
                                    }
                                )
                            }
                        }
                        // Line and arrow write the same lineColors list under the same
                        // lineColorsKey, so an opacity change saved for one is also what the other
                        // reads.
                        ShapeAnnotationType.LINE -> {
                            SharedPreferencesSava.getInstance().putDataList(
                                key = ReaderPreferences.lineColorsKey,
                                dataList = ReaderPreferences.lineColors.apply {
                                    set(
                                        AnnotDefaultConfig.findColorIndex(
                                            AnnotationType.ANNOTATION_LINE
                                        ),
                                        AnnotDefaultConfig.lineColorData
                                    )
                                }
                            )
                        }
                        // Identical to LINE, because arrow shares the line palette and
                        // lineColorData.
                        ShapeAnnotationType.ARROW -> {
                            SharedPreferencesSava.getInstance().putDataList(
                                key = ReaderPreferences.lineColorsKey,
                                dataList = ReaderPreferences.lineColors.apply {
                                    set(
                                        AnnotDefaultConfig.findColorIndex(
                                            AnnotationType.ANNOTATION_LINE
                                        ),
                                        AnnotDefaultConfig.lineColorData
                                    )
                                }
                            )
                        }
                        else -> {}
                    }
                    // Enable is sent only from the release callbacks; every other notification
                    // here uses None.
                    iBasicAnnotationAttrsChangeListener?.onBasicAnnotAttrsChange(
                        isDismissable(),
                        refreshAnnotation,
                        PdfReadersMenuHelper.ListenAttrChangedType.Enable
                    )
                }

            })
        }
        // Line width bar. Progress 0..9 maps to width 1..10.
        binding.seekBar3.apply {
            // With max 9, the width this bar can write is never above 10.
            max = 9
            ThemeUtils.setSeekBarStyle(this, context)
            setOnSeekBarChangeListener(object : SeekBarChangeAdapter() {
                // Each step writes width = progress + 1. Example: progress 4 stores 5f and shows
                // "5".
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // fromUser is false when clickTabInit sets the bar, so a sync from code still
                    // stores the width but does not touch currentAnnotation.
                    super.onProgressChanged(seekBar, progress, fromUser)
                    // Runs on every progress change; listening is turned off only for changes
                    // made by the user. Listening is turned back on only in onStopTrackingTouch.
                    if (fromUser && !isDismissable()) {
                        currentAnnotation?.disableListenAttrChanged(true)
                    }
                    // Example: progress 0 gives 1f and progress 9 gives 10f.
                    val width = (progress + 1).toFloat()
                    binding.lineWidthText.text = width.toInt().toString()
                    // Only the shared defaultLineWidth changes while dragging. The per-shape width
                    // fields are copied from it in onStopTrackingTouch.
                    AnnotDefaultConfig.defaultLineWidth = width
                    iBasicAnnotationAttrsChangeListener?.onBasicAnnotAttrsChange(
                        isDismissable(),
                        refreshAnnotation,
                        PdfReadersMenuHelper.ListenAttrChangedType.None
                    )
                }

                // Same drag-start rule as the opacity bar: listening is turned off only when not
                // dismissable.
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    super.onStartTrackingTouch(seekBar)
                    if (!isDismissable()) {
                        currentAnnotation?.disableListenAttrChanged(true)
                    }
                }

                // On release, copies defaultLineWidth into the current shape's width field and
                // saves the current palettes. Square and circle save both their line and fill
                // palettes, and line and arrow save lineColors. Then it reports Enable and finally
                // turns listening back on.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    super.onStopTrackingTouch(seekBar)

                    // The square and circle lambdas ignore their fill argument, so both palettes
                    // are saved whatever fill is.
                    dispatchByShape(
                        square = {
                            AnnotDefaultConfig.squareLineWidth =
                                AnnotDefaultConfig.defaultLineWidth
                            val index =
                                AnnotDefaultConfig.findColorIndex(AnnotationType.ANNOTATION_SQUARE_LINE)
                            SharedPreferencesSava.getInstance().putDataList(
                                key = ReaderPreferences.squareLineColorsKey,
                                dataList = ReaderPreferences.squareLineColors.apply {
                                    set(
                                        index,
                                        AnnotDefaultConfig.squareLineColorData
                                    )
                                }
                            )
                            AnnotDefaultConfig.squareLineWidth =
                                AnnotDefaultConfig.defaultLineWidth
                            val index2 =
                                AnnotDefaultConfig.findColorIndex(AnnotationType.ANNOTATION_SQUARE_FILL)
                            SharedPreferencesSava.getInstance().putDataList(
                                key = ReaderPreferences.squareFillColorsKey,
                                dataList = ReaderPreferences.squareFillColors.apply {
                                    set(
                                        index2,
                                        AnnotDefaultConfig.squareFillColorData
                                    )
                                }
                            )
                        },
                        circle = {
                            AnnotDefaultConfig.circleLineWidth =
                                AnnotDefaultConfig.defaultLineWidth
                            val index2 =
                                AnnotDefaultConfig.findColorIndex(AnnotationType.ANNOTATION_CIRCLE_LINE)
                            SharedPreferencesSava.getInstance().putDataList(
                                key = ReaderPreferences.circleLineColorsKey,
                                dataList = ReaderPreferences.circleLineColors.apply {
                                    set(
                                        index2,
                                        AnnotDefaultConfig.circleLineColorData
                                    )
                                }
                            )
                            AnnotDefaultConfig.circleLineWidth =
                                AnnotDefaultConfig.defaultLineWidth
                            val index3 =
                                AnnotDefaultConfig.findColorIndex(AnnotationType.ANNOTATION_CIRCLE_FILL)
                            SharedPreferencesSava.getInstance().putDataList(
                                key = ReaderPreferences.circleFillColorsKey,
                                dataList = ReaderPreferences.circleFillColors.apply {
                                    set(
                                        index3,
                                        AnnotDefaultConfig.circleFillColorData
                                    )
                                }
                            )
                        },
                        line = {
                            AnnotDefaultConfig.lineLineColorLineWidth =
                                AnnotDefaultConfig.defaultLineWidth
                            val index3 =
                                AnnotDefaultConfig.findColorIndex(AnnotationType.ANNOTATION_LINE)
                            SharedPreferencesSava.getInstance().putDataList(
                                key = ReaderPreferences.lineColorsKey,
                                dataList = ReaderPreferences.lineColors.apply {
                                    set(
                                        index3,
                                        AnnotDefaultConfig.lineColorData
                                    )
                                }
                            )
                        },
                        arrow = {
                            AnnotDefaultConfig.arrowLineColorLineWidth =
                                AnnotDefaultConfig.defaultLineWidth
                            val index3 =
                                AnnotDefaultConfig.findColorIndex(AnnotationType.ANNOTATION_LINE)
                            SharedPreferencesSava.getInstance().putDataList(
                                key = ReaderPreferences.lineColorsKey,
                                dataList = ReaderPreferences.lineColors.apply {
                                    set(
                                        index3,
                                        AnnotDefaultConfig.lineColorData
                                    )
                                }
                            )
                        }
                    )
                    // Enable is sent while listening on currentAnnotation is still off; it is
                    // turned back on only after this call.
                    iBasicAnnotationAttrsChangeListener?.onBasicAnnotAttrsChange(
                        isDismissable(),
                        refreshAnnotation,
                        PdfReadersMenuHelper.ListenAttrChangedType.Enable
                    )
                    // Ends the disable started in onStartTrackingTouch or by a user progress
                    // change.
                    if (!isDismissable()) {
                        currentAnnotation?.enableListenAttrChanged()
                    }

                }
            })
        }
        // Dash bar. Its progress is stored as a float in element 1 of the current shape's dash
        // pattern.
        binding.seekBar2.apply {
            // Values run from 0 to 8, and clickTabInit sets the bar from that same dash element
            // after truncating it to Int.
            max = 8
            ThemeUtils.setSeekBarStyle(this, context)
            setOnSeekBarChangeListener(object : SeekBarChangeAdapter() {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    // fromUser is false when clickTabInit sets the bar, so that sync writes the
                    // dash value without disabling listening.
                    super.onProgressChanged(seekBar, progress, fromUser)
                    // Same rule as seekBar3: listening is turned off on every user change and
                    // turned back on only at stop.
                    if (fromUser && !isDismissable()) {
                        currentAnnotation?.disableListenAttrChanged(true)
                    }
                    // The label shows the raw progress, the same integer that is stored in the
                    // pattern.
                    binding.dashText.text = progress.toString()
                    // Writes into the existing dash array in place. Line and arrow share
                    // lineDashPattern, so a change made for one shape applies to both.
                    dispatchByShape(
                        square = {
                            AnnotDefaultConfig.squareDashPattern[1] = progress.toFloat()
                        },
                        circle = {
                            AnnotDefaultConfig.circleDashPattern[1] = progress.toFloat()
                        },
                        line = {
                            AnnotDefaultConfig.lineDashPattern[1] = progress.toFloat()
                        },
                        arrow = {
                            AnnotDefaultConfig.lineDashPattern[1] = progress.toFloat()
                        }
                    )


                    // Reported with None on every step, and the dash value is already stored when
                    // the listener is called.
                    iBasicAnnotationAttrsChangeListener?.onBasicAnnotAttrsChange(
                        isDismissable(),
                        refreshAnnotation,
                        PdfReadersMenuHelper.ListenAttrChangedType.None
                    )
                }

                // Same drag-start rule as the other bars.
                override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    super.onStartTrackingTouch(seekBar)
                    if (!isDismissable()) {
                        currentAnnotation?.disableListenAttrChanged(true)
                    }
                }

                // On release, saves the current shape's color palettes in the same way as the
                // width bar. The dash array itself is not passed to SharedPreferencesSava here.
                override fun onStopTrackingTouch(seekBar: SeekBar?) {
                    super.onStopTrackingTouch(seekBar)
                    // Square and circle save both their line and fill palettes; line and arrow
                    // save lineColors.
                    dispatchByShape(
                        square = {
                            val index4 =
                                AnnotDefaultConfig.findColorIndex(AnnotationType.ANNOTATION_SQUARE_LINE)
                            SharedPreferencesSava.getInstance().putDataList(
                                key = ReaderPreferences.squareLineColorsKey,
                                dataList = ReaderPreferences.squareLineColors.apply {
                                    set(
                                        index4,
                                        AnnotDefaultConfig.squareLineColorData
                                    )
                                }
                            )
                            val index5 =
                                AnnotDefaultConfig.findColorIndex(AnnotationType.ANNOTATION_SQUARE_FILL)
                            SharedPreferencesSava.getInstance().putDataList(
                                key = ReaderPreferences.squareFillColorsKey,
                                dataList = ReaderPreferences.squareFillColors.apply {
                                    set(
                                        index5,
                                        AnnotDefaultConfig.squareFillColorData
                                    )
                                }
                            )
                        },
                        circle = {
                            val index4 =
                                AnnotDefaultConfig.findColorIndex(AnnotationType.ANNOTATION_CIRCLE_LINE)
                            SharedPreferencesSava.getInstance().putDataList(
                                key = ReaderPreferences.circleLineColorsKey,
                                dataList = ReaderPreferences.circleLineColors.apply {
                                    set(
                                        index4,
                                        AnnotDefaultConfig.circleLineColorData
                                    )
                                }
                            )
                            val index5 =
                                AnnotDefaultConfig.findColorIndex(AnnotationType.ANNOTATION_CIRCLE_FILL)
                            SharedPreferencesSava.getInstance().putDataList(
                                key = ReaderPreferences.circleFillColorsKey,
                                dataList = ReaderPreferences.circleFillColors.apply {
                                    set(
                                        index5,
                                        AnnotDefaultConfig.circleFillColorData
                                    )
                                }
                            )
                        },
                        line = {
                            val index6 =
                                AnnotDefaultConfig.findColorIndex(AnnotationType.ANNOTATION_LINE)
                            SharedPreferencesSava.getInstance().putDataList(
                                key = ReaderPreferences.lineColorsKey,
                                dataList = ReaderPreferences.lineColors.apply {
                                    set(
                                        index6,
                                        AnnotDefaultConfig.lineColorData
                                    )
                                }
                            )
                        },
                        arrow = {
                            val index6 =
                                AnnotDefaultConfig.findColorIndex(AnnotationType.ANNOTATION_LINE)
                            SharedPreferencesSava.getInstance().putDataList(
                                key = ReaderPreferences.lineColorsKey,
                                dataList = ReaderPreferences.lineColors.apply {
                                    set(
                                        index6,
                                        AnnotDefaultConfig.lineColorData
                                    )
                                }
                            )
                        }
                    )
                    // Release notification with Enable, sent before listening is turned back on.
                    iBasicAnnotationAttrsChangeListener?.onBasicAnnotAttrsChange(
                        isDismissable(),
                        refreshAnnotation,
                        PdfReadersMenuHelper.ListenAttrChangedType.Enable
                    )
                    // Turns listening back on only when not dismissable, matching the start
                    // callback.
                    if (!isDismissable()) {
                        currentAnnotation?.enableListenAttrChanged()
                    }
                }
            })
        }
        // Horizontal list driven by the adapter built with true. The adapter is created on this
        // first access.
        binding.recyclerView2.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            itemAnimator = DefaultItemAnimator()
            adapter = startAttrLineAdapter
        }
        // Horizontal list driven by the adapter built with false.
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            itemAnimator = DefaultItemAnimator()
            adapter = endAttrLineAdapter
        }
        // Every check change, including one set from code in clickTabInit, goes to
        // onShapeSwitchChanged with this view as setting.
        binding.checkBox.apply {
            setOnCheckedChangeListener { buttonView, isChecked ->
                onShapeSwitchChanged(iBasicAnnotationAttrsChangeListener, setting = this@PdfShapeSetting, buttonView, isChecked)
            }
        }
        // One handler for all seven clickable views. It updates the shape or toggle state, then
        // always re-runs clickTabInit and reports with None, whichever view was clicked.
        val clickHandler: (View) -> Unit = { view ->
            when (view) {
                // Tile clicks only change the shared defaultShapeType. fill and end are kept, so
                // the clickTabInit that follows shows the new shape with the last fill choice.
                binding.idShapeSpSquare -> {
                    AnnotDefaultConfig.defaultShapeType = ShapeAnnotationType.SQUARE
                }
                binding.idShapeSpCircle -> {
                    AnnotDefaultConfig.defaultShapeType = ShapeAnnotationType.CIRCLE
                }
                binding.idShapeSpLine -> {
                    AnnotDefaultConfig.defaultShapeType = ShapeAnnotationType.LINE
                }
                binding.idShapeSpArrow -> {
                    AnnotDefaultConfig.defaultShapeType = ShapeAnnotationType.ARROW
                }
                // The toggle's meaning depends on the current shape: it sets fill for square and
                // circle and end for line and arrow.
                binding.idShapeSettingBtnOne -> {
                    dispatchByShape(
                        square = { setFill(true) },
                        circle = { setFill(true) },
                        line = { setEnd(true) },
                        arrow = { setEnd(true) }
                    )
                }
                // The opposite side of the toggle: fill or end is set to false.
                binding.idShapeSettingBtnTwo -> {
                    dispatchByShape(
                        square = { setFill(false) },
                        circle = { setFill(false) },
                        line = { setEnd(false) },
                        arrow = { setEnd(false) }
                    )
                }
                else -> {}
            }
            clickTabInit()
            iBasicAnnotationAttrsChangeListener?.onBasicAnnotAttrsChange(isDismissable(), refreshAnnotation, PdfReadersMenuHelper.ListenAttrChangedType.None)
        }
        // Registers clickHandler on the four tiles, both toggle buttons and idShapeSettingLl.
        // idShapeSettingLl has no branch in the handler, so clicking it only re-syncs and
        // notifies.
        setViewsClickWithTrigger(
            context,
            clickHandler,
            binding.idShapeSpSquare, binding.idShapeSpCircle,
            binding.idShapeSpLine, binding.idShapeSpArrow,
            binding.idShapeSettingBtnOne, binding.idShapeSettingBtnTwo,
            binding.idShapeSettingLl
        )
    }

    /**
     * An empty companion object named Default, reachable as PdfShapeSetting.Default.
     */
    companion object Default
}
