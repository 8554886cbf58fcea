package unnamed

/** A property animation (android.animation.ObjectAnimator) under the name its callers use. */
typealias PropertyAnimator = android.animation.ObjectAnimator
