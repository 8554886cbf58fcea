/*
 * Shows a reader's bottom toolbar that swaps between a horizontal list of thirteen annotation
 * tools and a three-button content-edit row. The current tool is held in annotationPosition, where
 * View.NO_ID (-1) means none, and a change is shown by rebinding every item with the "status"
 * payload. A touch on a tool goes from the ViewHolder listeners to handleItemClick, which
 * throttles and checks that the document is editable, then to selectAnnotation, which maps the
 * position to a mode and reports it to the registered callback. The edit row's toggles set the
 * content editor presenter's edit type. setReaderActivity must be called before the list has an
 * adapter, and detaching drops the adapter and activity again.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.bririzo.ui.reader.CPDFReaderView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutNewReaderBottombarBinding
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.bean.PDFEditType
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.inter.IBottomBarAnnotationCallback
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReadersAnnotationPresenter
import com.veldarel.pdfreaderpro.screenui.widget.gravitysnaphelper.GravitySnapHelper
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickWithTrigger
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy
import unnamed.DimensionUtils
import unnamed.FirstUseRecorder as FirstUseTracker
import unnamed.ToastUtils
import unnamed.hideWithAnimation
import unnamed.revealWithAnimation
import unnamed.showWithAnimation

class PdfReadersBottomBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Minimum gap between two accepted tool touches, compared against
         * System.currentTimeMillis() in handleItemClick.
         */
        private const val clickIntervalMillis: Long = 400
    }

    private val binding by viewGroupBindingLazy(LayoutNewReaderBottombarBinding::inflate)
    /**
     * Built only by setReaderActivity with a non-null activity; until then every adapter?.notify
     * call in this class does nothing.
     */
    private var adapter: ReaderBottomBarAdapter? = null
    /**
     * Time of the last touch let through the throttle, in milliseconds since the epoch; 0 lets the
     * first touch through.
     */
    private var lastClickTime = 0L
    /**
     * Source of the presenters, document and pdfView used here; cleared on detach, so the calls
     * that depend on it become no-ops afterwards.
     */
    private var activity: PdfReadersActivity? = null

    init {
        binding.recyclerView.apply {
            // isForceDarkAllowed exists only from API 29, so older devices skip it; turning it off
            // keeps the system's forced dark mode from recoloring this list.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isForceDarkAllowed = false
            }

            setHasFixedSize(true)
            // Snaps the scrolled list so that an item lines up with the start edge.
            GravitySnapHelper(Gravity.START, false).attachToRecyclerView(this)
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
        }
        initEditToolbar()
    }

    /**
     * Turns the two toggles into an edit type: first only gives LoadText, second only gives
     * LoadImage, and neither gives LoadTextImage. When both are selected nothing is sent, though
     * the click handlers below clear one toggle whenever the other is selected.
     */
    private fun updateEditType() {
        binding.run {
            if (editToolbar.firstToolIcon.isSelected && !editToolbar.secondToolIcon.isSelected) {
                activity?.contentEditorPresenter?.setEditType(PDFEditType.LoadText)
            } else if (!editToolbar.firstToolIcon.isSelected && editToolbar.secondToolIcon.isSelected) {
                activity?.contentEditorPresenter?.setEditType(PDFEditType.LoadImage)
            } else if (!editToolbar.firstToolIcon.isSelected && !editToolbar.secondToolIcon.isSelected) {
                activity?.contentEditorPresenter?.setEditType(PDFEditType.LoadTextImage)
            }
        }
    }

    private fun initEditToolbar() {
        // The properties button starts disabled and dimmed, and is enabled later through
        // setEditAreaSelected or setProperEnabled.
        setProperEnabled(false)
        binding.run {
            setViewsClickWithTrigger(
                context, { view ->
                    when (view.id) {
                        R.id.iv_edit_image -> {
                            ToastUtils.showLongRes(context, R.string.ms_protail_1_content)
                            // Each toggle flips itself, and selecting it clears the other toggle,
                            // so at most one of the two stays selected before updateEditType reads
                            // them.
                            view.isSelected = !view.isSelected
                            if (view.isSelected) {
                                binding.editToolbar.firstToolIcon.isSelected = false
                            }
                            updateEditType()
                        }

                        R.id.iv_edit_text -> {
                            ToastUtils.showLongRes(context, R.string.ms_protail_1_content)
                            view.isSelected = !view.isSelected
                            if (view.isSelected) {
                                binding.editToolbar.secondToolIcon.isSelected = false
                            }
                            updateEditType()
                        }

                        // The properties button only opens the presenter's style dialog; its
                        // enabled state is controlled elsewhere.
                        R.id.iv_proper -> {
                            activity?.contentEditorPresenter?.showStyleDialog()
                        }
                    }
                },
                editToolbar.firstToolIcon, editToolbar.secondToolIcon, editToolbar.thirdToolIcon
            )
        }
    }

    // IBottomBarAnnotationCallback
    private var callback: IBottomBarAnnotationCallback? = null

    fun setIBottomBarAnnotationCallback(callback: IBottomBarAnnotationCallback?) {
        this.callback = callback
    }

    /**
     * Getter and setter lock this instance, the same monitor that selectAnnotation and
     * clearAnnotationMode hold while they change the value.
     */
    @get:Synchronized
    @set:Synchronized
    var annotationPosition: Int = View.NO_ID //annotation selected position

    /**
     * A long press on the tool that is already active clears it and notifies exit. Otherwise the
     * position picks a mode, is stored, and the list scrolls to it and rebinds. With
     * isPerformClick false the tool is selected and then cleared at once, which still calls
     * onAnnotationExit.
     */
    @Synchronized
    private fun selectAnnotation(position: Int, isLongClick: Boolean, isPerformClick: Boolean) {
        // handle clear status first
        if (isLongClick && position == annotationPosition) {
            clearAnnotationMode(true)
            return
        }

        // get mode and handle callback
        val mode: IBottomBarAnnotationCallback.AnnotationMode? = when (position) {
            0 -> IBottomBarAnnotationCallback.AnnotationMode.Note
            1 -> IBottomBarAnnotationCallback.AnnotationMode.Highlight
            2 -> IBottomBarAnnotationCallback.AnnotationMode.Underline
            3 -> IBottomBarAnnotationCallback.AnnotationMode.Strikethrough
            4 -> {
                // Marks the wavy underline as used the first time it is chosen. The red dot drawn
                // at position 4 in bindAnnotation depends on the same key, so the next status
                // rebind hides it.
                if (FirstUseTracker.isFirstUse("is first used wavy underline"))
                    FirstUseTracker.markUsed("is first used wavy underline")

                IBottomBarAnnotationCallback.AnnotationMode.WavyUnderLine
            }

            5 -> IBottomBarAnnotationCallback.AnnotationMode.Ink
            6 -> IBottomBarAnnotationCallback.AnnotationMode.Shape
            7 -> IBottomBarAnnotationCallback.AnnotationMode.FreeText
            8 -> IBottomBarAnnotationCallback.AnnotationMode.Signature
            9 -> IBottomBarAnnotationCallback.AnnotationMode.Stamp
            10 -> IBottomBarAnnotationCallback.AnnotationMode.Voice
            11 -> IBottomBarAnnotationCallback.AnnotationMode.CustomStamp
            12 -> IBottomBarAnnotationCallback.AnnotationMode.Link
            else -> null
        }
        // Positions outside 0..12, such as RecyclerView.NO_POSITION (-1), leave the state
        // untouched.
        if (mode == null) return
        annotationPosition = position
        binding.recyclerView.scrollToPosition(position)
        // Rebinds all items with the "status" payload, so both the old and the new tool redraw
        // their selected look.
        adapter?.notifyItemRangeChanged(0, adapter?.itemCount ?: 0, "status")
        if (isPerformClick) {
            if (isLongClick) {
                callback?.onAnnotationModeSelected(mode)
            } else {
                callback?.onAnnotationModeChanged(mode)
            }
        } else {
            // unselect
            clearAnnotationMode(true)
        }
    }

    /** The content editor's name for [setProperEnabled]: properties apply only to a selected area. */
    fun setEditAreaSelected(selected: Boolean) = setProperEnabled(selected)

    /**
     * Disabling also sets alpha to 0.30 so the state can be seen; the value is restored to 1.0
     * when enabled.
     */
    fun setProperEnabled(isEnable: Boolean) {
        binding.run {
            editToolbar.thirdToolIcon.isEnabled = isEnable
            editToolbar.thirdToolIcon.alpha = if (isEnable) 1.0f else 0.30f
        }
    }

    /**
     * A null activity keeps whatever adapter was built before and attaches that again.
     */
    fun setReaderActivity(readerActivity: PdfReadersActivity?) {
        this.activity = readerActivity
        if (null != readerActivity) {
            adapter = ReaderBottomBarAdapter(this, readerActivity)
        }
        binding.recyclerView.adapter = adapter
    }

    @Synchronized
    fun clearAnnotationMode(isNotify: Boolean) {
        // runCatching swallows any exception thrown by the rebind or by the callback, so a failing
        // listener never reaches the caller.
        runCatching {
            // clear status first
            annotationPosition = View.NO_ID
            adapter?.notifyItemRangeChanged(0, adapter?.itemCount ?: 0, "status")
            // then handle callback
            if (isNotify) {
                callback?.onAnnotationExit()
            }
        }
    }

    /** Picks the tool at [position] as a tap would (the long-press menu's shortcuts). */
    fun selectItem(position: Int, isPerformClick: Boolean) = selectAnnotation(position, false, isPerformClick)

    /** The active tool; positions 0..12 are the modes after None, in the enum's order. */
    fun getAnnotationMode(): IBottomBarAnnotationCallback.AnnotationMode =
        IBottomBarAnnotationCallback.AnnotationMode.values().getOrNull(annotationPosition + 1)
            ?.takeIf { annotationPosition >= 0 } ?: IBottomBarAnnotationCallback.AnnotationMode.None

    /** Marks [mode] as the active tool without telling the callback; None clears it. */
    fun setAnnotationMode(mode: IBottomBarAnnotationCallback.AnnotationMode) {
        if (mode == IBottomBarAnnotationCallback.AnnotationMode.None) {
            clearAnnotationMode(false)
        } else {
            // The inverse of getAnnotationMode. An enum ordinal of 2 stores position 1, and that
            // item is then drawn as selected on the status rebind.
            annotationPosition = mode.ordinal - 1
            adapter?.notifyItemRangeChanged(0, adapter?.itemCount ?: 0, "status")
        }
    }

    /** The content-editing mode shows the edit tool row, any other mode the annotation tools. */
    fun setViewMode(mode: CPDFReaderView.ViewMode) = animateVisibility(mode == CPDFReaderView.ViewMode.PDFEDIT)

    /**
     * Unlike the "status" payload path, a full rebind also recomputes item widths.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    /**
     * Worked example: a touch at 1000 ms is accepted; one at 1300 ms is dropped because 300 < 400
     * and leaves lastClickTime at 1000; a touch at 1400 ms passes. The timestamp advances even
     * when the document is not editable.
     */
    fun handleItemClick(position: Int, isLongClick: Boolean, mView: View? = null) {
        val currentClickTime = System.currentTimeMillis()

        if (currentClickTime - lastClickTime >= clickIntervalMillis) {
            // execute task

            if (activity?.logicPresenter?.checkEditable(activity?.currentDocument, true) == true) {
                selectAnnotation(position, isLongClick, true)
            } else {
                // A refused touch dims the touched button to 0.7, the same alpha that
                // onCreateViewHolder gives to items of a non-editable document.
                mView?.alpha = 0.7f
            }

            // update latest click timestamp
            lastClickTime = currentClickTime
        }
    }

    /**
     * Does nothing when there is no activity or pdfView. Any loadType other than 1, 2 or 4 leaves
     * both toggles as they are.
     */
    fun syncEditSelection() {
        activity?.pdfView?.let { pdfView ->
            val binding = binding.editToolbar
            // mirror the reader's load type in the edit toolbar
            when (pdfView.loadType) {
                1 -> {
                    binding.firstToolIcon.isSelected = true
                    binding.secondToolIcon.isSelected = false
                }

                2 -> {
                    binding.firstToolIcon.isSelected = false
                    binding.secondToolIcon.isSelected = true
                }

                4 -> {
                    binding.firstToolIcon.isSelected = false
                    binding.secondToolIcon.isSelected = false
                }
            }
        }
    }

    /**
     * Clears both toggles and disables properties without calling updateEditType, so the
     * presenter's edit type is not changed here.
     */
    fun resetEditSelection() {
        binding.run {
            editToolbar.firstToolIcon.isSelected = false
            editToolbar.secondToolIcon.isSelected = false
            setProperEnabled(false)
        }
    }

    /**
     * The two rows are animated in opposite directions, so only one of them is shown after the
     * call.
     */
    fun animateVisibility(show: Boolean) {
        if (show) {
            binding.editToolbar.root.showWithAnimation()
            binding.recyclerView.hideWithAnimation()
        } else {
            binding.editToolbar.root.hideWithAnimation()
            binding.recyclerView.showWithAnimation()
        }
    }

    /**
     * bottomBar can be null; in that case the full bind marks nothing as selected and the click
     * listeners do nothing.
     */
    class ReaderBottomBarAdapter(
        private val bottomBar: PdfReadersBottomBar?,
        private val readerActivity: PdfReadersActivity
    ) : RecyclerView.Adapter<ReaderBottomBarAdapter.ViewHolder>() {

        class ViewHolder(itemView: View, bar: PdfReadersBottomBar?) :
            RecyclerView.ViewHolder(itemView) {
            /**
             * The cast needs itemView to be a ReaderBottomBtn, which onCreateViewHolder always
             * creates.
             */
            private val bottomBtn by lazy { itemView as ReaderBottomBtn }

            init {
                // Acts only when the bar has a callback; a tap passes true as isLongClick to
                // handleItemClick.
                itemView.clickAlphaWithTrigger {
                    if (bar?.callback != null) {
                        bar.handleItemClick(
                            bindingAdapterPosition,
                            true,
                            this@ViewHolder.itemView
                        )
                    }
                }

                // Returns true, consuming the long press, only when a callback exists; otherwise
                // the event is left unhandled.
                itemView.setOnLongClickListener { view ->
                    if (bar?.callback != null) {
                        bar.handleItemClick(
                            this@ViewHolder.bindingAdapterPosition,
                            false,
                            this@ViewHolder.itemView
                        )
                        true
                    } else {
                        false
                    }
                }
            }

            /**
             * Applies one item's look in a single call: long-click enablement, icon background
             * tint, icon, selected background and red dot visibility.
             */
            private fun updateButtonState(
                isLongClickable: Boolean,
                backgroundColor: Int,
                isSelected: Boolean,
                normalResId: Int,
                selectedResId: Int,
                isRedCircleVisible: Boolean
            ) {
                itemView.isLongClickable = isLongClickable
                bottomBtn.setImgBackgroundColor(backgroundColor)
                bottomBtn.setImgResource(if (isSelected) selectedResId else normalResId)
                bottomBtn.setSelectedBackgroundVisible(if (isSelected) View.VISIBLE else View.GONE)
                bottomBtn.setRedCircleVisible(if (isRedCircleVisible) View.VISIBLE else View.GONE)
            }

            fun bindAnnotation(
                drawable: Int, isSelected: Boolean,
                presenter: PdfReadersAnnotationPresenter
            ) {
                // Positions 1 to 5 are tinted with the presenter's stored color and alpha, falling
                // back to AnnotDefaultConfig defaults, and pass false for selection. The other
                // positions use no tint and follow isSelected.
                when (bindingAdapterPosition) {
                    0, 8, 9, 11, 12 -> updateButtonState(
                        false,
                        0,
                        isSelected,
                        drawable,
                        drawable,
                        false
                    )

                    1 -> {
                        val highlightColor =
                            presenter.highlightAttr?.color
                                ?: AnnotDefaultConfig.highlightColorData.color
                        val highlightAlpha =
                            presenter.highlightAttr?.alpha
                                ?: AnnotDefaultConfig.highlightColorData.alpha
                        updateButtonState(
                            false,
                            AnnotDefaultConfig.withAlpha(
                                highlightColor,
                                highlightAlpha
                            ),
                            false, drawable, drawable, false
                        )
                        // Compares only the presenter's stored color, so the default highlight
                        // color never triggers dimBackground.
                        if (presenter.highlightAttr?.color == Color.BLACK) bottomBtn.dimBackground()
                    }

                    2 -> {
                        val underlineColor =
                            presenter.underlineAttr?.color
                                ?: AnnotDefaultConfig.underlineColorData.color
                        val underlineAlpha =
                            presenter.underlineAttr?.alpha
                                ?: AnnotDefaultConfig.underlineColorData.alpha
                        updateButtonState(
                            false,
                            AnnotDefaultConfig.withAlpha(
                                underlineColor,
                                underlineAlpha
                            ),
                            false, drawable, drawable, false
                        )
                    }

                    3 -> {
                        val strikeoutColor =
                            presenter.strikeoutAttr?.color
                                ?: AnnotDefaultConfig.strikeoutColorData.color
                        val strikeoutAlpha =
                            presenter.strikeoutAttr?.alpha
                                ?: AnnotDefaultConfig.strikeoutColorData.alpha
                        updateButtonState(
                            false,
                            AnnotDefaultConfig.withAlpha(
                                strikeoutColor,
                                strikeoutAlpha
                            ),
                            false, drawable, drawable, false
                        )
                    }

                    4 -> {
                        val squigglyColor =
                            presenter.squigglyAttr?.color
                                ?: AnnotDefaultConfig.squigglyColorData.color
                        val squigglyAlpha =
                            presenter.squigglyAttr?.alpha
                                ?: AnnotDefaultConfig.squigglyColorData.alpha
                        updateButtonState(
                            false,
                            AnnotDefaultConfig.withAlpha(
                                squigglyColor,
                                squigglyAlpha
                            ),
                            false, drawable, drawable,
                            FirstUseTracker.isFirstUse("is first used wavy underline")
                        )
                    }

                    5 -> {
                        val inkColor =
                            presenter.inkAttr?.color ?: AnnotDefaultConfig.inkColorData.color
                        val inkAlpha =
                            presenter.inkAttr?.alpha ?: AnnotDefaultConfig.inkColorData.alpha
                        updateButtonState(
                            false,
                            AnnotDefaultConfig.withAlpha(inkColor, inkAlpha),
                            false, drawable, drawable, false
                        )
                    }

                    // The shape tool at position 6 is the only item that is made long-clickable
                    // here.
                    6 -> updateButtonState(true, 0, isSelected, drawable, drawable, false)
                    7, 10 -> updateButtonState(false, 0, isSelected, drawable, drawable, false)
                }
            }

            /**
             * context must be non-null because of the !!. The full bind passes bottomBar?.context,
             * so a null bottomBar throws here.
             */
            fun updateLayoutParams(context: Context?, itemCount: Int) {
                var itemWidth = context!!.resources.getDimension(R.dimen.key_44dp).toInt()

                val isLandScape = context.resources.configuration.orientation ==
                        Configuration.ORIENTATION_LANDSCAPE
                if (isLandScape) {
                    // Worked example: on a 1080 px wide screen with 13 items, 1080 / 14 = 77 px.
                    // Landscape always uses 77; portrait uses the larger of 77 and the 44dp
                    // dimension (for example 132 px at density 3), so the list may scroll.
                    itemWidth = DimensionUtils.getScreenWidth(context) / (itemCount + 1)
                } else {
                    val currentWidth = DimensionUtils.getScreenWidth(context) / (itemCount + 1)
                    if (currentWidth > itemWidth) {
                        itemWidth = currentWidth
                    }
                }
                val lp = RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT)
                bottomBtn.layoutParams = lp
            }
        }

        /**
         * Keys are positions written as strings. Its size sets getItemCount, so there are thirteen
         * items, matching the thirteen modes in selectAnnotation.
         */
        private val itemIconMap = HashMap<String, Int>().apply {
            clear()
            put("0", R.drawable.vic_reader_bottom_ic_note)
            put("1", R.drawable.vic_reader_bottom_ic_highlighter)
            put("2", R.drawable.vic_reader_bottom_ic_underline)
            put("3", R.drawable.vic_reader_bottom_ic_strikethrough)
            put("4", R.drawable.vic_reader_bottom_ic_wavy_underline)
            put("5", R.drawable.vic_reader_bottom_ic_ink)
            put("6", R.drawable.vic_reader_bottom_ic_shape)
            put("7", R.drawable.vic_reader_bottom_ic_edit_text)
            put("8", R.drawable.vic_reader_bottom_ic_add_signatrue)
            put("9", R.drawable.vic_reader_bottom_ic_stamp)
            put("10", R.drawable.vic_reader_bottom_ic_sound)
            put("11", R.drawable.vic_reader_bottom_ic_custom_stamp)
            put("12", R.drawable.vic_reader_bottom_ic_link)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ReaderBottomBtn(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // Alpha is fixed when the holder is created, so if editability changes, existing
                // holders keep their old alpha unless a click dims them.
                alpha =
                    if (readerActivity.logicPresenter.checkEditable(readerActivity.currentDocument, false)) 1.0f
                    else 0.7f
            }
            return ViewHolder(view, bottomBar)
        }

        override fun getItemCount(): Int = itemIconMap.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bindingPosition = holder.bindingAdapterPosition
            holder.updateLayoutParams(bottomBar?.context, itemCount)

            // A position missing from the map, such as NO_POSITION, skips binding after the width
            // has already been set.
            val drawableRes = itemIconMap[bindingPosition.toString()] ?: return

            // The selection test compares the adapter's position argument with annotationPosition,
            // while the icon is looked up by bindingAdapterPosition.
            holder.bindAnnotation(
                drawable = drawableRes,
                isSelected = (bottomBar != null && position == bottomBar.annotationPosition),
                presenter = readerActivity.annotationPresenter
            )
        }

        override fun onBindViewHolder(
            holder: ViewHolder,
            position: Int,
            payloads: List<Any>
        ) {
            // An empty payload list asks for a full bind. Only the first payload is checked, and
            // only the string "status" triggers the cheaper rebind of icon and selection.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            } else {
                // only the first payload is inspected
                val payload = payloads.first()
                if (payload is String) {
                    if (TextUtils.equals("status", payload)) {
                        // The !! here throws for positions missing from the map, whereas the full
                        // bind returns early in that case.
                        val drawableRes =
                            itemIconMap[holder.bindingAdapterPosition.toString()]!!
                        holder.bindAnnotation(
                            drawable = drawableRes,
                            isSelected = (position == bottomBar!!.annotationPosition),
                            presenter = readerActivity.annotationPresenter
                        )
                    }
                }
            }
        }
    }

    /**
     * Removing the adapter and the activity reference releases them when the view leaves the
     * window. setReaderActivity must be called again after re-attaching for the list to show and
     * for tool touches to work.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        binding.recyclerView.adapter = null
        adapter = null
        activity = null
    }

    // The names the content editor and the activity-result handler call these by.
    fun showEditMode(isEditMode: Boolean) = animateVisibility(isEditMode)

    fun resetMode() = resetEditSelection()

    fun show(isShow: Boolean) = animateBottomBar(isShow)

    /**
     * Animates the whole bar with the reveal and hide helpers, while animateVisibility animates
     * the two inner rows with the show and hide helpers.
     */
    fun animateBottomBar(isShow: Boolean) {
        if (isShow)
            revealWithAnimation()
        else
            hideWithAnimation()
    }
}
