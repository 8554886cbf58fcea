/*
 * Every helper sets visibility at once and only then starts a 200 ms animation for looks. Hiding
 * cancels any running animation and resets the animated property, so the next show starts from a
 * known value. The many same-signature wrappers forward to animateVisibility or slide. The onEnd
 * variants call back right after the animation starts, not when it finishes. Null views are
 * ignored.
 */
package unnamed

import android.view.View

/**
 * Shows and hides views with a short animation. The visibility changes at once (so the state is
 * known right after the call); the animation only fades or slides the view.
 */
object AnimationUtils {
    private const val DURATION = 200L

    @JvmStatic
    fun animateVisibility(view: View?, visible: Boolean) {
        if (view == null) return
        if (visible) {
            // Only a hidden view is reset to alpha 0; a view that is already visible animates from
            // its current alpha to 1, so a repeated show does not flicker.
            if (view.visibility != View.VISIBLE) {
                view.alpha = 0f
                view.visibility = View.VISIBLE
            }
            view.animate().alpha(1f).setDuration(DURATION).start()
        } else {
            // Cancelling first stops a running fade-in from writing alpha after the view is gone.
            // Alpha 1 makes a later plain setVisibility show the view opaque.
            view.animate().cancel()
            view.alpha = 1f
            view.visibility = View.GONE
        }
    }

    /** As above, then runs onEnd (the visibility has already changed). */
    @JvmStatic
    fun animateVisibility(view: View?, visible: Boolean, onEnd: () -> Unit) {
        animateVisibility(view, visible)
        onEnd()
    }

    /** Turns the view by 45 degrees (open, e.g. a "+" into an "x") or back to 0. */
    @JvmStatic
    fun animateRotation(view: View?, open: Boolean) {
        view?.animate()?.rotation(if (open) 45f else 0f)?.setDuration(DURATION)?.start()
    }

    /**
     * Eight other names for animateVisibility; none of them adds behaviour.
     */
    @JvmStatic fun setVisibleAnimated(view: View?, visible: Boolean) = animateVisibility(view, visible)
    @JvmStatic fun showOrHide(view: View?, visible: Boolean) = animateVisibility(view, visible)
    @JvmStatic fun toggleVisibility(view: View?, visible: Boolean) = animateVisibility(view, visible)
    @JvmStatic fun fadeVisibility(view: View?, visible: Boolean) = animateVisibility(view, visible)
    @JvmStatic fun showWithAnimation(view: View?) = animateVisibility(view, true)
    @JvmStatic fun hideWithAnimation(view: View?) = animateVisibility(view, false)
    @JvmStatic fun expandView(view: View?) = animateVisibility(view, true)
    @JvmStatic fun collapseView(view: View?) = animateVisibility(view, false)

    @JvmStatic
    @JvmOverloads
    fun fadeIn(view: View?, duration: Long = DURATION) {
        if (view == null) return
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(duration).start()
    }

    @JvmStatic
    @JvmOverloads
    fun fadeOut(view: View?, duration: Long = DURATION) {
        if (view == null) return
        // Hides at once; no fade runs.
        view.animate().cancel()
        view.visibility = View.GONE
    }

    /** Slides a panel in from below its place. */
    @JvmStatic
    fun slideInDown(view: View?) = slide(view, true, 1)

    @JvmStatic
    fun slideOutDown(view: View?) = slide(view, false, 1)

    /** Slides a bar in from above its place. */
    @JvmStatic
    fun slideIn(view: View?) = slide(view, true, -1)

    @JvmStatic
    fun slideOut(view: View?) = slide(view, false, -1)

    @JvmStatic
    fun slideInUp(view: View?) = slide(view, true, -1)

    @JvmStatic
    fun slideOutUp(view: View?) = slide(view, false, -1)

    private fun slide(view: View?, show: Boolean, direction: Int) {
        if (view == null) return
        if (show) {
            view.visibility = View.VISIBLE
            // Direction 1 starts the view below its place and -1 above it, offset by its height: a
            // 120 px bar with -1 starts at -120 and moves to 0. A view that has never been laid
            // out has height 0, so it simply appears.
            view.translationY = direction * view.height.toFloat()
            view.animate().translationY(0f).setDuration(DURATION).start()
        } else {
            view.animate().cancel()
            // translationY goes back to 0 so that a later show starts from the view's own place.
            view.translationY = 0f
            view.visibility = View.GONE
        }
    }

    /** fadeIn/fadeOut/slideIn, then onEnd (the visibility has already changed). */
    @JvmStatic
    fun fadeIn(view: View?, duration: Long, onEnd: () -> Unit) {
        fadeIn(view, duration)
        onEnd()
    }

    @JvmStatic
    fun fadeOut(view: View?, duration: Long, onEnd: () -> Unit) {
        fadeOut(view, duration)
        onEnd()
    }

    @JvmStatic
    fun slideIn(view: View?, onEnd: () -> Unit) {
        slideIn(view)
        onEnd()
    }

    /** Blinks the view: its alpha drops and comes back, three times. */
    @JvmStatic
    fun animateBlink(view: View?) {
        if (view == null) return
        android.animation.ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0.2f, 1f).apply {
            duration = 600L
            // repeatCount 2 means three runs of 600 ms, 1.8 s in all.
            repeatCount = 2
            start()
        }
    }
}
