/*
 * Enables and disables EditText input and shows or hides the soft keyboard through
 * InputMethodManager. Enabling with immediatelyIn true requests focus and then forces the keyboard
 * open after a delay, while hiding clears focus first. The later members forward to these, and
 * some pass their last argument on as the hint.
 */
package com.veldarel.pdfreaderpro.utils

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object KeyboardUtils {

    /**
     * 禁用移动端的键盘
     *
     * @param view
     * @param hint_
     */
    fun disableEditText(view: EditText, hint_: String) {
        // Clearing both focusable flags as well as enabled means a touch cannot focus the field
        // again; the given string replaces the hint.
        view.apply {
            isEnabled = false
            isFocusable = false
            isFocusableInTouchMode = false
            hint = hint_
            clearFocus()
        }
    }

    /**
     * 禁用移动端的键盘(此方法支持同时设置多个控件)
     *
     * @param vararg views
     */

    fun disableEditTexts(vararg views: EditText) {
        // Same as disableEditText for each view, but the hints are left unchanged.
        for (view in views) {
            view.apply {
                isEnabled = false
                isFocusable = false
                isFocusableInTouchMode = false
                clearFocus()
            }
        }
    }

    /**
     * @param view          目标editText
     * @param immediatelyIn boolean？ 是否立刻得到焦点，默认true
     * @param selectAll     String？ 提示文字，默认为空字符串
     */
    fun enableEditText(view: EditText, immediatelyIn: Boolean? = true, selectAll: String? = "") {
        view.apply {
            isEnabled = true
            isFocusable = true
            isFocusableInTouchMode = true
            // The third argument always becomes the hint; with the default, an empty string
            // replaces any existing hint.
            hint = selectAll
            // Only an explicit true shows the keyboard; null behaves like false and leaves focus
            // untouched.
            if (immediatelyIn == true) {
                requestFocus()
                showKeyboardDelayed(this)
            }
        }
    }

    /**
     * KeyBord 的隐藏
     */
    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        // With nothing focused, a new View is made and asked for focus so there is a view to take
        // a window token from.
        val view = activity.currentFocus ?: View(activity).also { it.requestFocus() }
        val imm = activity.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * KeyBord 的隐藏
     *
     * @param view
     */
    @JvmStatic
    fun hideKeyboardForView(view: View) {
        view.clearFocus()
        val imm = view.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * 延迟弹出键盘
     *
     * @param view 目标View
     */
    @JvmStatic
    fun showKeyboardDelayed(view: View) {
        // The keyboard is forced 300 ms after posting, on the view's message queue, so it opens
        // after the focus request made just before.
        view.postDelayed({
            showKeyboardNow(view)
        }, 300L)
    }

    /**
     * KeyBord 的立刻弹起
     *
     * @param view
     */
    private fun showKeyboardNow(view: View) {
        view.apply {
            isFocusable = true
            isFocusableInTouchMode = true
            requestFocus()
        }
        val imm = view.context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)
    }

    // The names callers use for the members above.

    @JvmStatic
    fun disableInput(view: EditText, hint: String) = disableEditText(view, hint)

    /**
     * initialValue is passed as the hint argument of enableEditText, so it is shown as a hint, not
     * as text.
     */
    @JvmStatic
    fun enableInput(view: EditText, enabled: Boolean? = true, initialValue: String? = "") =
        enableEditText(view, enabled, initialValue)

    @JvmStatic
    fun showKeyboardWithHint(view: EditText, immediately: Boolean?, hint: String?) =
        enableEditText(view, immediately, hint)

    @JvmStatic
    fun hideKeyboard(view: View) = hideKeyboardForView(view)

    /** One field hides the keyboard as the View form does (Java callers already get that one). */
    @JvmStatic
    fun hideKeyboard(view: EditText) = hideKeyboardForView(view)

    /** Hides the keyboard a dialog's window shows. */
    @JvmStatic
    fun hideKeyboard(dialog: android.app.Dialog) {
        // Falls back to the window's decor view; with no focus and no window, nothing is hidden.
        val view = dialog.currentFocus ?: dialog.window?.decorView ?: return
        hideKeyboardForView(view)
    }

    @JvmStatic
    fun hideKeyboard(vararg views: EditText) = views.forEach { hideKeyboardForView(it) }

    @JvmStatic
    fun hideSoftInput(activity: Activity) = hideKeyboard(activity)

    @JvmStatic
    fun hideSoftInput(view: View) = hideKeyboardForView(view)

    @JvmStatic
    fun showKeyboard(view: View) = showKeyboardNow(view)

    @JvmStatic
    fun showSoftInput(view: View) = showKeyboardNow(view)
}
