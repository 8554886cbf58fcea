/*
 * Extensions for views and contexts: throttled click helpers, resource lookups, dp conversion and
 * an animated page change for ViewPager2. The throttle keeps its state on each view in two tags,
 * the minimum interval and the last click time, which shouldAllowClick reads and rewrites on every
 * click. clickAlphaWithTriggerDuration sets the interval, and the multi-view setters route each
 * view through it or through clickWithTrigger, replacing any listener set on that view before.
 */
package com.veldarel.pdfreaderpro.utils.extension

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2

@Suppress("UNCHECKED_CAST")
fun <T : View> Context.setViewsClickAlphaWithTriggerDelay(
    delay: Long,
    block: T.() -> Unit,
    vararg views: View
) {
    for (view in views) {
        view.clickAlphaWithTriggerDuration(delay) { block(this as T) }
    }
}


@Suppress("UNCHECKED_CAST")
fun <T : View> Context.setViewsClickAlphaWithTrigger(
    block: (T) -> Unit,
    vararg views: View
) {
    for (view in views) {
        view.clickAlphaWithTriggerDuration { block(this as T) }
    }
}


/**
 * Sets no interval tag, so unless one was set earlier the default -1 applies. A click is then
 * dropped only when the clock reads earlier than the stored last click.
 */
@Suppress("UNCHECKED_CAST")
fun <T : View> Context.setViewsClickWithTrigger(
    block: T.() -> Unit,
    vararg views: View
) {
    for (view in views) {
        view.clickWithTrigger { block(this as T) }
    }
}

// Dims the clicked view briefly, then runs the block, ignoring clicks that come within the interval
@Suppress("UNCHECKED_CAST")
fun <T : View> T.clickAlphaWithTriggerDuration(
    duration: Long = 600,
    block: T.() -> Unit
) {
    setClickInterval(duration)
    setOnClickListener {
        // Every click, allowed or not, stores its time. With a 600 ms interval, clicks at 1000,
        // 1500 and 2000 ms let only the first through, because each gap of 500 is not above 600.
        if (shouldAllowClick()) {
            it.alpha = 0.6F
            // The alpha is restored and the block runs 30 ms later on the view's message queue, so
            // the dimming shows only briefly.
            it.postDelayed({
                it.alpha = 1F
                block(it as T)
            }, 30L)
        }
    }
}

fun <T : View> T.clickAlphaWithTrigger(block: T.() -> Unit) {
    clickAlphaWithTriggerDuration(block = block)
}

fun <T : View> T.clickAlphaWithTriggerDefault(block: T.() -> Unit) {
    clickAlphaWithTriggerDuration(block = block)
}


@Suppress("UNCHECKED_CAST")
fun <T : View> T.clickWithTrigger(block: T.() -> Unit) {
    setOnClickListener {
        if (shouldAllowClick()) {
            block(it as T)
        }
    }
}

@ColorInt
inline fun Context.getColorCompat(@ColorRes colorRes: Int): Int {
    return ContextCompat.getColor(this, colorRes)
}

@ColorInt
inline fun <reified T : View> T.getViewColor(@ColorRes colorRes: Int): Int {
    return context.getColorCompat(colorRes)
}

fun View.dpToPx(dp: Int): Int {
    val density = resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.625 gives 26.25
    // + 0.5 = 26.75, which truncates to 26.
    return (dp * density + 0.5f).toInt()
}

inline fun Context.getDrawableCompat(resId: Int): Drawable? {
    return ContextCompat.getDrawable(this, resId)
}

inline fun <reified T : View> T.getViewDrawable(resId: Int): Drawable? {
    return context.getDrawableCompat(resId)
}

inline fun <reified T : View> T.getViewString(@StringRes resId: Int): String {
    return context.getString(resId)
}

private fun <T : View> T.setClickInterval(value: Long) {
    setTag(CLICK_INTERVAL_LONG, value)
}

private fun <T : View> T.getClickInterval(): Long {
    // With no tag the interval is -1, so any non-negative elapsed time passes.
    return if (getTag(CLICK_INTERVAL_LONG) != null) getTag(CLICK_INTERVAL_LONG) as Long else DEFAULT_CLICK_INTERVAL_TIME
}

private fun <T : View> T.setLastClickTime(value: Long) {
    setTag(LAST_CLICK_TIME, value)
}

private fun <T : View> T.getLastClickTime(): Long {
    return if (getTag(LAST_CLICK_TIME) != null) getTag(LAST_CLICK_TIME) as Long else DEFAULT_LAST_CLICK_TIME
}

private fun <T : View> T.shouldAllowClick(): Boolean {
    val currentTime = System.currentTimeMillis()
    // The test is strict, so a gap exactly equal to the interval is rejected.
    val allow = ((currentTime - getLastClickTime()) > getClickInterval())
    setLastClickTime(currentTime)
    return allow
}


fun ViewPager2.animateSetCurrentItem(
    position: Int,
    duration: Long,
    interpolator: TimeInterpolator = AccelerateDecelerateInterpolator(),
    offset: Int = this.width,
) {
    // The distance is one offset per page: from item 0 to item 2 with width 1080 it is 2160, and
    // going backward gives a negative value.
    val pxToDrag: Int = offset * (position - currentItem)
    val animator = ValueAnimator.ofInt(0, pxToDrag)
    var previousValue = 0

    animator.addUpdateListener { valueAnimator ->
        val currentValue = valueAnimator.animatedValue as Int
        // fakeDragBy takes a relative offset, so only the change since the previous frame is
        // applied. The sign is flipped because, in a left-to-right horizontal pager, a negative
        // fake drag moves toward later pages.
        val currentPxToDrag = (currentValue - previousValue).toFloat()
        fakeDragBy(-currentPxToDrag)
        previousValue = currentValue
    }

    animator.addListener(object : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
            // The fake drag begins when the animator starts, before the first update calls
            // fakeDragBy. It ends with the animation, so the pager settles on the page reached.
            beginFakeDrag()
        }

        override fun onAnimationEnd(animation: Animator) {
            endFakeDrag()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    })

    animator.interpolator = interpolator
    animator.duration = duration
    animator.start()
}

inline fun Context.setClickListeners(
    listener: View.OnClickListener,
    vararg views: View
) {
    views.forEach { it.setOnClickListener(listener) }
}

private const val DEFAULT_CLICK_INTERVAL_TIME = -1L

private const val DEFAULT_LAST_CLICK_TIME = 0L

// View tag keys
private const val CLICK_INTERVAL_LONG = 1123461123

private const val LAST_CLICK_TIME = 1123460103

/** Click (with the alpha feedback) on each of [views]; [onClick] gets the view clicked. */
@JvmName("setViewsClickAlphaWithTriggerOnClick")
fun Context.setViewsClickAlphaWithTrigger(onClick: (View) -> Unit, vararg views: View) {
    for (view in views) {
        view.clickAlphaWithTriggerDuration { onClick(this) }
    }
}

/** The same, for callers that pass the context instead of calling on it. */
@JvmName("setViewsClickAlphaWithTriggerFor")
fun setViewsClickAlphaWithTrigger(context: Context, block: (View) -> Unit, vararg views: View) =
    context.setViewsClickAlphaWithTrigger(onClick = block, views = views)

/** Click on each of [views], for callers that pass the context instead of calling on it; [block] gets the view clicked. */
@JvmName("setViewsClickWithTriggerFor")
fun setViewsClickWithTrigger(context: Context, block: (View) -> Unit, vararg views: View) =
    context.setViewsClickWithTrigger<View>({ block(this) }, views = views)

/** The same click handler on each of [views]; [onClick] gets the view clicked. */
fun Context.setOnViewsClickListener(onClick: (View) -> Unit, vararg views: View) {
    views.forEach { view -> view.setOnClickListener { onClick(it) } }
}
