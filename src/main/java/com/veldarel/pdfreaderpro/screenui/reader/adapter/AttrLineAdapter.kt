/*
 * Shows a selectable list of line end types for a line annotation and reports the picked type to
 * the caller. A full bind highlights the row that matches the saved default head type in
 * single-style mode, or the default tail type otherwise. A tap records the row as selected, hands
 * its type to onItemClick, then sends a "click" payload to every row. Each row then re-highlights
 * only against the tapped row, without consulting the saved defaults.
 */
package com.veldarel.pdfreaderpro.screenui.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bririzo.core.annotation.CPDFLineAnnotation
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ItemAttrLineBinding
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.screenui.widget.AttrLineView
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDuration

class AttrLineAdapter(
    private var isSingleStyle: Boolean = true,
    var onItemClick: ((CPDFLineAnnotation.LineType) -> Unit)? = null
) : RecyclerView.Adapter<AttrLineAdapter.ViewHolder>() {

    /**
     * Row index used only by "click" payload binds; it starts at 0 until the first tap.
     */
    private var selectedPosition = 0
    /**
     * When false, rows draw their line view as disabled and taps are ignored.
     */
    private var enabled = true

    /**
     * Row order and row count both come from this list, and a row's position indexes straight into
     * it.
     */
    private val lineTypes = AttrLineView.getLineTypeList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemAttrLineBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return lineTypes.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val bind = holder.binding
        val lineType = lineTypes[position]
        bind.lineView.setEnable(enabled)
        bind.lineView.setArrowType(lineType)

        // The full bind picks its highlight from the saved defaults rather than from
        // selectedPosition, so each mode marks the matching end type.
        if (isSingleStyle) {
            if (lineType == AnnotDefaultConfig.lineHeadType) {
                bind.mainView.setBackgroundResource(R.drawable.shape_attr_line_index)
            } else {
                bind.mainView.setBackgroundResource(0)
            }
        } else {
            if (lineType == AnnotDefaultConfig.lineTailType) {
                bind.mainView.setBackgroundResource(R.drawable.shape_attr_line_index)
            } else {
                bind.mainView.setBackgroundResource(0)
            }
        }
    }

    /**
     * An empty payload list falls back to a full bind; otherwise only the row background changes.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            for (payload in payloads) {
                if (payload is String) {
                    val binding = holder.binding
                    if (payload == "click") {
                        if (selectedPosition == position) {
                            binding.mainView.setBackgroundResource(R.drawable.shape_attr_line_index)
                        } else {
                            binding.mainView.setBackgroundResource(0)
                        }
                    } else {
                        binding.mainView.setBackgroundResource(0)
                    }
                }
            }

        }
    }

    inner class ViewHolder(val binding: ItemAttrLineBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.root.clickAlphaWithTriggerDuration {
                if (enabled) {
                    // Set before notifying, so the payload rebind triggered below sees the new
                    // selection.
                    selectedPosition = absoluteAdapterPosition
                    onItemClick?.invoke(lineTypes[absoluteAdapterPosition])
                    // Refreshes every row with the "click" payload, so the old selection loses its
                    // background and the new one gains it without rebinding the line views.
                    notifyItemRangeChanged(0, itemCount, "click")
                }
            }
        }
    }
}
