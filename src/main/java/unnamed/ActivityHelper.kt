/*
 * Applies the theme colour to an activity: to its recents entry before creation, then to every
 * Toolbar and TabLayout in its content view after setContentView.
 */
package unnamed

import android.app.Activity
import android.app.ActivityManager
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout

/**
 * Theme hooks around an activity's creation: before onCreate the task takes the theme colour,
 * after setContentView the content's toolbars and tabs do.
 */
object ActivityHelper {

    @JvmStatic
    fun beforeCreate(activity: Activity) {
        // ORing in full alpha makes the colour opaque, which TaskDescription requires, e.g.
        // 0x3366CC becomes 0xFF3366CC; the null label and icon keep the activity's own.
        @Suppress("DEPRECATION")
        activity.setTaskDescription(
            ActivityManager.TaskDescription(null, null, ThemeUtils.getThemeColor(activity) or 0xFF000000.toInt())
        )
    }

    @JvmStatic
    fun afterSetContentView(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        applyTheme(content)
    }

    @JvmStatic
    fun setup(activity: Activity) = afterSetContentView(activity)

    /**
     * Toolbar and TabLayout are matched before ViewGroup, so their own children are not walked.
     */
    internal fun applyTheme(view: View) {
        when (view) {
            is Toolbar -> ThemeUtils.applyToolbarTheme(view)
            is TabLayout -> ThemeUtils.applyTabTheme(view)
            is ViewGroup -> for (i in 0 until view.childCount) applyTheme(view.getChildAt(i))
        }
    }
}
