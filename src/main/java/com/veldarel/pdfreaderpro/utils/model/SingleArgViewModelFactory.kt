/*
 * Builds any requested ViewModel by calling the stored function with the stored argument; the
 * function must be assigned before create, or lateinit throws.
 */
package com.veldarel.pdfreaderpro.utils.model

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class SingleArgViewModelFactory : ViewModelProvider.NewInstanceFactory() {
    lateinit var function: (Any?) -> Any?
    var argument: Any? = null
    override fun <V : ViewModel> create(modelClass: Class<V>): V {
        @Suppress("UNCHECKED_CAST")
        return function.invoke(argument) as V
    }
}
