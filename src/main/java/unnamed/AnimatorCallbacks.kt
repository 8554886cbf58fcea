/*
 * Adapts the platform's end callback to an argument-less onAnimationEnd() that subclasses
 * override; every other callback stays empty, and Listener is the same class under another name.
 */
package unnamed

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Animator listeners that only care about the end (missing; written from their callers): override
 * onAnimationEnd() without arguments.
 */
object AnimatorCallbacks {
    abstract class AnimatorListener : AnimatorListenerAdapter() {
        open fun onAnimationEnd() {}

        override fun onAnimationEnd(animation: Animator) {
            onAnimationEnd()
        }
    }

    abstract class Listener : AnimatorListener()
}
