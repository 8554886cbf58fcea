/*
 * Stand-in for MaterialPopupMenu (com.github.zawadz88.materialpopupmenu is not served): the same
 * builder DSL (popupMenu { section { item { } ; customItem { } } }) making a real PopupWindow with
 * one row per item (icon and label, or the custom layout); a tap runs the item's callback and
 * closes the menu.
 */
package com.github.zawadz88.materialpopupmenu

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.ScrollView
import android.widget.TextView

fun popupMenu(init: MaterialPopupMenuBuilder.() -> Unit): MaterialPopupMenu =
    MaterialPopupMenuBuilder().apply(init).build()

class MaterialPopupMenuBuilder {
    // This stub never reads style, while the library themes the popup with it.
    var style: Int = 0
    var dropdownGravity: Int = Gravity.NO_GRAVITY
    private val sections = ArrayList<SectionHolder>()

    fun section(init: SectionHolder.() -> Unit) {
        sections.add(SectionHolder().apply(init))
    }

    fun build(): MaterialPopupMenu = MaterialPopupMenu(dropdownGravity, sections)

    class SectionHolder {
        var title: CharSequence? = null
        internal val items = ArrayList<AbstractItemHolder>()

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
        var viewBoundCallback: (View) -> Unit = {}
    }

    class ItemHolder : AbstractItemHolder() {
        var label: CharSequence? = null
        var labelRes: Int = 0
        var labelColor: Int = 0
        var icon: Int = 0
        var iconDrawable: Drawable? = null
        var iconColor: Int = 0
    }

    class CustomItemHolder : AbstractItemHolder() {
        var layoutResId: Int = 0
    }
}

class MaterialPopupMenu internal constructor(
    private val dropdownGravity: Int,
    private val sections: List<MaterialPopupMenuBuilder.SectionHolder>
) {
    private var window: PopupWindow? = null
    private var onDismiss: (() -> Unit)? = null

    fun show(context: Context, anchor: View) {
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val pad = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, context.resources.displayMetrics).toInt()
        for (section in sections) {
            section.title?.let { title -> list.addView(TextView(context).apply { text = title; setPadding(pad, pad, pad, 0) }) }
            for (holder in section.items) {
                val row: View = when (holder) {
                    is MaterialPopupMenuBuilder.CustomItemHolder ->
                        LayoutInflater.from(context).inflate(holder.layoutResId, list, false)
                    is MaterialPopupMenuBuilder.ItemHolder -> LinearLayout(context).apply {
                        orientation = LinearLayout.HORIZONTAL
                        gravity = Gravity.CENTER_VERTICAL
                        setPadding(pad, pad, pad, pad)
                        if (holder.icon != 0 || holder.iconDrawable != null) addView(ImageView(context).apply {
                            if (holder.iconDrawable != null) setImageDrawable(holder.iconDrawable) else setImageResource(holder.icon)
                            if (holder.iconColor != 0) setColorFilter(holder.iconColor)
                        })
                        addView(TextView(context).apply {
                            text = holder.label ?: if (holder.labelRes != 0) context.getString(holder.labelRes) else ""
                            if (holder.labelColor != 0) setTextColor(holder.labelColor)
                            setPadding(pad, 0, pad, 0)
                        })
                    }
                    else -> continue
                }
                row.setOnClickListener {
                    holder.callback()
                    if (holder.dismissOnSelect) dismiss()
                }
                holder.viewBoundCallback(row)
                list.addView(row)
            }
        }
        val popup = PopupWindow(ScrollView(context).apply { addView(list) },
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // a white card over the screen, as the library draws its menus
        popup.setBackgroundDrawable(android.graphics.drawable.ColorDrawable(android.graphics.Color.WHITE))
        popup.elevation = pad.toFloat()
        popup.setOnDismissListener { onDismiss?.invoke() }
        window = popup
        popup.showAsDropDown(anchor, 0, 0, dropdownGravity)
    }

    fun dismiss() {
        window?.dismiss()
    }

    fun setOnDismissListener(listener: (() -> Unit)?) {
        onDismiss = listener
    }
}
