/*
 * Builds a full-width popup of the given height whose content is a single-choice ListView over the
 * chapters. The current index is stored so that it can be checked now and scrolled to later. The
 * caller sets the colours.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow
import com.bifan.txtreaderlib.interfaces.IChapter

/**
 * The text reader's chapter list (missing; written from TxtReaderActivity's use): a popup list of
 * the chapters; the current one is checked and scrolled to.
 */
class ChapterPopupWindow(
    context: Context,
    height: Int,
    chapters: List<IChapter>,
    var textColor: Int
) : PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, height) {

    val listView = ListView(context).apply { choiceMode = ListView.CHOICE_MODE_SINGLE }

    val adapter = object : ArrayAdapter<IChapter>(context, android.R.layout.simple_list_item_single_choice, chapters) {
        // Reuses the platform's single-choice row, replaces its text with the chapter title and
        // applies textColor on every bind, so changing textColor affects rows drawn afterwards.
        override fun getView(position: Int, convertView: android.view.View?, parent: ViewGroup): android.view.View =
            super.getView(position, convertView, parent).also {
                (it as? android.widget.TextView)?.apply {
                    text = getItem(position)?.title
                    setTextColor(textColor)
                }
            }
    }

    private var current = 0

    init {
        listView.adapter = adapter
        contentView = listView
        // Being focusable lets the popup take focus while it is shown.
        isFocusable = true
    }

    fun setBackgroundColorValue(color: Int) {
        setBackgroundDrawable(ColorDrawable(color))
        listView.setBackgroundColor(color)
    }

    fun setCurrentChapter(index: Int) {
        current = index
        listView.setItemChecked(index, true)
    }

    fun scrollToCurrent() {
        // Brings the stored row to the top of the list.
        listView.setSelection(current)
    }

    /** The share of the text the chapter positions are measured against (all of it). */
    fun getRatio(): Float = 1f
}
