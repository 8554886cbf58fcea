/*
 * Shows a grid of PDF tool tiles and routes a tap on a tile to the matching screen or callback.
 * The tile list is fixed once at construction from openUI. Full binds fill the icon, title and
 * card colour and store the title resource on the holder. The holder's click listener later
 * switches on that stored value, logs Firebase analytics for the four paid tools and either starts
 * an activity or calls onSelected, depending on fromState. refreshLockState rereads each item's
 * lock state from RewardAdModel and triggers payload-only rebinds that touch just the badge.
 */
package com.veldarel.pdfreaderpro.utils.firebase.admob.reward

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.base.PermissionActivity
import com.veldarel.pdfreaderpro.databinding.ItemPdfToolsRewardBinding
import com.veldarel.pdfreaderpro.screenui.home.view.activity.PdfToolsFileActivity
import com.veldarel.pdfreaderpro.screenui.home.view.activity.PdfToolsFileActivity.PdfToolsType
import com.veldarel.pdfreaderpro.screenui.reader.activity.MergePdfActivity
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanActivity
import com.veldarel.pdfreaderpro.utils.AppFlags
import com.veldarel.pdfreaderpro.utils.extension.getColorRes
import com.veldarel.pdfreaderpro.utils.extension.isAlive
import com.veldarel.pdfreaderpro.utils.extension.setDebouncedClickListener
import com.veldarel.pdfreaderpro.utils.firebase.event.EventName
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils

/**
 * A null activity is tolerated by most paths: titles become empty, the card stays white and the
 * activity-starting calls receive null. onSelected is only consulted for Split, Passcode and
 * PdfToJpg when fromState is not PdfTools, and always for AddImages and PageTheme.
 */
class PdfToolsRewardAdapter(
    private val activity: BaseActivity?,
    private val openUI: OpenUI,
    private val fromState: FromState? = FromState.PdfTools,
    private val onSelected: ((PayStyle) -> Unit)? = null
) : RecyclerView.Adapter<PdfToolsRewardAdapter.PdfToolsRewardVH>() {

    /**
     * Chooses which item array is built, and PdfTools additionally adds the PDF_TOOLS_ENTRY and
     * PDF_TOOLS_SECOND events for the four paid tools.
     */
    enum class OpenUI {
        PdfTools, RewardBottomOther, RewardBottomView
    }

    /**
     * For Split, Passcode and PdfToJpg, PdfTools makes the adapter open PdfToolsFileActivity
     * itself; any other value, including null, hands the choice back through onSelected.
     */
    enum class FromState {
        PdfTools, PdfReader
    }

    /**
     * Built once from openUI and never rebuilt, so the item count and order for an adapter
     * instance stay fixed; titleRes values double as click keys in the holder.
     */
    private var items: Array<RewardAdStore>? = when (openUI) {
        // Six tiles: the four paid tools plus AddImages and PageTheme, which are only reachable
        // from this variant.
        OpenUI.RewardBottomView -> {
            arrayOf(
                RewardAdStore(
                    titleRes = MERGE, iconRes = 2131231421, payStyle = PayStyle.Merge
                ), RewardAdStore(
                    titleRes = SPLIT, iconRes = 2131231426, payStyle = PayStyle.Split
                ), RewardAdStore(
                    titleRes = PDF_TO_JPG, iconRes = 2131231425, payStyle = PayStyle.PdfToJpg
                ), RewardAdStore(
                    titleRes = PASSCODE, iconRes = 2131231424, payStyle = PayStyle.Passcode
                ), RewardAdStore(
                    titleRes = ADD_IMAGES, iconRes = 2131231430, payStyle = PayStyle.AddImages
                ), RewardAdStore(
                    titleRes = PAGE_THEME, iconRes = 2131231431, payStyle = PayStyle.PageTheme
                )
            )
        }

        // Four tiles, the paid tools only.
        OpenUI.RewardBottomOther -> {
            arrayOf(
                RewardAdStore(
                    titleRes = MERGE, iconRes = 2131231421, payStyle = PayStyle.Merge
                ), RewardAdStore(
                    titleRes = SPLIT, iconRes = 2131231426, payStyle = PayStyle.Split
                ), RewardAdStore(
                    titleRes = PDF_TO_JPG, iconRes = 2131231425, payStyle = PayStyle.PdfToJpg
                ), RewardAdStore(
                    titleRes = PASSCODE, iconRes = 2131231424, payStyle = PayStyle.Passcode
                )
            )
        }

        // Nine tiles; the five without an explicit payStyle are opened directly on click, with no
        // reward analytics events.
        OpenUI.PdfTools -> {
            arrayOf(
                RewardAdStore(titleRes = PAGES, iconRes = 2131231428),
                RewardAdStore(titleRes = MERGE, iconRes = 2131231421, payStyle = PayStyle.Merge),
                RewardAdStore(titleRes = SPLIT, iconRes = 2131231426, payStyle = PayStyle.Split),

                RewardAdStore(titleRes = FLATTEN, iconRes = 2131231419),
                RewardAdStore(titleRes = PASSCODE, iconRes = 2131231424, payStyle = PayStyle.Passcode),

                RewardAdStore(titleRes = FROM_IMAGE, iconRes = 2131231420),
                RewardAdStore(titleRes = PDF_TO_JPG, iconRes = 2131231425, payStyle = PayStyle.PdfToJpg),
                RewardAdStore(titleRes = REMOVE_PDF_ANNOTATIONS, iconRes = 2131231422),
                RewardAdStore(titleRes = REMOVE_PDF_SIGNATURES, iconRes = 2131231423)
            )
        }
    }

    /**
     * Returns 0 when items is null, so refreshLockState then notifies an empty range.
     */
    override fun getItemCount() = items?.size ?: 0

    override fun onBindViewHolder(holder: PdfToolsRewardVH, position: Int) {
        val items = items ?: return
        // Uses bindingAdapterPosition instead of the position argument; a holder that is not
        // currently bound to a position (NO_POSITION, -1) makes getOrNull return null and the bind
        // is skipped.
        val models = items.getOrNull(holder.bindingAdapterPosition) ?: return
        holder.binding.apply {
            // Falls back to white when the activity is null or isAlive rejects it, so the colour
            // lookup never runs against that activity.
            cardView.setCardBackgroundColor(activity?.takeIf { isAlive(it) }?.getColorRes(2131100461) ?: Color.WHITE)
            ivIcon.setImageResource(models.iconRes)
            tvTitle.text = activity?.getString(models.titleRes).orEmpty()
            // Must be set here because the click listener created in init reads it later; before
            // any bind it stays -1, which equals none of the companion constants.
            holder.titleRes = models.titleRes
            hideBadge(holder, models)
        }
    }

    override fun onBindViewHolder(
        holder: PdfToolsRewardVH, position: Int, payloads: MutableList<Any>
    ) {
        // With no payloads, super forwards to the two-argument onBindViewHolder for a full rebind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else if (payloads.contains(AD_PAY_STATE)) {
            val items = items ?: return
            val models = items.getOrNull(holder.bindingAdapterPosition) ?: return
            hideBadge(holder, models)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfToolsRewardVH {
        return PdfToolsRewardVH(
            ItemPdfToolsRewardBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }

    /**
     * Inner so the click listener can read the adapter's items, activity, openUI, fromState and
     * onSelected.
     */
    inner class PdfToolsRewardVH(val binding: ItemPdfToolsRewardBinding) :
        ViewHolder(binding.root) {

        // title resource of the bound item, used to pick the click action
        var titleRes: Int = -1

        init {
            // Registered once per holder and kept across recycling, so it must look up the current
            // item at click time rather than capture one.
            binding.root.setDebouncedClickListener {
                val models = items?.getOrNull(bindingAdapterPosition)

                // Dispatches on the stored titleRes, not on position, so the same tile behaves
                // identically in every openUI list.
                when (titleRes) {
                    PAGES -> {
                        PdfToolsFileActivity.start(activity, PdfToolsType.Pages, PAGES)
                    }

                    MERGE -> {
                        // Merge is wrapped in the activity check, so with a null activity neither
                        // events are logged nor a screen started; it also ignores fromState and
                        // always opens MergePdfActivity.
                        activity?.also {
                            if (openUI == OpenUI.PdfTools) {
                                FirebaseEventUtils.eventLogger.apply {
                                    analytics.logEvent(EventName.PDF_TOOLS_ENTRY)
                                    analytics.logEvent(EventName.PDF_TOOLS_SECOND)
                                }
                            }
                            FirebaseEventUtils.eventLogger.apply {
                                analytics.logEvent(EventName.REWARD_OPENED)
                                analytics.logEvent(EventName.MERGE)
                            }
                            MergePdfActivity.start(it)
                        }
                    }

                    SPLIT -> {
                        if (openUI == OpenUI.PdfTools) {
                            FirebaseEventUtils.eventLogger.apply {
                                analytics.logEvent(EventName.PDF_TOOLS_ENTRY)
                                analytics.logEvent(EventName.PDF_TOOLS_SECOND)
                            }
                        }
                        FirebaseEventUtils.eventLogger.apply {
                            analytics.logEvent(EventName.REWARD_OPENED)
                            analytics.logEvent(EventName.SPLIT)
                        }
                        // Example: opened from the reader with fromState PdfReader, a Split tap
                        // logs REWARD_OPENED and SPLIT, then calls onSelected(PayStyle.Split)
                        // instead of starting a screen.
                        if (fromState == FromState.PdfTools) {//pdf工具
                            PdfToolsFileActivity.start(activity, PdfToolsType.Split, SPLIT)
                        } else {//pdf阅读器
                            onSelected?.invoke(PayStyle.Split)
                        }
                    }

                    FROM_IMAGE -> {
                        AppFlags.isScanFromPdfTools = false
                        ScanActivity.start(activity as PermissionActivity)
                    }

                    PASSCODE -> {
                        if (openUI == OpenUI.PdfTools) {
                            FirebaseEventUtils.eventLogger.apply {
                                analytics.logEvent(EventName.PDF_TOOLS_ENTRY)
                                analytics.logEvent(EventName.PDF_TOOLS_SECOND)
                            }
                        }
                        FirebaseEventUtils.eventLogger.apply {
                            analytics.logEvent(EventName.REWARD_OPENED)
                            analytics.logEvent(EventName.PASSCODE)
                        }
                        if (fromState == FromState.PdfTools) {//pdf工具
                            PdfToolsFileActivity.start(activity, PdfToolsType.Password, PASSCODE)
                        } else {//pdf阅读器
                            onSelected?.invoke(PayStyle.Passcode)
                        }
                    }

                    PDF_TO_JPG -> {
                        if (openUI == OpenUI.PdfTools) {
                            FirebaseEventUtils.eventLogger.apply {
                                analytics.logEvent(EventName.PDF_TOOLS_ENTRY)
                                analytics.logEvent(EventName.PDF_TOOLS_SECOND)
                            }
                        }
                        FirebaseEventUtils.eventLogger.apply {
                            analytics.logEvent(EventName.REWARD_OPENED)
                            analytics.logEvent(EventName.PDF_TO_JPG)
                        }
                        if (fromState == FromState.PdfTools) {//pdf工具
                            PdfToolsFileActivity.start(
                                activity, PdfToolsType.PdfToImage, PDF_TO_JPG
                            )
                        } else {//pdf阅读器
                            onSelected?.invoke(PayStyle.PdfToJpg)
                        }
                    }

                    FLATTEN -> {
                        // Passes FLATTEN_TITLE as the title argument, a different constant from
                        // the FLATTEN resource shown on the tile.
                        PdfToolsFileActivity.start(activity, PdfToolsType.Flatten, FLATTEN_TITLE)
                    }

                    REMOVE_PDF_ANNOTATIONS -> {
                        PdfToolsFileActivity.start(
                            activity, PdfToolsType.RemoveAnnot, REMOVE_PDF_ANNOTATIONS
                        )
                    }

                    REMOVE_PDF_SIGNATURES -> {
                        PdfToolsFileActivity.start(
                            activity, PdfToolsType.RemoveSign, REMOVE_PDF_SIGNATURES
                        )
                    }

                    // Handled only through onSelected, so with no callback supplied the tap does
                    // nothing.
                    ADD_IMAGES -> {
                        onSelected?.invoke(PayStyle.AddImages)
                    }

                    PAGE_THEME -> {
                        onSelected?.invoke(PayStyle.PageTheme)
                    }
                }
            }
        }
    }

    /**
     * Currently hides the badge unconditionally on both full and payload binds; the models
     * argument is not read.
     */
    private fun hideBadge(holder: PdfToolsRewardVH, models: RewardAdStore) {
        holder.binding.apply {
            badge.visibility = View.GONE
        }
    }

    /**
     * String resource ids used both as tile titles and as click-dispatch keys, so each must be
     * unique among the when branches.
     */
    companion object {
        private const val PAGES = 2131886674
        private const val MERGE = 2131886673
        private const val SPLIT = 2131886680
        private const val FROM_IMAGE = 2131886672
        private const val PASSCODE = 2131886675
        private const val PDF_TO_JPG = 2131886676
        private const val FLATTEN = 2131886670
        private const val FLATTEN_TITLE = 2131886671
        private const val REMOVE_PDF_ANNOTATIONS = 2131886668
        private const val REMOVE_PDF_SIGNATURES = 2131886669
        private const val ADD_IMAGES = 2131886683
        private const val PAGE_THEME = 2131886684
        /**
         * Compared with contains, so the notify call must pass this exact string for the payload
         * bind path to run.
         */
        private const val AD_PAY_STATE = "lock state refresh"
    }

    /**
     * Lock states are written into the shared item objects before notifying, so the subsequent
     * payload binds see the updated values.
     */
    fun refreshLockState() {
        items?.forEach {
            it.lockState = RewardAdModel.instance.getLockState(it.payStyle)
        }
        // Passing AD_PAY_STATE as payload routes every row through the three-argument bind,
        // avoiding a full rebind of icons and titles.
        notifyItemRangeChanged(0, itemCount, AD_PAY_STATE)
    }
}
