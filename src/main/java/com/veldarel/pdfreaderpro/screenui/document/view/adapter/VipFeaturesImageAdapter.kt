/*
 * Shows each VIPFeatureBean as an image with a title, reading from a private list that setList
 * fills.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.databinding.RvItemVipFeatureImageBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.VIPFeatureBean
import com.veldarel.pdfreaderpro.utils.viewbinding.BindingViewHolder

class VipFeaturesImageAdapter : RecyclerView.Adapter<BindingViewHolder<RvItemVipFeatureImageBinding>>() {

    private val items = mutableListOf<VIPFeatureBean>()

    override fun onBindViewHolder(holder: BindingViewHolder<RvItemVipFeatureImageBinding>, position: Int) {
        val item = items[position]
        holder.binding.apply {
            image.setImageResource(item.icon)
            title.setText(item.titleResId)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<RvItemVipFeatureImageBinding> {
        return BindingViewHolder(parent, RvItemVipFeatureImageBinding::inflate)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Gives the same count as getItemCount.
     */
    fun getSize() = items.size

    /**
     * Clears the list and then copies the given items in, so later changes to the caller's list
     * don't reach the adapter; no change notification is sent here.
     */
    fun setList(list: List<VIPFeatureBean>) {
        items.clear()
        items.addAll(list)
    }
}
