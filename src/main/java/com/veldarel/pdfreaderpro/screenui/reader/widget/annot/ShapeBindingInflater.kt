/*
 * Adapts the generated binding's inflate call to a plain function value, so code that expects an
 * inflater function can create the shape settings layout.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import android.view.LayoutInflater
import android.view.ViewGroup
import com.veldarel.pdfreaderpro.databinding.LayoutShapeAnnotSettingBinding

object ShapeBindingInflater : (LayoutInflater, ViewGroup?, Boolean) -> LayoutShapeAnnotSettingBinding {
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutShapeAnnotSettingBinding {
        return LayoutShapeAnnotSettingBinding.inflate(inflater, parent, attachToParent)
    }
}
