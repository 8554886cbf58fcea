/*
 * Stand-in for MaterialPopupMenu (com.github.zawadz88.materialpopupmenu, not served by the
 * registry): the popupMenu { section { item { } customItem { } } } builder the app calls, shown as a
 * plain PopupWindow with one row per item; a row's click runs its callback and closes the menu.
 */
package com.github.zawadz88.materialpopupmenu

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

fun popupMenu(init: MaterialPopupMenuBuilder.() -> Unit): MaterialPopupMenu =
    MaterialPopupMenuBuilder().apply(init).build()

class MaterialPopupMenuBuilder {
    var style: Int = 0
    var dropdownGravity: Int = Gravity.NO_GRAVITY
    private val sections = mutableListOf<SectionHolder>()

    fun section(init: SectionHolder.() -> Unit) {
        sections.add(SectionHolder().apply(init))
    }

    fun build() = MaterialPopupMenu(dropdownGravity, sections)

    class SectionHolder {
        var title: CharSequence? = null
        internal val items = mutableListOf<AbstractItemHolder>()

        fun item(init: ItemHolder.() -> Unit) {
            items.add(ItemHolder().apply(init))
        }

        fun customItem(init: CustomItemHolder.() -> Unit) {
            items.add(CustomItemHolder().apply(init))
        }
    }

    abstract class AbstractItemHolder {
        var callback: () -> Unit = {}
        var dismissOnSelect: Boolean = true
    }

    class ItemHolder : AbstractItemHolder() {
        var label: CharSequence? = null
        var labelRes: Int = 0
        var icon: Int = 0
        var iconColor: Int = 0
    }

    class CustomItemHolder : AbstractItemHolder() {
        var layoutResId: Int = 0
        var viewBoundCallback: (View) -> Unit = {}
    }
}

class MaterialPopupMenu internal constructor(
    private val dropdownGravity: Int,
    private val sections: List<MaterialPopupMenuBuilder.SectionHolder>
) {
    private var popup: PopupWindow? = null
    private var onDismiss: (() -> Unit)? = null

    /** The rows of the menu while it shows (null before show). */
    var contentView: ViewGroup? = null
        private set

    fun show(context: Context, anchor: View) {
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        sections.forEach { section ->
            section.items.forEach { item ->
                val row = when (item) {
                    is MaterialPopupMenuBuilder.ItemHolder -> TextView(context).apply {
                        text = item.label ?: if (item.labelRes != 0) context.getString(item.labelRes) else ""
                        if (item.icon != 0) setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0)
                    }
                    is MaterialPopupMenuBuilder.CustomItemHolder ->
                        LayoutInflater.from(context).inflate(item.layoutResId, list, false).also { item.viewBoundCallback(it) }
                    else -> View(context)
                }
                row.setOnClickListener {
                    item.callback()
                    if (item.dismissOnSelect) dismiss()
                }
                list.addView(row)
            }
        }
        contentView = list
        popup = PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setOnDismissListener { onDismiss?.invoke() }
            showAsDropDown(anchor, 0, 0, dropdownGravity)
        }
    }

    fun dismiss() {
        popup?.dismiss()
    }

    fun setOnDismissListener(listener: (() -> Unit)?) {
        onDismiss = listener
    }
}
