/*
 * Builds its whole layout in code: a row of type buttons, one text field, and Cancel and OK
 * buttons in a popup anchored at the bottom. The chosen LinkType sets the field's keyboard and
 * hint and decides which check confirm applies, and selectLinkType is the one place that switches
 * between the three. Callers set the page count and the listener, may prefill with setLinkData,
 * and then call attach. OK hands a normalized target to the listener and closes only when the text
 * passes its type's check.
 */
package com.veldarel.pdfreaderpro.screenui.reader.popu

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.PopupWindow
import unnamed.LinkTargetListener
import unnamed.PopupArgs
import unnamed.PopupHost

/**
 * The link tool's popup: the target of a new link is a website, a page of the document (1 to the
 * page count) or an e-mail address; confirming hands it to the link target listener.
 */
class PopuLinkAnnot(context: Context?, private val anchorView: View?) :
    PopupWindow(context), PopupHost {

    enum class LinkType { WEBSITE, PAGE, EMAIL }

    private var linkType = LinkType.WEBSITE
    /**
     * Upper bound for page targets. While it stays 0, every page number is refused and the page
     * hint is empty.
     */
    private var pageCount = 0
    private var linkTargetListener: LinkTargetListener? = null
    private val input: EditText
    private val typeButtons: Map<LinkType, Button>

    init {
        // A null context fails here with a NullPointerException, since every view below needs one.
        val ctx = context!!
        val root = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            val padding = (16 * resources.displayMetrics.density).toInt()
            setPadding(padding, padding, padding, padding)
        }
        val types = LinearLayout(ctx).apply { orientation = LinearLayout.HORIZONTAL }
        // One button per LinkType, kept in a map so that selectLinkType can restyle them by type.
        // The map must be filled before the selectLinkType call at the end of init.
        typeButtons = LinkType.values().associateWith { type ->
            Button(ctx).apply {
                text = when (type) {
                    LinkType.WEBSITE -> "Website"
                    LinkType.PAGE -> "Page"
                    LinkType.EMAIL -> "Email"
                }
                setOnClickListener { selectLinkType(type) }
                types.addView(this)
            }
        }
        root.addView(types)
        input = EditText(ctx)
        root.addView(input)
        val actions = LinearLayout(ctx).apply { orientation = LinearLayout.HORIZONTAL }
        actions.addView(Button(ctx).apply {
            text = "Cancel"
            setOnClickListener {
                linkTargetListener?.onCancel()
                dismiss()
            }
        })
        actions.addView(Button(ctx).apply {
            text = "OK"
            setOnClickListener { confirm() }
        })
        root.addView(actions)
        contentView = root
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable lets the text field take keyboard input. Together with isOutsideTouchable, a
        // touch outside the popup dismisses it.
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // linkType already starts as WEBSITE, so this call leaves the text alone and only applies
        // the button colours, keyboard type and hint.
        selectLinkType(LinkType.WEBSITE)
    }

    override fun attach(args: PopupArgs?): PopupHost {
        // Shown at the bottom of the anchor's window. With no anchor nothing is shown, and the
        // args are never read.
        anchorView?.let { showAtLocation(it, Gravity.BOTTOM, 0, 0) }
        return this
    }

    /**
     * Call this before the page type is selected, because the page hint is built from pageCount
     * only inside selectLinkType.
     */
    fun setPageCount(pageCount: Int) {
        this.pageCount = pageCount
    }

    fun setOnLinkTargetListener(listener: LinkTargetListener?): PopuLinkAnnot {
        linkTargetListener = listener
        return this
    }

    /** Shows an existing link's target (its type and its URI or page) for editing. */
    fun setLinkData(type: LinkType, content: String?): PopuLinkAnnot {
        // Switching type clears the field, so the content is set after the switch; set before it,
        // the text would be wiped.
        selectLinkType(type)
        input.setText(content.orEmpty())
        return this
    }

    fun selectLinkType(type: LinkType) {
        val changed = type != linkType
        linkType = type
        typeButtons.forEach { (t, button) ->
            button.isSelected = t == type
            // the chosen target type is light blue, the others grey
            button.backgroundTintList = ColorStateList.valueOf(if (t == type) 0xFF90CAF9.toInt() else 0xFFE0E0E0.toInt())
        }
        if (changed) {
            input.setText("")
        }
        input.inputType = when (type) {
            LinkType.WEBSITE -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
            LinkType.PAGE -> InputType.TYPE_CLASS_NUMBER
            LinkType.EMAIL -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        }
        input.hint = when (type) {
            LinkType.WEBSITE -> "https://"
            LinkType.PAGE -> if (pageCount > 0) "1 - $pageCount" else ""
            LinkType.EMAIL -> "name@example.com"
        }
    }

    /** Hands a valid target to the listener and closes; an invalid one keeps the popup open. */
    private fun confirm() {
        val text = input.text?.toString()?.trim().orEmpty()
        when (linkType) {
            LinkType.WEBSITE -> {
                if (text.isEmpty()) return
                val uri = if (text.contains("://")) text else "http://$text"
                linkTargetListener?.createWebsiteLink(uri)
            }

            LinkType.PAGE -> {
                // Non-numeric text returns early and the popup stays open. With pageCount 12, "0"
                // and "13" are refused too, and "5" creates a link to page 5.
                val page = text.toIntOrNull() ?: return
                if (page < 1 || page > pageCount) return
                linkTargetListener?.createPageLink(page)
            }

            LinkType.EMAIL -> {
                if (!text.contains("@")) return
                val uri = if (text.startsWith("mailto:")) text else "mailto:$text"
                linkTargetListener?.createEmailLink(uri)
            }
        }
        // Reached only after a target was handed on, because every refusal above returns first.
        dismiss()
    }
}
