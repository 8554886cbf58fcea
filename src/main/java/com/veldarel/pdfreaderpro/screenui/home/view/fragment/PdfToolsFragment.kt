/*
 * Shows two grids of PDF tools: one driven by PdfToolsRewardAdapter, whose lock state follows the
 * stored all-access-pack flag, and one plain print/share grid built by the inner PdfToolsAdapter.
 * The lock state is refreshed on resume, after configuration changes and when an EventBus message
 * tagged "GoogleAllAccessPackPay" or "refresh_ad" arrives; the fragment stays registered from
 * onCreate to onDestroy. Once the first grid has been laid out, a one-time tip popup is anchored
 * to its first item. The two toolbar images either post a drawer event or log an event and open a
 * web page.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.fragment

import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.databinding.FragmentPdfToolsBinding
import com.veldarel.pdfreaderpro.databinding.ItemPdfToolsBinding
import com.veldarel.pdfreaderpro.screenui.document.view.activity.WifiTransFilesActivity
import com.veldarel.pdfreaderpro.screenui.home.view.activity.PdfToolsFileActivity
import com.veldarel.pdfreaderpro.screenui.home.view.popupwindow.NewFeaturesTipPopupWindow
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDuration
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickWithTrigger
import com.veldarel.pdfreaderpro.utils.firebase.ad.admob.reward.PdfToolsRewardAdapter
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ButtonTags
import unnamed.EventBusHelper
import unnamed.MessageEvent
import unnamed.ThemeUtils
import unnamed.clearPaddingDecorations
import unnamed.setGridSpanCount
import org.greenrobot.eventbus.Subscribe

class PdfToolsFragment :
    BaseBindingFragment<FragmentPdfToolsBinding>(FragmentPdfToolsBinding::inflate) {
    /**
     * Passed as itemCount to setGridSpanCount for the reward grid, together with a spacing
     * dimension and includeEdge; otherToolsSpanCount does the same for the print/share grid.
     */
    private val pdfToolsSpanCount = 9
    private val otherToolsSpanCount = 3
    /**
     * Kept so onHiddenChanged can dismiss the popup; it stays null until showNewFeaturesTips
     * creates it.
     */
    private var newFeaturesTipWindow: NewFeaturesTipPopupWindow? = null

    init {
        setHasOptionsMenu(true)
    }

    /**
     * Lazy, so activity is read on first access rather than at construction; the one instance is
     * reused by every setupRecyclers and updateRewardAdapter call, so lock changes reach the
     * adapter attached to the grid.
     */
    private val toolsRewardAdapter: PdfToolsRewardAdapter by lazy {
        PdfToolsRewardAdapter(activity as BaseActivity?, PdfToolsRewardAdapter.OpenUI.PdfTools)
    }

    private fun updateRewardAdapter() {
        // The lock is the inverse of the paid flag: a paid pack gives isLock false, so the tools
        // are unlocked.
        val isLock = !SpUtils.getInstance().isAllAccessPackPaid()
        // Runs only while a view binding exists, so events arriving after the view is destroyed
        // leave the adapter alone.
        binding?.run {
            toolsRewardAdapter.setLockState(isLock)
        }
    }

    @Subscribe
    fun onMessageEvent(event: MessageEvent<*>) {
        // Moves the handling onto the main thread inside lifecycleScope; tags other than the two
        // listed are ignored.
        lifecycleScope.launch(Dispatchers.Main) {
            when (event.tag) {
                "GoogleAllAccessPackPay", "refresh_ad" -> {
                    updateRewardAdapter()
                }
            }
        }
    }

    private fun setupRecyclers() {
        binding?.run {
            idPdfToolsRecycler.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    isForceDarkAllowed = false
                }
                adapter = toolsRewardAdapter
                setGridSpanCount(R.dimen.margin_xsmall, itemCount = pdfToolsSpanCount, includeEdge = true)
                // Posting waits until the grid has been laid out, so the view holder at position 0
                // can exist when the tip looks it up.
                post { showNewFeaturesTips() }
            }

            idOtherToolsRecycler.apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    isForceDarkAllowed = false
                }
                // A fresh adapter is created on each setup, which also rebinds the card colours
                // for the current theme.
                adapter = PdfToolsAdapter()
                setGridSpanCount(R.dimen.margin_xsmall, itemCount = otherToolsSpanCount, includeEdge = true)
            }
        }
    }

    // Shows the new-features tip once, anchored to the first reward tool item
    private fun showNewFeaturesTips() {
        lifecycleScope.launch {
            // Waits a further 200 ms before the lookup; the coroutine is cancelled with the
            // fragment's lifecycle.
            delay(200)
            try {
                val rewardTipShow = SpUtils.getInstance().isContentEditorTipsShow()
                if (rewardTipShow.not()) {
                    val viewHolder = binding?.idPdfToolsRecycler?.findViewHolderForAdapterPosition(0)
                    // The tip needs the first holder to be a PdfToolsRewardVH, because it anchors
                    // to that holder's title view.
                    if (viewHolder != null && viewHolder is PdfToolsRewardAdapter.PdfToolsRewardVH) {
                        newFeaturesTipWindow =
                            NewFeaturesTipPopupWindow(context, viewHolder.binding.title)
                        newFeaturesTipWindow?.show()
                    }
                    // The flag is stored even when no matching holder was found, so the tip is
                    // tried at most once.
                    SpUtils.getInstance().setContentEditorTipsShow(true)
                }
            } catch (e: Exception) {
                //empty
            }
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The lock state is refreshed before the grids are set up again for the new configuration.
        updateRewardAdapter()
        setupRecyclers()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration is tied to onCreate/onDestroy, not to the view, so events can arrive while
        // binding is null.
        EventBusHelper.register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusHelper.unregister(this)
    }

    override fun onDestroyView() {
        binding?.run {
            // Runs before super.onDestroyView so the binding is still available.
            idPdfToolsRecycler.clearPaddingDecorations()
            idOtherToolsRecycler.clearPaddingDecorations()
        }
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The popup is dismissed on every hidden change, whether the fragment is being hidden or
        // shown.
        binding?.banner?.onVisibilityChanged(hidden)

        newFeaturesTipWindow?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The app bar colour is reapplied on every resume so a theme change made elsewhere shows
        // up.
        hostContext?.let { ctx ->
            binding?.appBar?.setBackgroundColor(ThemeUtils.getAppBarColor(ctx))
        }
        updateRewardAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.run {

            // Set the actionbar related items
            setWhiteTint(true)
            setToolbar(toolbar)

            banner.setLifecycleOwner(this@PdfToolsFragment)
            setupRecyclers()

            hostContext?.let { ctx ->
                // Set the color of the toolbar collapsing menu correctly
                collapsingToolbar.setContentScrim(
                    ColorDrawable(
                        if (ThemeUtils.isDarkToolbar(ctx)) {
                            ctx.getColorCompat(R.color.toolbarColorDark)
                        } else {
                            ThemeUtils.getToolbarColor(ctx)
                        }
                    )
                )
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                binding?.appBar?.isForceDarkAllowed = false
            }

            context?.let { ctx ->
                ctx.setViewsClickWithTrigger<View>(
                    {
                        // Inside the click lambda, this is the clicked view, compared with the two
                        // views registered below.
                        when (this) {
                            idPdfToolbarIv -> {
                                EventBusHelper.post("navigation_drawer_pdf_tools", true)
                            }

                            idCollapsingToolbarIv -> {
                                // The click is logged before the external page is opened.
                                FirebaseEventUtils.instance
                                    .logEventFromArray(ButtonTags.pdfToolsBanner)
                                IntentHelper.openUrl(ctx, "https://www.app-vendor.example/windows")
                            }
                        }
                    },
                    idPdfToolbarIv,
                    idCollapsingToolbarIv
                )
            }

        }

        super.onViewCreated(view, savedInstanceState)


    }

    internal inner class PdfToolsAdapter() : RecyclerView.Adapter<PdfToolsAdapter.PdfToolsVH>() {

        /**
         * mapOf keeps insertion order, so the key list maps positions to items: 0 is print and 1
         * is share; keys are icons, values are title strings.
         */
        private val toolItems: Map<Int, Int> = mapOf(
            R.drawable.ic_pdf_print to R.string.print,
            R.drawable.ic_pdf_share to R.string.share
        )

        override fun getItemCount(): Int {
            return toolItems.size
        }

        override fun onBindViewHolder(holder: PdfToolsVH, position: Int) {
            // getOrNull returns null for a position outside the list, including NO_POSITION (-1),
            // so such a holder is left unbound.
            toolItems.keys.toList().getOrNull(holder.bindingAdapterPosition)?.let { res ->
                with(holder.binding) {
                    icon.setImageResource(res)
                    // Dark theme uses colorCardView; a light theme or a missing context falls back
                    // to white.
                    cardView.setCardBackgroundColor(context?.run { if (ThemeUtils.isDarkTheme(this)) getColorCompat(R.color.colorCardView) else null }
                        ?: Color.WHITE)
                    toolItems[res]?.let { title ->
                        label.text = getString(title)
                        // The title is stored on the holder because the click handler chooses its
                        // action from it.
                        holder.toolTitleRes = title
                    }
                }
            }

        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfToolsVH {
            return PdfToolsVH(ItemPdfToolsBinding.inflate(LayoutInflater.from(parent.context), parent, false))
        }

        inner class PdfToolsVH(val binding: ItemPdfToolsBinding) :
            RecyclerView.ViewHolder(binding.root) {
            /**
             * -1 matches no case in the click handler, so a click before binding does nothing.
             */
            var toolTitleRes = -1

            init {
                itemView.clickAlphaWithTriggerDuration {
                    when (toolTitleRes) {
                        // Print and share open the same activity, differing only in the
                        // PdfToolsType passed with the title.
                        R.string.print -> PdfToolsFileActivity.start(
                            hostContext,
                            PdfToolsFileActivity.PdfToolsType.Print,
                            toolTitleRes
                        )

                        R.string.share -> PdfToolsFileActivity.start(
                            hostContext,
                            PdfToolsFileActivity.PdfToolsType.Share,
                            toolTitleRes
                        )

                        R.string.wifi_transmission_title -> {
                            // The Wi-Fi transfer screen opens only when hostContext is non-null.
                            hostContext?.let { ctx -> WifiTransFilesActivity.start(ctx) }
                        }
                    }
                }
            }
        }
    }


}
