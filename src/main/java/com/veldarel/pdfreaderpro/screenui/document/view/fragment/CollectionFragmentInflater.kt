/*
 * Wraps the view-binding inflate call as a function value, passing the inflater, the parent and
 * the attach-to-parent flag straight through.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import android.view.LayoutInflater
import android.view.ViewGroup
import com.veldarel.pdfreaderpro.databinding.FragmentCollcetionBinding

private val collectionBindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentCollcetionBinding =
    { src, container, attach ->
        FragmentCollcetionBinding.inflate(
            src,
            container,
            attach
        )
    }
