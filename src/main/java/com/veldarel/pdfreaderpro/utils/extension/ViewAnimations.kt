/*
 * Extension functions that animate an Android View in or out by fading, sliding or rotating it.
 * Each one checks the current visibility so that a view already in the target state is left
 * untouched. Before animating it may switch to a hardware layer. It then drives the view's
 * ViewPropertyAnimator over a duration read from an integer resource. A listener attached to that
 * animator undoes the layer, clears the animation, sets the final visibility and, where a callback
 * is accepted, runs it last.
 */
package com.veldarel.pdfreaderpro.utils.extension

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import android.view.animation.AccelerateInterpolator
import androidx.annotation.IntegerRes

// ----------------------------------------------------------------------------
// |   View Animations
// ----------------------------------------------------------------------------

fun View.toggleFadeAnimated(
    show: Boolean = true,
    @IntegerRes duration: Int = android.R.integer.config_shortAnimTime,
    scaleX: Boolean = false, scaleY: Boolean = false,
    onAnimationEnd: (() -> Unit)? = null
) {
    // A single flag picks the direction, so callers can bind this to a boolean state without
    // branching themselves.
    if (show) fadeIn(duration, scaleX, scaleY, onAnimationEnd)
    else fadeOut(duration, scaleX, scaleY, onAnimationEnd)
}

/**
 * A two-argument form that passes no scaling and no end callback, so callers can give a custom
 * duration without naming the other parameters.
 */
fun View.toggleFadeAnimated(
    show: Boolean,
    @IntegerRes duration: Int
) = toggleFadeAnimated(show, duration, false, false, null)

/**
 * Uses every default, so the fade runs for config_shortAnimTime with no scaling.
 */
fun View.toggleFade(show: Boolean) =
    toggleFadeAnimated(show)


fun View.fadeOut(
    @IntegerRes duration: Int = android.R.integer.config_shortAnimTime,
    scaleX: Boolean = false, scaleY: Boolean = false,
    onAnimationEnd: (() -> Unit)? = null
) {
    // A view that is already GONE or INVISIBLE returns here, and onAnimationEnd is then never
    // invoked.
    if (visibility != View.VISIBLE) {
        return
    }
    // The layer set here is reset to LAYER_TYPE_NONE when the animation ends.
    if (!isHardwareAccelerated) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
    // View.animate() returns the one ViewPropertyAnimator that belongs to this view. The
    // setListener call below therefore replaces any listener that an earlier call from this file
    // left on it.
    val animator: ViewPropertyAnimator = animate()
        .alpha(0f)
        .setInterpolator(AccelerateInterpolator())
    // The scale stays at 0 after the fade. To restore it, a later fadeIn must pass the same scale
    // flags.
    if (scaleX) animator.scaleX(0f)
    if (scaleY) animator.scaleY(0f)
    // Duration is a resource id resolved through getInteger. Passing a raw millisecond count
    // instead of an id fails the resource lookup.
    animator
        .setDuration(resources.getInteger(duration).toLong())
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animation?.removeListener(this)
                // Cleanup runs before the callback, so the callback already sees the view GONE and
                // without the extra layer.
                setLayerType(View.LAYER_TYPE_NONE, null)
                clearAnimation()
                visibility = View.GONE
                onAnimationEnd?.invoke()
            }
        })
}

/**
 * Fades out with short duration, no scaling and no callback.
 */
fun View.fadeOutDefault() =
    fadeOut()


fun View.fadeIn(
    @IntegerRes duration: Int = android.R.integer.config_shortAnimTime,
    scaleX: Boolean = false, scaleY: Boolean = false,
    onAnimationEnd: (() -> Unit)? = null
) {
    // An already visible view returns here without animating or calling onAnimationEnd.
    if (visibility == View.VISIBLE) {
        return
    }
    if (!isHardwareAccelerated) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
    // Alpha is zeroed before the view becomes VISIBLE, so it never shows at full opacity before
    // the fade starts.
    alpha = 0f
    visibility = View.VISIBLE
    val animator: ViewPropertyAnimator = animate()
        .alpha(1f)
        .setInterpolator(AccelerateInterpolator())
    // Scaling back to 1 undoes a fadeOut that was called with the matching scale flag.
    if (scaleX) animator.scaleX(1f)
    if (scaleY) animator.scaleY(1f)
    animator
        .setDuration(resources.getInteger(duration).toLong())
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animation?.removeListener(this)
                setLayerType(View.LAYER_TYPE_NONE, null)
                clearAnimation()
                // The view stays VISIBLE here, and only the temporary layer and the animation are
                // cleared.
                onAnimationEnd?.invoke()
            }
        })
}

fun View.fadeInDefault() =
    fadeIn()

/**
 * The default duration here is config_mediumAnimTime, longer than the fade defaults, and no end
 * callback is taken.
 */
fun View.slideOutDown(
    @IntegerRes duration: Int = android.R.integer.config_mediumAnimTime
) {
    if (visibility != View.VISIBLE) {
        return
    }
    if (!isHardwareAccelerated) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
    // translationY is set to an absolute target equal to the height. For example, a view 120 px
    // tall ends 120 px below its layout position, whatever offset it started from.
    animate()
        .alpha(0f)
        .translationY((height).toFloat())
        .setInterpolator(AccelerateInterpolator())
        .setDuration(resources.getInteger(duration).toLong())
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animation?.removeListener(this)
                setLayerType(View.LAYER_TYPE_NONE, null)
                clearAnimation()
                visibility = View.GONE
            }
        })
}

fun View.slideOutLeft(
    @IntegerRes duration: Int = android.R.integer.config_mediumAnimTime
) {
    if (visibility != View.VISIBLE) {
        return
    }
    if (!isHardwareAccelerated) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
    // translationXBy is relative to the current offset. For example, with width 200 and
    // translationX 30 the view ends at -170 rather than -200.
    animate()
        .alpha(0f)
        .translationXBy(-1f * width)
        .setInterpolator(AccelerateInterpolator())
        .setDuration(resources.getInteger(duration).toLong())
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animation?.removeListener(this)
                setLayerType(View.LAYER_TYPE_NONE, null)
                clearAnimation()
                visibility = View.GONE
            }
        })
}

// replaceGone: hide the view as INVISIBLE instead of GONE when the animation ends
fun View.slideOutRight(
    @IntegerRes duration: Int = android.R.integer.config_mediumAnimTime,
    replaceGone: Boolean = false
) {
    if (visibility != View.VISIBLE) {
        return
    }
    if (!isHardwareAccelerated) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
    animate()
        .alpha(0f)
        .translationX(width.toFloat())
        .setInterpolator(AccelerateInterpolator())
        .setDuration(resources.getInteger(duration).toLong())
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animation?.removeListener(this)
                setLayerType(View.LAYER_TYPE_NONE, null)
                clearAnimation()
                // INVISIBLE keeps the view's space in the layout, while GONE lets siblings take
                // that space.
                visibility = (if (replaceGone) View.INVISIBLE else View.GONE)
            }
        })
}

fun View.slideOutUp(
    @IntegerRes duration: Int = android.R.integer.config_mediumAnimTime
) {
    if (visibility != View.VISIBLE) {
        return
    }
    if (!isHardwareAccelerated) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
    // The absolute target of minus the height moves the view up by exactly its own height from its
    // layout position.
    animate()
        .alpha(0f)
        .translationY(-1f * height)
        .setInterpolator(AccelerateInterpolator())
        .setDuration(resources.getInteger(duration).toLong())
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animation?.removeListener(this)
                setLayerType(View.LAYER_TYPE_NONE, null)
                clearAnimation()
                visibility = View.GONE
            }
        })
}

/**
 * There is no visibility guard, so this runs even on hidden views. The target is absolute, 45 or 0
 * degrees, which means repeating the same flag makes no further turn.
 */
fun View.rotateAnimated(
    rotated: Boolean = true,
    @IntegerRes duration: Int = android.R.integer.config_mediumAnimTime,
    onAnimationEnd: (() -> Unit)? = null
) {
    if (!isHardwareAccelerated) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
    animate()
        .rotation(if (rotated) 45f else 0f)
        .setInterpolator(AccelerateInterpolator())
        .setDuration(resources.getInteger(duration).toLong())
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animation?.removeListener(this)
                setLayerType(View.LAYER_TYPE_NONE, null)
                clearAnimation()
                onAnimationEnd?.invoke()
            }
        })
}

/**
 * Takes only the flag and passes it as rotated, with the medium duration and no callback.
 */
fun View.rotate(
    rotation: Boolean
) = rotateAnimated(rotation)

fun View.fadeInVertical(
    @IntegerRes duration: Int = android.R.integer.config_mediumAnimTime
) {
    if (visibility == View.VISIBLE) {
        return
    }
    if (!isHardwareAccelerated) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
    // The same ordering as fadeIn: the view is made transparent first, then shown.
    alpha = 0f
    visibility = View.VISIBLE
    // Animating translationY to 0 brings back a view offset by slideOutDown or slideOutUp while it
    // fades in.
    animate()
        .alpha(1f)
        .translationY(0f)
        .setInterpolator(AccelerateInterpolator())
        .setDuration(resources.getInteger(duration).toLong())
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animation?.removeListener(this)
                setLayerType(View.LAYER_TYPE_NONE, null)
                // This variant takes no callback, so the listener only removes the layer and
                // clears the animation.
                clearAnimation()
            }
        })
}

fun View.fadeInHorizontal(
    @IntegerRes duration: Int = android.R.integer.config_mediumAnimTime
) {
    if (visibility == View.VISIBLE) {
        return
    }
    if (!isHardwareAccelerated) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
    alpha = 0f
    visibility = View.VISIBLE
    // Animating translationX to 0 returns a view moved by slideOutLeft or slideOutRight to its
    // layout position.
    animate()
        .alpha(1f)
        .translationX(0f)
        .setInterpolator(AccelerateInterpolator())
        .setDuration(resources.getInteger(duration).toLong())
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animation?.removeListener(this)
                setLayerType(View.LAYER_TYPE_NONE, null)
                clearAnimation()
            }
        })
}

/**
 * Runs the same guard, setup and targets as fadeInHorizontal, so either one can restore a view
 * that was slid out sideways.
 */
fun View.fadeInHorizontalAlt(
    @IntegerRes duration: Int = android.R.integer.config_mediumAnimTime
) {
    if (visibility == View.VISIBLE) {
        return
    }
    if (!isHardwareAccelerated) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
    alpha = 0f
    visibility = View.VISIBLE
    animate()
        .alpha(1f)
        .translationX(0f)
        .setInterpolator(AccelerateInterpolator())
        .setDuration(resources.getInteger(duration).toLong())
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animation?.removeListener(this)
                setLayerType(View.LAYER_TYPE_NONE, null)
                clearAnimation()
            }
        })
}

/**
 * Runs the same guard, setup and targets as fadeInVertical, resetting translationY to 0 while
 * fading to full opacity.
 */
fun View.fadeInVerticalAlt(
    @IntegerRes duration: Int = android.R.integer.config_mediumAnimTime
) {
    if (visibility == View.VISIBLE) {
        return
    }
    if (!isHardwareAccelerated) {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
    }
    alpha = 0f
    visibility = View.VISIBLE
    animate()
        .alpha(1f)
        .translationY(0f)
        .setInterpolator(AccelerateInterpolator())
        .setDuration(resources.getInteger(duration).toLong())
        .setListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                animation?.removeListener(this)
                setLayerType(View.LAYER_TYPE_NONE, null)
                clearAnimation()
            }
        })
}
