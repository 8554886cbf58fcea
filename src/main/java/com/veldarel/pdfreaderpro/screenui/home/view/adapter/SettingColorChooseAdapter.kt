/*
 * Lists named color swatches, each row with a button. A click on a row's button stores that row's
 * index in AppConfig.pageSpacingEnabled, rebinds every row and passes the index to the optional
 * listener. On each bind, the row matching the stored index gets a white stroke, white text and
 * the set label, and so does every row while the stored value is -1. The other rows use the theme
 * color and the set-as-default label.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.widget.ColorStrokeImageView
import com.veldarel.pdfreaderpro.screenui.widget.SuperButton
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTrigger
import unnamed.AppConfig
import unnamed.ColorChooseListener
import unnamed.ThemeUtils

class SettingColorChooseAdapter(
    private val context: Context,
    private val colorList: IntArray,
    private val nameList: Array<String>
) : RecyclerView.Adapter<SettingColorChooseAdapter.ViewHolder>() {

    private var listener: ColorChooseListener? = null

    fun setListener(listener: ColorChooseListener?) {
        this.listener = listener
    }

    /**
     * Rows come from colorList alone. nameList is read at the same index, so it must hold at least
     * as many entries or binding throws.
     */
    override fun getItemCount(): Int {
        return colorList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Read once at bind time, so the click stores the position this row had when it was last
        // bound.
        val adapterPosition = holder.adapterPosition
        holder.nameView.setText(nameList[position])
        holder.colorView.setCornerSize(4)
        holder.colorView.setColor(colorList[position])
        holder.itemView.setTag(position)
        holder.actionButton.clickAlphaWithTrigger {
            AppConfig.pageSpacingEnabled = adapterPosition
            // Rebinds all rows so the row that matched before falls back to the theme style.
            notifyDataSetChanged()
            listener?.onSelected(adapterPosition)
        }
        // -1 means nothing has been chosen yet
        if (AppConfig.pageSpacingEnabled == -1 || AppConfig.pageSpacingEnabled == position) {
            // For example, with a stored value of 2 only row 2 takes this style, and with -1 all
            // rows do.
            holder.actionButton.setStrokeColor(ContextCompat.getColor(context, R.color.white))
            holder.actionButton.setText(context.getString(R.string.set))
            holder.actionButton.setTextColor(ContextCompat.getColor(context, R.color.white))
        } else {
            holder.actionButton.setStrokeColor(ThemeUtils.getThemeColor(context))
            holder.actionButton.setTextColor(ThemeUtils.getThemeColor(context))
            holder.actionButton.setText(context.getString(R.string.set_as_default))
        }
        holder.actionButton.refresh()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_setting_color_choose, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.tv_title)
        val colorView: ColorStrokeImageView = itemView.findViewById(R.id.iv_color)
        val actionButton: SuperButton = itemView.findViewById(R.id.btn)
    }

}
