package com.veldarel.pdfreaderpro.utils.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * Used for inflating layout and ViewBinding of viewGroup from layout
 * */
fun <VB : ViewBinding> ViewGroup.inflateBinding(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,
    attachToParent: Boolean = true
): VB {
    val layoutInflater = LayoutInflater.from(context)

    // The parent is passed only when attaching; otherwise the root is inflated without a parent,
    // so its XML layout params are dropped.
    return inflate.invoke(
        layoutInflater,
        if (attachToParent.not()) null
        else this,
        attachToParent
    )
}

/**
 * Used for inflating layout and ViewBinding of viewGroup from layout
 * */
fun <VB : ViewBinding> ViewGroup.viewGroupBindingLazy(inflate : (LayoutInflater, ViewGroup?, Boolean) -> VB, attachToParent: Boolean = true) = lazy {
    // Inflates once, on first access.
    inflate.invoke(
        LayoutInflater.from(context),
        if (attachToParent) this else null,
        attachToParent
    )
}
