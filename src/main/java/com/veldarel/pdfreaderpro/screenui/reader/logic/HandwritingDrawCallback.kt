/*
 * Connects an ink-drawing base class to a KMHandwritingHelper by installing an adapter when the
 * object is constructed. The adapter passes each call on to the helper, converting
 * IInkDrawCallback Mode and Effect values to the helper's DrawMode and DrawEffect enums on the
 * way. When the helper is null, setters do nothing and queries return fixed defaults instead of
 * throwing.
 */
package com.veldarel.pdfreaderpro.screenui.reader.logic

import android.graphics.Bitmap
import android.graphics.Path
import android.graphics.RectF
import com.briribex.handwriting.KMHandwritingHelper
import com.briribex.kmpdfreader.proxy.attach.IInkDrawCallback
import com.briribex.kmpdfreader.proxy.attach.d_2

class HandwritingDrawCallback : d_2() {
    init {
        // Builds a fresh helper, wraps it in the adapter and hands the adapter to j, all during
        // construction, so no later call on this object runs before it.
        this.j(HandwritingHelperAdapter(KMHandwritingHelper()))
    }

    /**
     * The helper is nullable even though the constructor above always supplies one; with null,
     * every override below becomes a no-op or returns a default.
     */
    class HandwritingHelperAdapter(private val helper: KMHandwritingHelper?) :
        d_2.a {

        override fun b(mode: IInkDrawCallback.Mode) {
            if (helper != null) {
                helper.t(
                    if (mode == IInkDrawCallback.Mode.DRAW) {
                        KMHandwritingHelper.DrawMode.DRAW
                    } else {
                        KMHandwritingHelper.DrawMode.ERASE
                    }
                )
            }
        }

        override fun d(effect: IInkDrawCallback.Effect) {
            if (helper != null) {
                helper.s(
                    if (effect == IInkDrawCallback.Effect.NORMAL) {
                        KMHandwritingHelper.DrawEffect.NORMAL
                    } else {
                        KMHandwritingHelper.DrawEffect.PENSTROKE
                    }
                )
            }
        }

        override fun o(thickness: Float) {
            if (helper != null) {
                helper.u(thickness)
            }
        }

        override fun i(color: Int) {
            if (helper != null) {
                helper.r(color)
            }
        }

        override fun m(alpha: Int) {
            if (helper != null) {
                helper.q(alpha)
            }
        }

        override fun l(width: Float) {
            if (helper != null) {
                helper.v(width)
            }
        }

        /**
         * This and the next two coordinate calls return true when there is no helper, so callers
         * see the same result as a true from the helper.
         */
        override fun p(x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
            return this.helper?.k(x1, y1, x2, y2) ?: true
        }

        override fun f(x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
            return this.helper?.l(x1, y1, x2, y2) ?: true
        }

        override fun n(x1: Float, y1: Float, x2: Float, y2: Float): Boolean {
            return this.helper?.o(x1, y1, x2, y2) ?: true
        }

        override fun k(width: Int, height: Int) {
            if (helper != null) {
                helper.i(width, height)
            }
        }

        override fun q(): RectF {
            // Without a helper this gives a new empty RectF rather than null, so callers always
            // receive an object.
            return if (helper != null) {
                helper.area
            } else {
                RectF()
            }
        }

        /**
         * Without a helper, j and h return null and g returns false.
         */
        override fun j(): Bitmap? {
            return this.helper?.d()
        }

        override fun h(): Path? {
            return this.helper?.h()
        }

        override fun g(): Boolean {
            return this.helper?.j() ?: false
        }

        /**
         * Without a helper, a, c and e return without doing anything.
         */
        override fun a() {
            if (helper != null) {
                helper.b()
            }
        }

        override fun c() {
            if (helper != null) {
                helper.n()
            }
        }

        override fun e() {
            if (helper != null) {
                helper.m()
            }
        }
    }
}
