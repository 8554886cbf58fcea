/*
 * A card used as a toast that fades and scales in or out through setVisibleAlpha. Tapping the
 * message view runs clickListener and then hides the card. Each branch checks the current
 * visibility first, so a repeat call for the state already shown does nothing. Showing marks the
 * view visible as soon as the animation starts. Hiding leaves it visible until a delayed callback
 * sets it gone.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AlphaAnimation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import com.veldarel.pdfreaderpro.databinding.LayoutToastCustomViewBinding
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDuration
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy

class ToastCustomView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0,
) : MaterialCardView(context, attrs, defStyleAttr) {
	private val duration = 300L
	private val binding: LayoutToastCustomViewBinding =
		viewGroupBindingLazy(LayoutToastCustomViewBinding::inflate).value
	var clickListener: (() -> Unit)? = null


	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// This is registered again on every attach.
		binding.messageView.clickAlphaWithTriggerDuration {
			clickListener?.invoke()
			setVisibleAlpha(false)
		}
	}

	fun setVisibleAlpha(boolean: Boolean) {
		if (boolean) {
			if (isVisible.not()) {
				val alphaAnimation = AlphaAnimation(0f, 1f) //透明度动画
				// Scales from half to full size around the view's center, since both pivots are
				// 0.5 relative to itself.
				val scaleAnimation = ScaleAnimation(
					0.5f,
					1.0f,
					0.5f,
					1.0f,
					Animation.RELATIVE_TO_SELF,
					0.5f,
					Animation.RELATIVE_TO_SELF,
					0.5f
				)
				// Passing true makes the alpha and scale animations share the set's interpolator.
				val set = AnimationSet(true)
				set.addAnimation(alphaAnimation)
				set.addAnimation(scaleAnimation)
				set.duration = duration //时间
				set.interpolator = AccelerateInterpolator()
				startAnimation(set)
				isVisible = true
			}
		} else {
			// isVisible stays true until the delayed callback runs, so a second hide call in that
			// window starts the animation again.
			if (isVisible) {
				val alphaAnimation = AlphaAnimation(1f, 0f) //透明度动画
				val scaleAnimation = ScaleAnimation(
					1.0f,
					0.5f,
					1.0f,
					0.5f,
					Animation.RELATIVE_TO_SELF,
					0.5f,
					Animation.RELATIVE_TO_SELF,
					0.5f
				)
				val set = AnimationSet(true)
				set.addAnimation(alphaAnimation)
				set.addAnimation(scaleAnimation)
				set.duration = duration //时间
				set.interpolator = AccelerateInterpolator()
				startAnimation(set)
				// Sets the view gone at 250 ms, 50 ms before the 300 ms animation ends.
				postDelayed({
					isGone = true
				}, duration - 50)
			}
		}
	}

}
