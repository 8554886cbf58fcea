/*
 * Renders each palette color from AnnotDefaultConfig as a tappable ring. A tap saves that
 * background and a matching text color to ReaderSettings, then reports both through the callback.
 * Rings are marked or cleared by partial rebinds that carry the "click color" or "unClick color"
 * payload, which the payload overload handles. selectColor lets a caller mark a color from
 * outside: it records a pending position, and the full bind draws that ring once and then resets
 * the pending value to -1.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ItemReaderBgColorSelectBinding
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.utils.extension.clickWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat
import com.veldarel.pdfreaderpro.utils.viewbinding.BindingViewHolder
import unnamed.ReaderSettings

/**
 * onColorSelected receives (text color, background color), in that order, after both are saved to
 * ReaderSettings.INSTANCE.
 */
class TxtBgColorSelectAdapter(private val mContext: Context, private val onColorSelected: ((Int, Int) -> Unit)?) : RecyclerView.Adapter<BindingViewHolder<ItemReaderBgColorSelectBinding>>() {
    private val colors = AnnotDefaultConfig.INSTANCE.colorPalette
    /**
     * Index of the ring currently marked, or -1 when none is, so that the next tap knows which
     * ring to clear first.
     */
    private var selectedPosition: Int = -1
    private val selectedColor = mContext.getColorCompat(R.color.primary_German_Grey)
    /**
     * Set by selectColor and consumed by the full bind; -1 means nothing is waiting to be drawn.
     */
    private var pendingSelectPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BindingViewHolder(parent, ItemReaderBgColorSelectBinding::inflate)

    override fun onBindViewHolder(holder: BindingViewHolder<ItemReaderBgColorSelectBinding>, position: Int) {
        // Show a selection requested through selectColor once its holder is bound
        if (pendingSelectPosition != -1 && holder.adapterPosition == pendingSelectPosition) {
            holder.binding.colorRing.setSelected(selectedColor)
            pendingSelectPosition = -1
        }

        // getOrNull skips binding when adapterPosition is RecyclerView.NO_POSITION (-1) or outside
        // the palette.
        colors.getOrNull(holder.adapterPosition)?.also { bgColor ->
            holder.binding.colorRing.apply {
                setSolidColor(bgColor)
                clickWithTrigger {
                    // For example, with ring 2 selected and ring 5 tapped, item 2 rebinds with
                    // "unClick color" and item 5 with "click color".
                    if (selectedPosition != -1) {
                        notifyItemChanged(selectedPosition, "unClick color")
                    }
                    selectedPosition = holder.adapterPosition
                    notifyItemChanged(selectedPosition, "click color")

                    // Palette index 3 (the black night ground) gets the night labels' light text; every other swatch gets primary_icon text.
                    val color = mContext.getColorCompat(if (selectedPosition == 3) R.color.colorWhiteSmoke else R.color.primary_icon)
                    ReaderSettings.INSTANCE.setBgColor(bgColor)
                    ReaderSettings.INSTANCE.setTextColor(color)

                    onColorSelected?.invoke(color, bgColor)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return colors.size
    }

    /**
     * Compares the color with each palette entry; if it appears more than once, the last matching
     * index wins. With no match, both positions keep their earlier values.
     */
    fun selectColor(color: Int) {
        colors.forEachIndexed { index, i ->
            if (color == i) {
                pendingSelectPosition = index
                selectedPosition = index
            }
        }
        if (pendingSelectPosition != -1) {
            // A notify without a payload makes the full bind run, and that is where the pending
            // ring is marked.
            notifyItemChanged(pendingSelectPosition)
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ItemReaderBgColorSelectBinding>, position: Int, payloads: MutableList<Any>) {
        super.onBindViewHolder(holder, position, payloads)
        // An empty payload list means a full rebind, which the base class sends to the
        // two-argument onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            holder.binding.colorRing.apply {
                // Any payload other than "click color", such as "unClick color", clears the ring.
                payloads.forEach {
                    if (it == "click color") {
                        setSelected(selectedColor)
                    } else {
                        clearSelection()
                    }
                }
            }
        }
    }
}
