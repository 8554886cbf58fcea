/*
 * A modal dialog fragment that shows a message, an optional image and either one neutral button or
 * a positive and negative pair, then reports which control ended it. The companion's create2 packs
 * the display options into the fragment arguments, sets the two callbacks directly on the new
 * instance and shows it. The lazy properties read those arguments back when
 * lifecycleActivityCreated binds the views. lifecycleActivityCreated also wires the clicks and
 * blocks cancelling, so the dialog closes only through its wired controls.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.databinding.CustomizedCommonDialogBinding
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import unnamed.ThemeUtils

class CustomizedCommonDialog :
    BaseDialogFragment<CustomizedCommonDialogBinding>(CustomizedCommonDialogBinding::inflate) {

    /**
     * Tells closeListener which control closed the dialog: Pos for positiveButton or
     * neutralButton, Neg for negativeButton, Close for iconImage.
     */
    enum class CloseType {
        Pos,
        Neg,
        Close
    }

    init {
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyDialogTheme)
    }

    companion object {

        /**
         * imageType is matched against "None", "WrapContent" and "MatchParent". Any other string
         * leaves both image views as the layout defines them. Omitted button labels default to the
         * rate and cancel string resources.
         */
        fun create2(
            fm: FragmentManager,
            hasClose: Boolean? = true,
            imageType: String = "None",
            imageId: Int = 0,
            contentStr: String = "",
            isCoupe: Boolean = false,
            positiveText: String = ProApplication.context.getString(R.string.rate_btn),
            negativeText: String = ProApplication.context.getString(R.string.cancel),
            booleanListener: ((isPositive: Boolean) -> Unit)? = null,
            closeListener: ((closeType: CloseType) -> Unit)? = null,
        ): CustomizedCommonDialog {
            val bundle = Bundle().apply {
                // A null hasClose is stored as true, so the bundle always holds a value for this
                // key.
                putBoolean("hasClose", hasClose ?: true)
                putString("imageType", imageType)
                putInt("imageId", imageId)
                putString("contentStr", contentStr)
                putBoolean("isCoupe", isCoupe)
                putString("positiveText", positiveText)
                putString("negativeText", negativeText)
            }
            return CustomizedCommonDialog().apply {
                this@apply.booleanListener = booleanListener
                this@apply.closeListener = closeListener
            }.also {
                // Arguments are attached before the dialog is shown, so the lazy properties find
                // them during view setup.
                it.arguments = bundle
                it.showDialogFragment(fm, "CustomizedCommonDialog")
            }
        }

    }

    /**
     * Each property is read once, on first access. Without arguments it falls back to create2's
     * defaults, except the two button labels, which fall back to an empty string rather than the
     * string resources.
     */
    private val hasClose by lazy { arguments?.getBoolean("hasClose", true) ?: true }
    private val imageType by lazy { arguments?.getString("imageType", "None") ?: "None" }
    private val imageId by lazy { arguments?.getInt("imageId", 0) ?: 0 }
    private val contentStr by lazy { arguments?.getString("contentStr", "") ?: "" }
    private val isCoupe by lazy { arguments?.getBoolean("isCoupe", false) ?: false }
    private val positiveText by lazy { arguments?.getString("positiveText", "") ?: "" }
    private val negativeText by lazy { arguments?.getString("negativeText", "") ?: "" }

    var booleanListener: ((isPositive: Boolean) -> Unit)? = null
    var closeListener: ((closeType: CloseType) -> Unit)? = null

    override fun lifecycleActivityCreated() {
        binding?.apply {
            // Dispatchers.Main dispatches instead of running at once, so this block runs after the
            // rest of this method, including the cancel setup and the super call.
            lifecycleScope.async(Dispatchers.Main) {
                context?.let { theme ->
                    ThemeUtils.applyButtonsColor(
                        theme,
                        positiveButton, neutralButton
                    )

                }
                // iconImage acts as the close control. With hasClose false it is gone, and only
                // the buttons can end the dialog.
                iconImage.visibility =
                    if (hasClose) View.VISIBLE else View.GONE
                messageText.text = contentStr
                // When isCoupe is false, the pair keeps its visibility but gets empty labels, and
                // neutralButton shows positiveText instead. When isCoupe is true, neutralButton is
                // gone and the pair carries both labels.
                positiveButton.text = if (isCoupe) positiveText else ""
                negativeButton.text = if (isCoupe) negativeText else ""
                ThemeUtils.applyTextColor(negativeButton)
                // With "WrapContent", closeImage shows imageId and headerImage stays INVISIBLE, so
                // it still takes up space. "MatchParent" swaps the roles of the two images.
                when (imageType) {
                    "None" -> {
                        headerImage.visibility = View.GONE
                        closeImage.visibility = View.GONE
                    }

                    "WrapContent" -> {
                        closeImage.visibility = View.VISIBLE
                        closeImage.setImageResource(imageId)
                        headerImage.visibility = View.INVISIBLE
                    }

                    "MatchParent" -> {
                        headerImage.visibility = View.VISIBLE
                        headerImage.setImageResource(imageId)
                        closeImage.visibility = View.INVISIBLE
                    }
                }
                neutralButton.visibility = if (isCoupe) View.GONE else View.VISIBLE
                neutralButton.text = positiveText
                context?.let {
                    setViewsClickWithTrigger(
                        it,
                        {
                            // Each wired click calls booleanListener first and closeListener
                            // second. For example, negativeButton gives false and then Neg.
                            when (it) {
                                positiveButton, neutralButton -> {
                                    booleanListener?.invoke(true)
                                    closeListener?.invoke(CloseType.Pos)
                                }

                                iconImage -> {
                                    booleanListener?.invoke(false)
                                    closeListener?.invoke(CloseType.Close)

                                }

                                negativeButton -> {
                                    booleanListener?.invoke(false)
                                    closeListener?.invoke(CloseType.Neg)
                                }
                            }
                            // Dismissal follows every wired click, whichever of the four views was
                            // tapped.
                            this@CustomizedCommonDialog.dismissSafely()
                        },
                        positiveButton,
                        negativeButton,
                        iconImage,
                        neutralButton
                    )
                }
            }
            // Back presses and outside touches cannot close the dialog, so one of the wired views
            // is the only way out.
            dialog?.let {
                isCancelable = false
                it.setCanceledOnTouchOutside(false)
            }
        }
        super.lifecycleActivityCreated()
    }

}
