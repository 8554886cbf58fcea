/*
 * Shows conversion jobs as a list of rows whose layout depends on `mode`. Mode 1 shows live
 * progress and takes updates from `ConvertFileManager`. Mode 2 shows finished outputs with a
 * button that posts an event to open them. Other modes show only the title, date and size. Callers
 * pass a list to `setItems`, then call `addProgressListener`. After that, progress updates find
 * the matching row by tag and redraw only its progress views through a payload bind.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment

import android.annotation.SuppressLint
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil.load
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ItemConvertStatusBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.ConvertBean
import com.veldarel.pdfreaderpro.screenui.document.bean.PdfFileJumpBean
import com.veldarel.pdfreaderpro.screenui.service.ConvertFileManager
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.extension.clickWithTrigger
import com.veldarel.pdfreaderpro.utils.viewbinding.BindingViewHolder
import org.apache.commons.io.FileUtils
import unnamed.DateUtils
import unnamed.EventBusHelper

/**
 * `mode` decides the row layout, whether the progress views show, and whether
 * `addProgressListener` registers at all.
 */
class ConvertStatusAdapter(private val mode: Int) :
    RecyclerView.Adapter<BindingViewHolder<ItemConvertStatusBinding>>() {
    /**
     * The adapter keeps its own copy of the rows, and progress updates change these copied beans
     * in place.
     */
    private val items = mutableListOf<ConvertBean>()
    private var currentTag = ""

    /**
     * Copies the list rather than keeping the caller's reference, then rebinds every row because
     * there is no diff.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun replaceItems(list: List<ConvertBean>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Copies progress and status from the incoming bean onto the row with the same tag, then
     * redraws only that row. A tag with no matching row changes nothing.
     */
    private fun updateItemStatus(view: RecyclerView, bean: ConvertBean) {
        try {
            currentTag = bean.tag
            // Builds a map from tag to (index, bean). If two rows share a tag, `toMap` keeps the
            // last one, so only that row gets updated.
            items.mapIndexed { index, convertBean ->
                convertBean.tag to Pair(index, convertBean)
            }.toMap().let {
                it[bean.tag]?.let { data ->
                    items[data.first].progress = bean.progress
                    items[data.first].convertStatus = bean.convertStatus
                }

                // The data is always updated, but the redraw is skipped while layout is running or
                // the list is scrolling. Notifying during layout makes RecyclerView throw. A
                // skipped row shows the stored values the next time it is bound.
                if (!view.isComputingLayout && view.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    it[bean.tag]?.let { data ->
                        notifyItemChanged(data.first, "Incremental refresh")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills only the progress views. Progress 42 sets the bar to 42, shows "42%" and hides the
     * start icon. Progress 0 shows "0%" and leaves the icon as it was.
     */
    @SuppressLint("SetTextI18n")
    private fun bindProgress(binding: ItemConvertStatusBinding, bean: ConvertBean) {
        binding.progressBar.progress = bean.progress
        binding.detailText.text = "${bean.progress}%"
        if (bean.progress != 0) {
            binding.iconStart.isGone = true
        }
    }

    fun setCurrentTag(tag: String) {
        currentTag = tag
    }

    /**
     * Registers only in mode 1. A non-null bean updates its row, and a null one clears
     * `currentTag`.
     */
    fun addProgressListener(recyclerView: RecyclerView) {
        if (this.mode == 1) {
            ConvertFileManager.instance?.setConvertListener {
                if (it != null) {
                    updateItemStatus(recyclerView, it)
                } else {
                    setCurrentTag("")
                }
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<ItemConvertStatusBinding> {
        return BindingViewHolder(parent, ItemConvertStatusBinding::inflate)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(
        holder: BindingViewHolder<ItemConvertStatusBinding>,
        position: Int
    ) {
        val binding = holder.binding
        // A position outside `items` binds nothing.
        items.getOrNull(position)?.let { data ->
            when (data.targetType) {
                "txt" -> {
                    // Only these four target types choose an end icon, and any other value loads
                    // nothing here.
                    binding.iconEnd.load(R.drawable.icon_convert_txt)
                }
                "docx" -> {
                    binding.iconEnd.load(R.drawable.icon_convert_word)
                }
                "xlsx" -> {
                    binding.iconEnd.load(R.drawable.icon_contert_excel)
                }
                "pptx" -> {
                    binding.iconEnd.load(R.drawable.icon_convert_ppt)
                }
            }
            when (mode) {
                1 -> {
                    binding.titleText.text = data.getOutputFileName()
                    // Date and source file size are joined by three spaces.
                    // `byteCountToDisplaySize` rounds down, so 1536 bytes shows as "1 KB".
                    binding.subtitleText.text =
                        DateUtils.formatDate(data.createDate, "yyyy/MM/dd   HH:mm:ss") + "   " + FileUtils.byteCountToDisplaySize(
                            FileUtilsExtension.getFileSize(data.sourceFilePath)
                        )
                    bindProgress(binding, data)
                }
                2 -> {
                    // Posts the converted-files folder path with this row's output path, using an
                    // empty string when the output path is null.
                    binding.iconStart.clickWithTrigger {
                        EventBusHelper.post(
                            "choose_pdf_folder_path_show_file",
                            PdfFileJumpBean(
                                StoragePaths().getConvertedPath(),
                                data.outputFilePath ?: ""
                            )
                        )
                    }
                    binding.iconStart.setImageResource(R.drawable.icon_arrow_top_right)
                    binding.titleText.text = data.getOutputFileName()
                    binding.subtitleText.text =
                        DateUtils.formatDate(data.createDate, "yyyy/MM/dd   HH:mm:ss") + "   " + FileUtils.byteCountToDisplaySize(
                            FileUtilsExtension.getFileSize(data.outputFilePath)
                        )
                }
                else -> {
                    // Rows in other modes hide the start icon and show the size of the source file
                    // rather than the output file.
                    binding.titleText.text = data.getOutputFileName()
                    binding.iconStart.isGone = true
                    binding.subtitleText.text =
                        DateUtils.formatDate(data.createDate, "yyyy/MM/dd   HH:mm:ss") + "   " + FileUtils.byteCountToDisplaySize(
                            FileUtilsExtension.getFileSize(data.sourceFilePath)
                        )
                }
            }
            // The bar and percent text show only in mode 1, so the other modes hide what a
            // recycled mode-1 view displayed.
            binding.progressBar.isVisible = this.mode == 1
            binding.detailText.isVisible = this.mode == 1
        }
    }

    override fun onBindViewHolder(
        holder: BindingViewHolder<ItemConvertStatusBinding>,
        position: Int,
        payloads: MutableList<Any>
    ) {
        try {
            // No payload means a full bind, as on first display or after `notifyDataSetChanged`.
            if (payloads.isEmpty()) {
                onBindViewHolder(holder, position)
            } else {
                // Only the "Incremental refresh" payload sent by `updateItemStatus` is handled. It
                // redraws just the progress views, and other payloads do nothing.
                val type = payloads.any {
                    it == "Incremental refresh"
                }
                if (type) {
                    items.getOrNull(position)?.let { data ->
                        bindProgress(holder.binding, data)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Public entry for loading rows, and it replaces everything shown.
     */
    fun setItems(value: List<ConvertBean>) {
        replaceItems(value)
    }

    companion object
}
