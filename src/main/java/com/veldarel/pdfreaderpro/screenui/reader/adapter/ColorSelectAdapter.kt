/*
 * RecyclerView adapter that shows a row of color circles with one of them highlighted. A tap
 * stores the tapped index as the selection and redraws every item. It then reports index 0 through
 * the "none" callback and any other in-range index through the color listener. Colors are read
 * from an internal IntArray that starts out empty.
 */
package com.veldarel.pdfreaderpro.screenui.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import callback.ColorSelectListener
import com.veldarel.pdfreaderpro.databinding.ItemSelectColorListBinding
import com.veldarel.pdfreaderpro.utils.extension.setOnSingleClickListener

class ColorSelectAdapter : RecyclerView.Adapter<ColorSelectAdapter.ViewHolder>() {
    /**
     * Index of the highlighted circle; it starts on the first item.
     */
    private var selectedPosition: Int = 0

    private var colors: IntArray = intArrayOf()

    var colorListener: ColorSelectListener? = null
        private set
    private var onNoneSelected: (() -> Unit)? = null

    fun setOnColorSelectListener(listener: ColorSelectListener?) {
        colorListener = listener
    }

    fun setOnNoneSelectedListener(callback: (() -> Unit)?) {
        onNoneSelected = callback
    }

    private fun getColorAt(index: Int): Int {
        // Out-of-range indexes give 0, the same value that onBindViewHolder treats as "no color".
        return colors.getOrNull(index) ?: 0
    }


    override fun getItemCount(): Int {
        return colors.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val circleView = holder.binding.circleView
        // This shadows the parameter and takes the holder's current adapter position instead.
        val position = holder.absoluteAdapterPosition
        circleView.setIsDrawRecr(selectedPosition == position)

        val getItem = getColorAt(position)
        // For a 0 color, only the highlight is updated, and the circle keeps whatever color it
        // drew before.
        if (getItem == 0) return

        circleView.apply {
            setColor(getItem)
            requestLayout()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemSelectColorListBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return ViewHolder(binding)
    }

    // -1 selects the last item
    fun setSelectedPosition(position: Int) {
        val lastIndex = getItemCount() - 1
        // For example, with 5 colors, -1 selects index 4; with no colors, it stays -1, so no
        // circle is highlighted.
        selectedPosition = if (position == -1) lastIndex else position
        // A full refresh redraws both the old and the new highlighted circle.
        notifyDataSetChanged()
    }


    inner class ViewHolder(val binding: ItemSelectColorListBinding) :
        RecyclerView.ViewHolder(binding.root) {
        init {
            itemView.setOnSingleClickListener {
                val position = absoluteAdapterPosition
                setSelectedPosition(position)
                // The selection is stored before this range check, and only in-range positions
                // reach a callback.
                if (position in 0..<getItemCount()) {
                    if (position == 0) {
                        onNoneSelected?.invoke()
                    }else{
                        // The listener gets the item index, not the color value.
                        colorListener?.onColorSelected(position)
                    }
                }
            }
        }
    }
}
