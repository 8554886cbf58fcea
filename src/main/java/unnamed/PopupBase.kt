/*
 * Keeps each popup's setup lazy: both show calls run build first, and the built flag limits it to
 * the first show, so later shows reuse the same content view. The dimmed activity is remembered so
 * the dismiss listener can restore its full alpha.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * Base of the home screen's popups, written from its subclasses: the content comes from
 * createRoot, then initData, initEvent and darkModeSet run, once, when the popup is first shown
 * (so the subclass's own fields are set by then). setBackgroundAlpha dims the activity while the
 * popup is up; dismissing restores it.
 */
abstract class PopupBase(context: Context?) :
    PopupWindow(context, null, 0) {

    /**
     * A null context fails here at once with a NullPointerException.
     */
    protected val mContext: Context = context!!
    private var dimmedActivity: Activity? = null
    private var built = false

    init {
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        // Focus and outside touch let the back key and taps outside dismiss the popup; the
        // transparent background is set for the same reason.
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // PopupWindow holds one dismiss listener, so a subclass that sets its own replaces this
        // restore of the dim.
        setOnDismissListener {
            dimmedActivity?.let { applyAlpha(it, 1f) }
            dimmedActivity = null
        }
    }

    abstract fun createRoot(inflater: LayoutInflater): View
    abstract fun onBackViewFinished(view: View)
    abstract fun initData()
    abstract fun initEvent()
    abstract fun darkModeSet()

    private fun build() {
        if (built) return
        built = true
        val root = createRoot(LayoutInflater.from(mContext))
        contentView = root
        onBackViewFinished(root)
        initData()
        initEvent()
        darkModeSet()
    }

    override fun showAsDropDown(anchor: View?) {
        build()
        super.showAsDropDown(anchor)
    }

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        build()
        super.showAtLocation(parent, gravity, x, y)
    }

    fun setBackgroundAlpha(activity: Activity, alpha: Float) {
        dimmedActivity = activity
        applyAlpha(activity, alpha)
    }

    private fun applyAlpha(activity: Activity, alpha: Float) {
        val params = activity.window.attributes
        params.alpha = alpha
        // Window attributes take effect only when assigned back, so changing params.alpha alone
        // does nothing.
        activity.window.attributes = params
    }
}
