/*
 * Fills a RecyclerView with PDF tool cards and turns a tap on a card into either starting a tool
 * screen or handing a PayStyle back to the caller. The constructor's openUI picks one fixed item
 * array once. Each bind stores the item's title string resource in the holder, and the holder's
 * click handler later switches on that value. fromState decides whether the security, image-export
 * and split cards open PdfToolsFileActivity or invoke payStyleCallback, while openUI also decides
 * whether two extra analytics tags are logged. setLockState stores a flag and pushes a payload
 * refresh that only the first two rows react to, toggling their badge and subtitle.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad.admob.reward

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.BaseActivity
import com.veldarel.pdfreaderpro.base.PermissionActivity
import com.veldarel.pdfreaderpro.databinding.ItemPdfToolsRewardBinding
import com.veldarel.pdfreaderpro.screenui.home.view.activity.PdfToolsFileActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.ConvertPdfActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.MergePdfActivity
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanActivity
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDuration
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import unnamed.AppConfig
import unnamed.ThemeUtils
import unnamed.ButtonTags.pdfToolsExtract
import unnamed.ButtonTags.pdfToolsMergePdfs
import unnamed.ButtonTags.pdfToolsPdf2Jpg as pdfToolsPdf2jpg
import unnamed.ButtonTags.pdfToolsRewards
import unnamed.ButtonTags.pdfToolsSecurity
import unnamed.ButtonTags.rewardsAnFeatures
import unnamed.ButtonTags.rewardsClickIt

/**
 * activity may be null: then titles are empty, cards are white, and branches guarded by activity?.
 * do nothing. fromState defaults to PdfTools and payStyleCallback to null.
 */
class PdfToolsRewardAdapter(
    private val activity: BaseActivity?,
    private val openUI: OpenUI,
    private val fromState: FromState? = FromState.PdfTools,
    private val payStyleCallback: ((PayStyle) -> Unit)? = null
) : RecyclerView.Adapter<PdfToolsRewardAdapter.PdfToolsRewardVH>() {

    /**
     * Selects what security, image-export and split taps do: PdfTools starts PdfToolsFileActivity,
     * while anything else, PdfReader or a null passed in, goes to payStyleCallback.
     */
    enum class FromState {
        PdfTools,
        PdfReader
    }

    /**
     * Chooses the item array in init and whether pdfToolsRewards and rewardsClickIt are logged on
     * taps. Only PdfTools and RewardBottomView have lists of their own; RewardBottomOther falls to
     * the four-item else branch.
     */
    enum class OpenUI {
        PdfTools,
        RewardBottomOther,
        RewardBottomView
    }

    inner class PdfToolsRewardVH(val binding: ItemPdfToolsRewardBinding) :
        RecyclerView.ViewHolder(binding.root) {

        /**
         * String resource id of the bound item's title, set in onBindViewHolder. It is -1 until
         * the first bind, which matches no branch, so an early tap does nothing.
         */
        var index = -1

        init {
            // The listener is set once per holder and reads index when tapped, so a recycled
            // holder acts on whatever item it was last bound to. Dispatch is by title resource id,
            // so changing a title resource in the item lists needs the matching branch changed
            // too.
            binding.root.clickAlphaWithTriggerDuration {
                when (index) {
                    R.string.content_tuning -> {
                        //CONTENT OPTIMIZATION
                        PdfToolsFileActivity.start(
                            activity,
                            PdfToolsFileActivity.PdfToolsType.ContentEditor,
                            R.string.content_tuning
                        )
                    }

                    R.string.home_pdf_to_word -> {
                        //PDF TO WORD
                        activity?.apply {
                            startActivity(Intent(activity, ConvertPdfActivity::class.java))
                        }
                    }

                    R.string.remove_annotations -> {
                        //REMOVE ANNOTATIONS
                        PdfToolsFileActivity.start(
                            activity,
                            PdfToolsFileActivity.PdfToolsType.RemoveAnnot,
                            R.string.remove_annotations
                        )
                    }

                    // The screen title passed is flatten_pdf_tool_name, not the flatten_pdf used
                    // as the card title and match key.
                    R.string.flatten_pdf -> {
                        //FLATTEN PDF
                        PdfToolsFileActivity.start(
                            activity,
                            PdfToolsFileActivity.PdfToolsType.Flatten,
                            R.string.flatten_pdf_tool_name
                        )
                    }

                    R.string.create_blank -> {
                        //CREATE BLANK PDF
                        AppConfig.scanFlag = false
                        // The cast requires the hosting activity to be a PermissionActivity
                        // whenever the blank-page card is tapped.
                        activity?.let { ScanActivity.start(it as PermissionActivity) }
                    }

                    R.string.home_merge_pdfs -> {
                        //MERGE PDF
                        activity?.apply {
                            // Merge logs its events and starts MergePdfActivity the same way
                            // whatever fromState is. When activity is null it does nothing at all,
                            // not even the events.
                            if (openUI == OpenUI.PdfTools) {
                                FirebaseEventUtils.instance.logEventFromArray(pdfToolsRewards)
                                FirebaseEventUtils.instance.logEventFromArray(rewardsClickIt)
                            }
                            FirebaseEventUtils.instance.logEventFromArray(rewardsAnFeatures)
                            FirebaseEventUtils.instance.logEventFromArray(pdfToolsMergePdfs)
                            MergePdfActivity.start(this)
                        }
                    }

                    R.string.home_pages -> {
                        //PAGES
                        PdfToolsFileActivity.start(
                            activity,
                            PdfToolsFileActivity.PdfToolsType.Pages,
                            R.string.home_pages
                        )
                    }

                    // Same event pattern as the other paid tools: the two reward-entry tags only
                    // from the PdfTools screen, then the shared feature tag and this tool's own
                    // tag on every tap.
                    R.string.home_security -> {
                        //SECURITY
                        if (openUI == OpenUI.PdfTools) {
                            FirebaseEventUtils.instance.logEventFromArray(pdfToolsRewards)
                            FirebaseEventUtils.instance.logEventFromArray(rewardsClickIt)
                        }
                        FirebaseEventUtils.instance.logEventFromArray(rewardsAnFeatures)
                        FirebaseEventUtils.instance.logEventFromArray(pdfToolsSecurity)

                        // With the default fromState this opens the password tool. From the reader
                        // the caller receives PayStyle.Passcode, and nothing happens if no
                        // callback was given.
                        if (fromState == FromState.PdfTools) {
                            PdfToolsFileActivity.start(
                                activity,
                                PdfToolsFileActivity.PdfToolsType.Password,
                                R.string.home_security
                            )
                        } else { //正常阅读页切换工具
                            payStyleCallback?.invoke(PayStyle.Passcode)
                        }
                    }

                    R.string.tv_pdf_to_img_content -> {
                        //PDF TO IMG
                        if (openUI == OpenUI.PdfTools) {
                            FirebaseEventUtils.instance.logEventFromArray(pdfToolsRewards)
                            FirebaseEventUtils.instance.logEventFromArray(rewardsClickIt)
                        }
                        FirebaseEventUtils.instance.logEventFromArray(rewardsAnFeatures)
                        FirebaseEventUtils.instance.logEventFromArray(pdfToolsPdf2jpg)

                        if (fromState == FromState.PdfTools) {
                            PdfToolsFileActivity.start(
                                activity,
                                PdfToolsFileActivity.PdfToolsType.PdfToImage,
                                R.string.tv_pdf_to_img_content
                            )
                        } else { //正常阅读页切换工具
                            payStyleCallback?.invoke(PayStyle.PdfToJpg)
                        }
                    }

                    // Logs pdfToolsExtract, so split taps are counted under that tag.
                    R.string.home_split -> {
                        //SPLIT
                        if (openUI == OpenUI.PdfTools) {
                            FirebaseEventUtils.instance.logEventFromArray(pdfToolsRewards)
                            FirebaseEventUtils.instance.logEventFromArray(rewardsClickIt)
                        }
                        FirebaseEventUtils.instance.logEventFromArray(rewardsAnFeatures)
                        FirebaseEventUtils.instance.logEventFromArray(pdfToolsExtract)

                        if (fromState == FromState.PdfTools) {
                            PdfToolsFileActivity.start(
                                activity,
                                PdfToolsFileActivity.PdfToolsType.Split,
                                R.string.home_split
                            )
                        } else { //正常阅读页切换工具
                            payStyleCallback?.invoke(PayStyle.Split)
                        }
                    }

                    //正常阅读页切换工具
                    R.string.batch_add_image -> {
                        //ADD IMAGES
                        payStyleCallback?.invoke(PayStyle.AddImages)
                    }

                    // Add-images and page-theme cards exist only in the RewardBottomView list and
                    // act solely through payStyleCallback, with no events logged.
                    R.string.change_pdf_theme -> {
                        //PAGE THEME
                        payStyleCallback?.invoke(PayStyle.PageTheme)
                    }
                }
            }
        }
    }

    companion object {
    }

    /**
     * Nullable, but every branch of init assigns it. Since openUI is a val, the list is fixed for
     * the adapter's lifetime.
     */
    private var items: Array<ToolsRewardItem>? = null

    init {
        // For PdfTools this gives ten cards, with content_tuning at position 0 and pdf_to_word at
        // 1. RewardBottomView gives six, starting with merge then split, and RewardBottomOther
        // gives the first four of those. Positions 0 and 1 are the ones that show badge and
        // subtitle, so reordering moves those markers to other tools.
        items = when (openUI) {
            OpenUI.PdfTools -> {
                arrayOf(
                    ToolsRewardItem(stringTitleRes = R.string.content_tuning, imageRes = R.drawable.content_tuning_bg),
                    ToolsRewardItem(stringTitleRes = R.string.home_pdf_to_word, imageRes = R.drawable.pdf_to_word_bg),
                    ToolsRewardItem(stringTitleRes = R.string.home_pages, imageRes = R.drawable.pages_bg),
                    ToolsRewardItem(
                        stringTitleRes = R.string.home_merge_pdfs,
                        imageRes = R.drawable.merge_pdfs_bg, payStyle = PayStyle.Merge
                    ),
                    ToolsRewardItem(
                        stringTitleRes = R.string.home_split,
                        imageRes = R.drawable.split_bg, payStyle = PayStyle.Split
                    ),
                    ToolsRewardItem(stringTitleRes = R.string.flatten_pdf, imageRes = R.drawable.flatten_bg),
                    ToolsRewardItem(
                        stringTitleRes = R.string.home_security,
                        imageRes = R.drawable.security_bg, payStyle = PayStyle.Passcode
                    ),
                    ToolsRewardItem(stringTitleRes = R.string.create_blank, imageRes = R.drawable.create_blank_bg),
                    ToolsRewardItem(
                        stringTitleRes = R.string.tv_pdf_to_img_content,
                        imageRes = R.drawable.pdf_to_img_bg, payStyle = PayStyle.PdfToJpg
                    ),
                    ToolsRewardItem(stringTitleRes = R.string.remove_annotations, imageRes = R.drawable.remove_bg)
                )
            }

            OpenUI.RewardBottomView -> {
                arrayOf(
                    ToolsRewardItem(
                        stringTitleRes = R.string.home_merge_pdfs,
                        imageRes = R.drawable.merge_pdfs_bg, payStyle = PayStyle.Merge
                    ),
                    ToolsRewardItem(
                        stringTitleRes = R.string.home_split,
                        imageRes = R.drawable.split_bg, payStyle = PayStyle.Split
                    ),
                    ToolsRewardItem(
                        stringTitleRes = R.string.tv_pdf_to_img_content,
                        imageRes = R.drawable.pdf_to_img_bg, payStyle = PayStyle.PdfToJpg
                    ),
                    ToolsRewardItem(
                        stringTitleRes = R.string.home_security,
                        imageRes = R.drawable.security_bg, payStyle = PayStyle.Passcode
                    ),
                    ToolsRewardItem(
                        stringTitleRes = R.string.batch_add_image,
                        imageRes = R.drawable.icon_pdf_tools_add_image, payStyle = PayStyle.AddImages
                    ),
                    ToolsRewardItem(
                        stringTitleRes = R.string.change_pdf_theme,
                        imageRes = R.drawable.icon_pdf_tools_pdf_theme, payStyle = PayStyle.PageTheme
                    )
                )
            }

            else -> {
                arrayOf(
                    ToolsRewardItem(
                        stringTitleRes = R.string.home_merge_pdfs,
                        imageRes = R.drawable.merge_pdfs_bg, payStyle = PayStyle.Merge
                    ),
                    ToolsRewardItem(
                        stringTitleRes = R.string.home_split,
                        imageRes = R.drawable.split_bg, payStyle = PayStyle.Split
                    ),
                    ToolsRewardItem(
                        stringTitleRes = R.string.tv_pdf_to_img_content,
                        imageRes = R.drawable.pdf_to_img_bg, payStyle = PayStyle.PdfToJpg
                    ),
                    ToolsRewardItem(
                        stringTitleRes = R.string.home_security,
                        imageRes = R.drawable.security_bg, payStyle = PayStyle.Passcode
                    )
                )
            }
        }
    }

    /**
     * Starts true, so the first two rows show their badge until setLockState(false) is called. It
     * is read in both bind paths.
     */
    private var lockState = true

    /**
     * Inflated with attachToRoot false because RecyclerView adds the view itself. viewType is
     * ignored since there is one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PdfToolsRewardVH {
        return PdfToolsRewardVH(
            ItemPdfToolsRewardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        // Zero when items is null.
        return items?.size ?: 0
    }

    /**
     * An empty payload list means a full bind, and super's three-argument version forwards to the
     * two-argument onBindViewHolder below.
     */
    override fun onBindViewHolder(
        holder: PdfToolsRewardVH,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // The payload must equal the exact string sent by setLockState. Any other payload
            // leaves the row untouched, with no full rebind.
            if (payloads.any { it == "lock state refresh" }) {
                if (holder.bindingAdapterPosition == 0) {
                    // On this path the row-0 subtitle follows SpUtils.isConvertUsed and is hidden
                    // once convert counts as used, while a full bind ties it to lockState. The
                    // paths can differ: with lockState false and convert unused, a full bind hides
                    // it but a refresh shows it.
                    holder.binding.subtitle.visibility =
                        if (SpUtils.instance.isConvertUsed()) View.GONE else View.VISIBLE
                    holder.binding.badge.visibility = if (lockState) View.VISIBLE else View.GONE
                } else if (holder.bindingAdapterPosition == 1) {
                    holder.binding.subtitle.visibility = View.GONE
                    holder.binding.badge.visibility = if (lockState) View.VISIBLE else View.GONE
                }
            }
        }
    }

    override fun onBindViewHolder(holder: PdfToolsRewardVH, position: Int) {
        // Uses bindingAdapterPosition rather than position. If the holder has no position
        // (NO_POSITION, -1), getOrNull yields null and the row is left as it was.
        items?.getOrNull(holder.bindingAdapterPosition)?.let { item ->
            holder.binding.apply {
                // Dark mode per ThemeUtils gets black_main_10. Otherwise, and whenever activity is
                // null, the card is white.
                card.setCardBackgroundColor(
                    if (activity != null && ThemeUtils.isDarkMode(activity)) {
                        activity.getColorCompat(R.color.black_main_10)
                    } else {
                        Color.WHITE
                    }
                )

                icon.setImageResource(item.imageRes)
                title.text = (activity?.getString(item.stringTitleRes) ?: "")
                // Stored for the click handler. The title text falls back to an empty string when
                // activity is null.
                holder.index = item.stringTitleRes

                // With lockState true, row 0 shows badge and subtitle, row 1 only the badge, and
                // rows 2 and up neither. With false, all of them are hidden.
                when (holder.bindingAdapterPosition) {
                    0 -> {
                        badge.visibility = if (lockState) View.VISIBLE else View.GONE
                        subtitle.visibility = if (lockState) View.VISIBLE else View.GONE
                    }

                    1 -> {
                        badge.visibility = if (lockState) View.VISIBLE else View.GONE
                        subtitle.visibility = View.GONE
                    }

                    else -> {
                        // Other rows are reset explicitly because a recycled holder may have been
                        // row 0 or 1 before.
                        badge.visibility = View.GONE
                        subtitle.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Stores the flag, then notifies every row with the payload so that only the partial-bind
     * branch runs and rows beyond 1 keep their views. With no items, itemCount is 0 and the range
     * is empty.
     */
    fun setLockState(lockState: Boolean) {
        this.lockState = lockState
        notifyItemRangeChanged(0, itemCount, "lock state refresh")
    }
}
