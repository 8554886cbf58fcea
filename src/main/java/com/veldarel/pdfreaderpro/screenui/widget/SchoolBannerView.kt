/*
 * Shows a full-width banner that opens a web page when tapped and that the user can close for
 * good. showBanner sizes the view, fades it in and sets the tap action. The close button sets
 * dismissed, so any later showBanner call only hides the view.
 */
package com.veldarel.pdfreaderpro.screenui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldarel.pdfreaderpro.databinding.ViewSchoolBannerBinding
import com.veldarel.pdfreaderpro.utils.ScreenMetrics
import com.veldarel.pdfreaderpro.utils.UrlLauncher
import com.veldarel.pdfreaderpro.utils.extension.animateVisibility
import com.veldarel.pdfreaderpro.utils.extension.onClickDelayed
import com.veldarel.pdfreaderpro.utils.viewbinding.viewBinding

class SchoolBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = viewBinding(ViewSchoolBannerBinding::inflate)

    // Set once the user closes the banner; keeps it hidden afterwards
    private var dismissed = false

    fun showBanner(show: Boolean) {
        with(binding.value) {
            if (dismissed) {
                visibility = View.GONE
                return
            }
            val params = layoutParams
            if (show) {
                // Kept hidden until the posted block runs, so the banner appears only once it has
                // its final size.
                visibility = View.GONE
                post {
                    // Full screen width with a 3.75:1 aspect ratio
                    params.width = ScreenMetrics.screenSize.availableWidth(context)
                    // For example, an available width of 1080 pixels gives a height of 288.
                    params.height = (ScreenMetrics.screenSize.availableWidth(context) / 3.75).toInt()
                    layoutParams = params
                    animateVisibility(true)
                }
                onClickDelayed {
                    UrlLauncher.openUrl(
                        context,
                        "https://www.example-vendor.example/store"
                    )
                }
            } else {
                visibility = View.GONE
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // This is set on each attach rather than in showBanner, so the close button works even if
        // the banner was never shown.
        binding.value.ivClose.onClickDelayed {
            visibility = View.GONE
            dismissed = true
        }
    }

}
