/*
 * Shows the open document's bookmarks as plain text rows. It forwards taps and long presses to
 * BookmarkFragment, which handles navigation and the rename and delete menu.
 */
package com.veldarel.pdfreaderpro.screenui.reader.adapter

import android.annotation.SuppressLint
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bririzo.core.document.CPDFBookmark
import com.veldarel.pdfreaderpro.screenui.reader.fragment.BookmarkFragment

/**
 * The bookmarks of the open document, one row each (title and page number). A tap jumps to the
 * page, a long press opens the rename/delete menu of [fragment].
 */
class BookmarkListAdapter(private val fragment: BookmarkFragment) :
    RecyclerView.Adapter<BookmarkListAdapter.BookmarkHolder>() {

    /**
     * The row view is the TextView itself; no layout is inflated.
     */
    class BookmarkHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /**
     * The adapter keeps its own copy, so later changes to the caller's list do not reach the rows
     * until setList is called again.
     */
    private val bookmarks = ArrayList<CPDFBookmark>()

    @SuppressLint("NotifyDataSetChanged")
    fun setList(list: List<CPDFBookmark>) {
        /**
         * The old rows are replaced completely and every row is redrawn.
         */
        bookmarks.clear()
        bookmarks.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = bookmarks.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookmarkHolder {
        val textView = TextView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // 16 dp converted to pixels for equal padding on all sides.
            val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics).toInt()
            setPadding(padding, padding, padding, padding)
        }
        return BookmarkHolder(textView)
    }

    override fun onBindViewHolder(holder: BookmarkHolder, position: Int) {
        val bookmark = bookmarks[position]
        // pageIndex is zero-based and shown one-based: a bookmark on index 0 reads as its title,
        // four spaces, then "1".
        holder.textView.text = "${bookmark.title}    ${bookmark.pageIndex + 1}"
        // Listeners are set again on every bind so a recycled row always acts on the bookmark it
        // currently shows.
        holder.textView.setOnClickListener { fragment.navigateToBookmark(bookmark) }
        holder.textView.setOnLongClickListener {
            fragment.showBookmarkMenu(bookmark)
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }
}
