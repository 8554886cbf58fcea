/*
 * Lists text search hits as a single flat list in which header entries mark a page and content
 * entries hold matched text. getItemViewType tags headers as 256 and everything else as 512, and
 * onCreateViewHolder inflates the matching binding. onBindViewHolder then fills either the page
 * number or the text plus its click callback. addList, clearList and addItem change the list
 * without calling any notify method, so the caller has to refresh the view after them.
 */
package com.veldarel.pdfreaderpro.screenui.reader.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.databinding.ItemSearchTextContentBinding
import com.veldarel.pdfreaderpro.databinding.ItemSearchTextHeaderBinding
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDuration
import unnamed.SearchTextInfo

class SearchTextRecyclerviewAdapter(
    private val itemClickListener: ((SearchTextInfo) -> Unit)? = null
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private val items = mutableListOf<SearchTextInfo>()
    /**
     * A null list is ignored.
     */
    fun addList(list: List<SearchTextInfo>?) {
        if (list != null) {
            items.addAll(list)
        }
    }

    fun clearList() {
        items.clear()
    }

    fun addItem(item: SearchTextInfo) {
        items.add(item)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * An empty list or an out-of-range position falls through to the content type 512.
     */
    override fun getItemViewType(position: Int): Int {
        if (items.size > 0) {
            val item = items.getOrNull(position)
            if (item != null) {
                if (item.isHeader) {
                    return 256
                }
            }
        }
        return 512
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder.adapterPosition.let { pos ->
            val item = items.getOrNull(pos)
            if (item != null) {
                if (holder is SearchTextHeadViewHolder) {
                    // pageIndex starts at zero, so index 0 is shown as "1".
                    holder.binding.tvHeader.text = (item.pageIndex + 1).toString()
                } else {
                    // This cast holds because every type other than 256 gets a
                    // SearchTextContentViewHolder.
                    val contentHolder = holder as SearchTextContentViewHolder
                    contentHolder.binding.tvTextContent.text = item.text
                    contentHolder.binding.tvTextContent.clickAlphaWithTriggerDuration {
                        // The whole SearchTextInfo is passed on, and nothing happens when no
                        // listener was given.
                        itemClickListener?.invoke(item)
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (256 == viewType) {
            val binding = ItemSearchTextHeaderBinding.inflate(inflater, parent, false)
            return SearchTextHeadViewHolder(binding)
        } else {
            val binding = ItemSearchTextContentBinding.inflate(inflater, parent, false)
            return SearchTextContentViewHolder(binding)
        }
    }

    companion object

    class SearchTextHeadViewHolder(val binding: ItemSearchTextHeaderBinding) :
        RecyclerView.ViewHolder(binding.root)

    class SearchTextContentViewHolder(val binding: ItemSearchTextContentBinding) :
        RecyclerView.ViewHolder(binding.root)
}
