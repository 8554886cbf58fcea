/*
 * Base for annotation setting panels that add themselves to a container and switch between a
 * collapsed and an expanded layout. Subclasses assign the view fields and implement refreshState.
 * onShow stores the options, adds or removes the panel, sets which views are visible, then calls
 * refreshState. Taps on backView or outsideView can end in dismiss, which runs the callback and
 * hides the panel.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.bririzo.core.annotation.CPDFAnnotation
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger

abstract class PdfAnnotSettingCommon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Copied from refreshPageIndex; when true, a tap on outsideView dismisses the panel, and when
     * false it collapses it.
     */
    private var expand = false
    protected var set = true
    var isShowing = false
    private var onDismiss: (() -> Unit)? = null

    /**
     * Clicks are wired only if all five of these are non-null when the panel is attached.
     */
    protected var backView: ViewGroup? = null
    protected var outsideView: View? = null
    protected var expandView: View? = null
    protected var headerLayout: ViewGroup? = null
    protected var expandLayout: ViewGroup? = null

    var currentAnnotation: CPDFAnnotation? = null


    /**
     * Called at the end of every onShow, including when the panel is being hidden.
     */
    abstract fun refreshState()

    /** True while the panel sets the defaults for new annotations, false while it edits one. */
    fun isDismissable(): Boolean = set

    /**
     * Every call overwrites all state, so onShow(isShow = false) also clears the callback and
     * annotation and resets expand and set.
     */
    fun onShow(
        container: ViewGroup? = null,
        isShow: Boolean = true,
        canDraw: Boolean = true,
        refreshPageIndex: Boolean = false,
        annotation: CPDFAnnotation? = null,
        onDismiss: (() -> Unit)? = null
    ) {
        this.expand = refreshPageIndex
        this.onDismiss = onDismiss
        this.set = canDraw
        isShowing = isShow
        currentAnnotation = annotation

        if (isShow) {
            // A view that already has a parent cannot be added again; with a null container
            // nothing is added, yet isShowing is still true.
            if (parent == null) {
                container?.addView(this)
            }
        } else {
            if (parent != null) {
                (parent as ViewGroup).removeView(this)
            }
        }
        if (expand) {
            expandLayout?.visibility = View.VISIBLE
            outsideView?.visibility = View.VISIBLE
            expandView?.visibility = View.GONE
            backView?.visibility = View.GONE
        } else {
            outsideView?.visibility = View.GONE
            expandView?.visibility = View.VISIBLE
            expandLayout?.visibility = View.GONE
            backView?.visibility = View.VISIBLE
        }
        refreshState()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (backView != null && expandView != null && expandLayout != null && outsideView != null && headerLayout != null) {
            // The clicked view is matched against the fields; expandLayout is passed too, but no
            // branch matches it.
            context?.setViewsClickAlphaWithTrigger({
                when(it){
                    backView -> {
                        dismiss()
                    }
                    expandView -> {
                        // Expanding here leaves expand false, so a later outside tap collapses the
                        // panel rather than dismissing it.
                        expandView?.visibility = View.GONE

                        outsideView?.visibility = View.VISIBLE
                        expandLayout?.visibility = View.VISIBLE
                    }
                    outsideView -> {
                        if(expand){
                            dismiss()
                        }else{
                            outsideView?.visibility = View.GONE
                            expandView?.visibility = View.VISIBLE
                            expandLayout?.visibility = View.GONE
                        }
                    }
                }
            }, backView!!, expandView!!, outsideView!!, expandLayout!!)
        }
    }

    /**
     * The callback must run first, because onShow(isShow = false) sets onDismiss to null.
     */
    private fun dismiss() {
        onDismiss?.invoke()
        onShow(isShow = false)
    }

}
