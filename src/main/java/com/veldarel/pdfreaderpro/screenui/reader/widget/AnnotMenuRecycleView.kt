/*
 * A card that shows a horizontal strip of annotation menu icons, with an optional colour swatch
 * item, and reports taps by position. setMenuItems fills the nested adapter's drawable and colour
 * lists and refreshes it. The adapter picks a colour-set row for a null drawable slot and an icon
 * row otherwise. Both holder types read clickCallback from the card at tap time, so a callback set
 * later still reaches rows already bound.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ItemAnnotColorSetBinding
import com.veldarel.pdfreaderpro.databinding.ItemAnnotMenuBinding
import com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor.AnnotMenuColorSet
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTrigger

class AnnotMenuRecycleView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attributeSet, defStyleAttr) {

    private val menuAdapter: AnnotMenuAdapter by lazy { AnnotMenuAdapter(this) }
    private var recyclerView: RecyclerView? = null

    var clickCallback: ((Int) -> Unit)? = null

    /**
     * On API 29 and above, system force-dark is turned off for this card so the menu colours are
     * not altered.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = false
        }
        // The list is built here but only added to the card by setMenuItems, so the card stays
        // empty until that is called.
        recyclerView = RecyclerView(context)
        recyclerView?.run {
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.HORIZONTAL
            }
            setHasFixedSize(true)
            background = ContextCompat.getDrawable(context, R.drawable.shape_annot_menu_bg)
            setPadding(
                resources.getDimension(R.dimen.spacing_20).toInt(),
                0,
                resources.getDimension(R.dimen.spacing_20).toInt(),
                0
            )
            adapter = menuAdapter
        }
    }

    fun setMenuItems(
        list: Array<Drawable?>,
        integers: Array<Int>? = null,
        clickCallback: ((Int) -> Unit)? = null
    ) {
        // Replaces the callback even when none is passed, so calling without one leaves taps
        // unreported.
        this.clickCallback = clickCallback
        recyclerView?.let {
            // Removing all children first keeps the list from being added twice on repeat calls.
            removeAllViews()
            addView(it)
            menuAdapter.run {
                drawables.clear()
                drawables.addAll(list)
                colors.clear()
                // Colours are cleared every time and refilled only from a non-empty array, so a
                // null or empty array leaves every icon without a colour entry.
                if (integers?.isNotEmpty() == true) {
                    colors.addAll(integers)
                }
                notifyDataSetChanged()
            }

        }
    }

    class AnnotMenuAdapter(private val menuView : AnnotMenuRecycleView) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val drawables = arrayListOf<Drawable?>()

        val colors = arrayListOf<Int>()

        private enum class ItemType {
            SetColor,
            OtherSet
        }

        override fun getItemCount(): Int {
            return drawables.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val viewHolder : RecyclerView.ViewHolder
            val inflater = LayoutInflater.from(parent.context)
            if (viewType == ItemType.SetColor.ordinal) {
                val binding = ItemAnnotColorSetBinding.inflate(inflater, parent, false)
                viewHolder = AnnotColorHolder(binding, menuView)
            } else {
                val binding = ItemAnnotMenuBinding.inflate(inflater, parent, false)
                viewHolder = AnnotMenuHolder(binding, menuView)
            }
            return viewHolder
        }

        /**
         * The type depends only on whether a drawable exists at the position: a null slot (the
         * menus leave one for the colour) becomes the colour-set item.
         */
        override fun getItemViewType(position: Int): Int {
            return if (drawables.getOrNull(position) != null) {
                ItemType.OtherSet.ordinal
            } else {
                ItemType.SetColor.ordinal
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is AnnotMenuHolder) {
                drawables.getOrNull(holder.adapterPosition)?.let {
                    holder.imageView.setImageDrawable(it)
                    // Colours pair with drawables by position. With colors [0x3366CC], position 0
                    // gets background 0xFF3366CC because the OR forces full alpha, while -1 leaves
                    // the background as it is.
                    colors.getOrNull(holder.adapterPosition)?.let { color ->
                        if (color != -1) {
                            holder.imageView.setBackgroundColor(0xff000000.toInt() or color)
                        }
                    }?: run {
                        // No colour at this position clears the background to transparent.
                        holder.imageView.setBackgroundColor(0)
                    }
                }
            } else {
                // The colour-set item always shows the first colour, whatever its own position.
                // For example, drawables [null, pen] with colors [0xFF0000] give a red swatch at 0
                // and a cleared background for the pen at 1.
                colors.getOrNull(0)?.let {
                    (holder as AnnotColorHolder).colorSet.setColor(it)
                }
            }
        }

        class AnnotMenuHolder(
            binding: ItemAnnotMenuBinding,
            menuView : AnnotMenuRecycleView
        ) : RecyclerView.ViewHolder(binding.root) {
            val imageView: ImageView = binding.iconImageView

            init {
                binding.root.clickAlphaWithTrigger {
                    // Reports the holder's current adapter position, so the callback receives the
                    // index into the lists given to setMenuItems.
                    menuView.clickCallback?.invoke(adapterPosition)
                }
            }
        }

        class AnnotColorHolder(
            binding: ItemAnnotColorSetBinding,
            menuView: AnnotMenuRecycleView
        ) : RecyclerView.ViewHolder(binding.root) {
            val colorSet: AnnotMenuColorSet = binding.colorSetView

            init {
                itemView.clickAlphaWithTrigger {
                    menuView.clickCallback?.invoke(adapterPosition)
                }
            }
        }

    }

}
