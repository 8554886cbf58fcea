/*
 * Adapts a J1 into a zero-argument callable that returns a.f().
 */
package com.inmobi.media

import kotlin.jvm.internal.Lambda
import unnamed.k81

class I1(j: J1) : Lambda<Any?>(0), k81<Any?> {
    @JvmField
    val a: J1 = j

    override fun invoke(): Any? {
        return a.f()
    }
}
