/*
 * A horizontal strip of annotation tool buttons for the PDF reader, plus a menu button that opens
 * the right-side drawer. setup must run first: it creates the nested adapter and attaches it to
 * the list. A tap or long press on a button goes through onAnnotClick, which drops clicks that
 * come too soon and checks edit permission. selectAnnotMode then maps the index to an AnnotMode,
 * stores it in annotPosition, repaints every button with the "status" payload and notifies
 * annotCallback. The adapter reads annotPosition to mark the selected button and reads the
 * presenter's current colors for the tint.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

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
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.databinding.LayoutNewReaderBottombarBinding
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReaderActivity
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ReaderRightMenuFragment
import com.veldarel.pdfreaderpro.screenui.reader.inter.IBottombarAnnotCallback
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderAnnotPresenter
import com.veldarel.pdfreaderpro.utils.EventUtils
import com.veldarel.pdfreaderpro.utils.ScreenUtils
import com.veldarel.pdfreaderpro.utils.extension.fadeInWithDuration
import com.veldarel.pdfreaderpro.utils.extension.fadeOutWithDuration
import com.veldarel.pdfreaderpro.utils.extension.getBooleanPreference
import com.veldarel.pdfreaderpro.utils.extension.removePreference
import com.veldarel.pdfreaderpro.utils.extension.setDebouncedClickListener
import com.veldarel.pdfreaderpro.utils.openProUpgrade
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBinding

class PdfReaderBottombar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding by viewGroupBinding(LayoutNewReaderBottombarBinding::inflate)
    private var readerActivity: PdfReaderActivity? = null
    private var adapter: ReaderBottombarAdapter? = null
    private var drawerLayout: DrawerLayout? = null
    private var annotCallback: IBottombarAnnotCallback? = null
    /**
     * Time of the last accepted annotation click, compared against mediumAnimTime to drop clicks
     * that come too soon.
     */
    private var lastClickTime = 0L
    /**
     * Index of the selected annotation button, or -1 when none is selected; the adapter compares
     * each bound position against it.
     */
    @get:Synchronized
    @set:Synchronized
    var annotPosition = -1

    private val isDrawerOpen: Boolean
        get() {
            // Only the drawer on the right edge counts; with no drawer set by setup this is false.
            return drawerLayout!=null && drawerLayout!!.isDrawerOpen(Gravity.RIGHT)
        }

    init {
        // Force dark is turned off on API 29 and above. The snap helper settles scrolling on an
        // item start, and the list is laid out in one horizontal row.
        binding.buttonsRv.apply {
            if (Build.VERSION.SDK_INT >= 29) {
                isForceDarkAllowed = false
            }
            setHasFixedSize(true)
            val snapHelper = StartSnapHelper()
            snapHelper.attachToRecyclerView(this)
            val stringLayoutManager = LinearLayoutManager(context)
            stringLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
            layoutManager = stringLayoutManager
        }
    }

    /**
     * Shows a press effect by dropping the view to 40% opacity, then restores it 300 ms later with
     * a posted callback.
     */
    private fun dimViewTemporarily(view: View?) {
        view?.let {
            it.alpha = 0.4f // 使用半透明效果
            it.postDelayed(
                { restoreViewAlpha(it) },
                300L
            )
        }
    }

    private fun restoreViewAlpha(view: View) {
        view.alpha = 1.0f
    }

    companion object {
        /**
         * The system's medium animation duration, read once from the application context;
         * onAnnotClick uses it as the minimum gap between accepted clicks.
         */
        private val mediumAnimTime = ProApplication.context.resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
    }

    // Choosing the already selected annotation again deselects it
    @Synchronized
    private fun selectAnnotMode(annotIndex: Int, indexChanged: Boolean, onlyShowChange: Boolean) {
        // indexChanged is true for taps, so tapping the button that is already selected clears the
        // mode and fires onAnnotDismissed instead of selecting it again.
        if (indexChanged && annotIndex == annotPosition) {
            resetAnnotMode(true)
            return
        }
        val annotMode = when (annotIndex) {
            0 -> IBottombarAnnotCallback.AnnotMode.Note
            1 -> IBottombarAnnotCallback.AnnotMode.Highlight
            2 -> IBottombarAnnotCallback.AnnotMode.Underline
            3 -> IBottombarAnnotCallback.AnnotMode.Strikethrough
            4 -> {
                // The first use of wavy underline clears this flag, and once it is cleared
                // bindAnnot no longer shows the red circle on button 4.
                if (getBooleanPreference("is first used wavy underline")) {
                    removePreference("is first used wavy underline")
                }
                IBottombarAnnotCallback.AnnotMode.WavyUnderLine
            }

            5 -> IBottombarAnnotCallback.AnnotMode.Ink
            6 -> IBottombarAnnotCallback.AnnotMode.Shape
            7 -> IBottombarAnnotCallback.AnnotMode.FreeText
            8 -> IBottombarAnnotCallback.AnnotMode.Signature

            9 -> IBottombarAnnotCallback.AnnotMode.Stamp
            // Custom stamp and link need the all-access purchase. Without it the upgrade screen
            // opens, and the null result leaves the current selection untouched.
            10 -> {
                if (SpUtils.instance.isGoogleAllAccessPackPay()) {
                    IBottombarAnnotCallback.AnnotMode.CustomStamp
                } else {
                    context?.openProUpgrade(6)
                    null
                }
            }

            11 -> {
                if (SpUtils.instance.isGoogleAllAccessPackPay()) {
                    IBottombarAnnotCallback.AnnotMode.Link
                } else {
                    context?.openProUpgrade(7)
                    null
                }
            }
            else -> null
        }
        // A null mode, from an unpaid tool or an index outside 0 to 11, skips all state changes
        // and callbacks.
        annotMode?.let {
            annotPosition = annotIndex
            binding.buttonsRv.scrollToPosition(annotIndex)
            // Every item is rebound with the "status" payload, so both the newly selected and the
            // previously selected buttons repaint without recomputing their widths.
            adapter?.notifyItemRangeChanged(0, adapter?.itemCount ?: 0, "status")
            if (onlyShowChange) {
                // A tap on a different button reports onAnnotModeChanged; a long press reports
                // onAnnotModeSelected and never deselects.
                if (indexChanged) {
                    annotCallback?.onAnnotModeChanged(it)
                } else {
                    annotCallback?.onAnnotModeSelected(it)
                }
            } else {
                resetAnnotMode(true)
            }
        }
    }

    fun onAnnotClick(annotIndex: Int, onlyShowChange: Boolean, view: View? = null) {
        val currentTime = System.currentTimeMillis()
        // Clicks closer together than mediumAnimTime are ignored. If it were 400 ms, a click at
        // 1300 after one accepted at 1000 is dropped. lastClickTime also advances when permission
        // is refused.
        if (currentTime - lastClickTime >= mediumAnimTime) {
            // With no activity attached the result is false. A refused click only fades the button
            // to 70% and selects nothing.
            val hasEditPermission = readerActivity?.logicPresenter?.checkEditable(readerActivity?.readerView?.kmpdfDocument, true) ?: false
            if (hasEditPermission) {
                // The tap/long-press flag is passed as indexChanged, and onlyShowChange is fixed
                // to true, so the callback branch of selectAnnotMode is taken.
                selectAnnotMode(annotIndex, onlyShowChange, true)
            } else {
                view?.alpha = 0.7f
            }
            lastClickTime = currentTime
        }
    }

    fun closeDrawer() {
        drawerLayout?.closeDrawer(Gravity.RIGHT)
    }

    private fun openRightDrawer() {
        drawerLayout?.openDrawer(Gravity.RIGHT)
        EventUtils.logEvent("Bookmark object for the current page", "")
    }

    /**
     * Must be called before the list shows any items. With a null activity no new adapter is made,
     * and the list gets whatever adapter is already held. It also asks the reader to show the
     * right menu fragment.
     */
    fun setup(activity: PdfReaderActivity?, layout: DrawerLayout?) {
        readerActivity = activity
        drawerLayout = layout
        readerActivity?.apply {
            adapter = ReaderBottombarAdapter(this@PdfReaderBottombar, this)
            readerFragmentManager.showRightMenu(ReaderRightMenuFragment::class.java.simpleName)
        }
        binding.buttonsRv.adapter = adapter
    }

    @Synchronized
    fun resetAnnotMode(fromContainer: Boolean) {
        // Clears the selection and repaints all buttons. Any exception from the adapter or the
        // callback is swallowed by runCatching. Only when fromContainer is true is
        // onAnnotDismissed sent.
        runCatching {
            annotPosition = -1
            adapter?.notifyItemRangeChanged(0, adapter?.itemCount ?: 0, "status")
            if (fromContainer) {
                annotCallback?.onAnnotDismissed()
            }
        }
    }

    fun refreshAdapter() {
        adapter?.notifyDataSetChanged()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        with(binding) {
            // The menu button dims itself briefly, clears any annotation mode and opens the drawer
            // only if it is closed. The listener is set again on each attach.
            idBottombarMenu.setDebouncedClickListener { view ->
                removePreference("is show functions dialog")
                dimViewTemporarily(view)
                resetAnnotMode(true)
                if (!isDrawerOpen) {
                    openRightDrawer()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The adapter and activity references are dropped, but drawerLayout and annotCallback are
        // kept, so setup must run again after reattaching before the buttons reappear.
        binding.buttonsRv.adapter = null
        adapter = null
        readerActivity = null
    }

    fun showBottombar(show: Boolean) {
        if (show) {
            fadeInWithDuration()
        } else {
            fadeOutWithDuration()
        }
    }

    fun setIBottombarAnnotCallback(callback: IBottombarAnnotCallback?) {
        annotCallback = callback
    }

    class ReaderBottombarAdapter(private val bottombar: PdfReaderBottombar?, private val readerActivity: PdfReaderActivity) : RecyclerView.Adapter<ReaderBottombarAdapter.ViewHolder>() {

        /**
         * Keys are the button positions "0" to "11" as strings; the map's size gives the item
         * count of 12.
         */
        private val iconResIds = HashMap<String, Int>().apply {
            clear()
            put("0", R.drawable.csm_color_note_32dp)
            put("1", R.drawable.csm_color_highlight_32dp)
            put("2", R.drawable.csm_color_underline_32dp)
            put("3", R.drawable.csm_color_strikethrough_32dp)
            put("4", R.drawable.csm_color_wavy_underline_32dp)
            put("5", R.drawable.csm_color_ink_32dp)
            put("6", R.drawable.csm_color_shapes_32dp)
            put("7", R.drawable.csm_color_free_text_32dp)
            put("8", R.drawable.csm_color_signature_32dp)
            put("9", R.drawable.csm_color_stamp_32dp)
            put("10", R.drawable.csm_kmpdf_custom_stamp_preview)
            put("11", R.drawable.csm_kmpdf_drawer_link)
        }

        class ViewHolder(itemView: View, private val bottombar: PdfReaderBottombar?) : RecyclerView.ViewHolder(itemView) {

            init {
                // Taps pass onlyShowChange true and long presses pass false. Both do nothing
                // without a callback, and the long press is consumed only when a callback exists.
                itemView.setDebouncedClickListener {
                    if (bottombar?.annotCallback != null) {
                        bottombar.onAnnotClick(adapterPosition, true, itemView)
                    }
                }
                itemView.setOnLongClickListener {
                    if (bottombar?.annotCallback != null) {
                        bottombar.onAnnotClick(adapterPosition, false, itemView)
                        return@setOnLongClickListener true
                    } else {
                        return@setOnLongClickListener false
                    }
                }
            }

            private val bottomBtn: ReaderBottomBtn by lazy { itemView as ReaderBottomBtn }
            /**
             * The width is the screen width divided by itemCount + 1. In landscape that value is
             * used as is. In portrait it is used only if wider than the 44dp dimension. For
             * example, 1080 px over 13 gives 83 px, so portrait keeps 44dp whenever it is larger.
             */
            fun updateLayoutParams(context: Context?, itemCount: Int) {
                var paramWidth = context!!.resources.getDimension(R.dimen.csm_dp_44).toInt()
                val displayMetrics = context.resources.configuration
                if (displayMetrics.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    paramWidth = ((ScreenUtils.getScreenWidth(context)).div(itemCount + 1))
                } else {
                    (ScreenUtils.getScreenWidth(context).div(itemCount + 1)).let {
                        if (it > paramWidth) {
                            paramWidth = it
                        }
                    }
                }
                val layoutParams = RecyclerView.LayoutParams(paramWidth, RecyclerView.LayoutParams.MATCH_PARENT)
                bottomBtn.layoutParams = layoutParams
            }

            private fun updateBtn(longClickable: Boolean, btnColor: Int, selected: Boolean, btnImgRes: Int, selectedImgRes: Int, needRedCircle: Boolean) {
                // A selected button swaps to selectedImgRes and shows the selected background; the
                // red circle is shown only when needRedCircle is set.
                itemView.isLongClickable = longClickable
                bottomBtn.setImgBackgroundColor(btnColor)
                bottomBtn.setImgResource(if (selected) selectedImgRes else btnImgRes)
                bottomBtn.setSelectedBackgroundVisible(if (selected) View.VISIBLE else View.GONE)
                bottomBtn.setRedCircleVisible(if (needRedCircle) View.VISIBLE else View.GONE)
            }

            fun bindAnnot(bottomBtnImg: Int, selected: Boolean, annotPresenter: PdfReaderAnnotPresenter) {
                // Positions 0 and 8 to 11 are not long-clickable and get no tint. Positions 6 and
                // 7 are long-clickable without tint. Positions 1 to 5 tint with the presenter's
                // current color, or the default, with alpha forced opaque: 0x00FF00 becomes
                // 0xFF00FF00.
                when (adapterPosition) {
                    0, 8, 9, 10, 11 -> updateBtn(false, 0, selected, bottomBtnImg, bottomBtnImg, false)
                    1 -> {
                        updateBtn(true, 255 shl 24 or (annotPresenter.highlightAttr?.b() ?: AnnotDefaultConfig.DEFAULT_ANNOT_COLOR), selected, bottomBtnImg, R.drawable.csm_color_highlight_circle_32dp, false)
                        // A black highlight color also dims the button background.
                        if(annotPresenter.highlightAttr?.b() == Color.BLACK){
                            bottomBtn.dimBackground()
                        }
                    }

                    2 -> updateBtn(true, 255 shl 24 or (annotPresenter.underlineAttr?.b() ?: AnnotDefaultConfig.DEFAULT_ANNOT_COLOR), selected, bottomBtnImg, R.drawable.csm_color_underline_circle_32dp, false)
                    3 -> updateBtn(true, 255 shl 24 or (annotPresenter.strikeAttr?.b() ?: AnnotDefaultConfig.DEFAULT_ANNOT_COLOR), selected, bottomBtnImg, R.drawable.csm_color_strikethrough_circle_32dp, false)
                    4 -> updateBtn(true, 255 shl 24 or (annotPresenter.wavyAttr?.b() ?: AnnotDefaultConfig.DEFAULT_ANNOT_COLOR), selected, bottomBtnImg, R.drawable.csm_color_wavy_underline_circle_32dp, getBooleanPreference("is first used wavy underline"))
                    5 -> updateBtn(true, 255 shl 24 or (annotPresenter.inkAttr?.c() ?: AnnotDefaultConfig.DEFAULT_ANNOT_COLOR), selected, bottomBtnImg, R.drawable.csm_color_ink_circle_32dp, false)
                    6, 7 -> updateBtn(true, 0, selected, bottomBtnImg, bottomBtnImg, false)
                }
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // The icon is looked up by the holder's adapterPosition, while selection is compared
            // against the position argument.
            val adapterPosition = holder.adapterPosition
            holder.updateLayoutParams(bottombar?.context, itemCount)
            iconResIds[adapterPosition.toString()]?.let {
                holder.bindAnnot(it, position == bottombar?.annotPosition, readerActivity.annotPresenter)
            }
        }

        override fun getItemCount(): Int {
            return iconResIds.size
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
            // With no payload a full bind runs, widths included. Otherwise only the first payload
            // is examined, and "status" rebinds just the button state.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            } else {
                payloads.forEach {
                    if (it is String && TextUtils.equals("status", it)) {
                        holder.bindAnnot(iconResIds[holder.adapterPosition.toString()]!!, position == bottombar!!.annotPosition, readerActivity.annotPresenter)
                    }
                    // Only the first payload is handled
                    return
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = ReaderBottomBtn(parent.context).apply {
                // WRAP_CONTENT is only the initial size; a full bind replaces it with the computed
                // width. New buttons start at 70% opacity when the document is not editable.
                layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.MATCH_PARENT)
                alpha = if (readerActivity.logicPresenter.checkEditable(readerActivity.readerView.kmpdfDocument, false)) 1.0F else 0.7F
            }
            return ViewHolder(view, bottombar)
        }
    }
}
