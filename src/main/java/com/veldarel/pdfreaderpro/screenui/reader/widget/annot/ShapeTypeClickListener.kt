/*
 * Routes clicks in the shape settings panel. The four shape views pick the shared default shape
 * type. The two option texts switch a fill or end flag on the setting for whichever shape is
 * current. Only shape view clicks report to the callbacks, and every click, matched or not, ends
 * by calling invokeClickTabInit.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.annot

import android.view.View
import com.veldarel.pdfreaderpro.databinding.LayoutShapeAnnotSettingBinding
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import unnamed.InkDrawCallbacks

class ShapeTypeClickListener(
    private val binding: LayoutShapeAnnotSettingBinding,
    private val setting: PdfShapeSetting,
    private val callbacks: InkDrawCallbacks?
) : (View) -> Unit {
    override fun invoke(view: View) {
        // when compares the clicked view with each binding view by equality, so only these exact
        // views match.
        when(view) {
            binding.squareView -> {
                // Choosing square or circle resets the fill flag to false before the type changes.
                setting.setFillOf(false)
                AnnotDefaultConfig.defaultShapeType = AnnotDefaultConfig.ShapeAnnotationType.SQUARE
                callbacks?.onBasicAnnotAttrsChange(setting.annotType(), setting.refreshAnnotation)
            }
            binding.circleView -> {
                setting.setFillOf(false)
                AnnotDefaultConfig.defaultShapeType = AnnotDefaultConfig.ShapeAnnotationType.CIRCLE
                callbacks?.onBasicAnnotAttrsChange(setting.annotType(), setting.refreshAnnotation)
            }
            // Line leaves the fill and end flags as they were.
            binding.lineView -> {
                AnnotDefaultConfig.defaultShapeType = AnnotDefaultConfig.ShapeAnnotationType.LINE
                callbacks?.onBasicAnnotAttrsChange(setting.annotType(), setting.refreshAnnotation)
            }
            binding.arrowView -> {
                setting.setEndOf(false)
                AnnotDefaultConfig.defaultShapeType = AnnotDefaultConfig.ShapeAnnotationType.ARROW
                callbacks?.onBasicAnnotAttrsChange(setting.annotType(), setting.refreshAnnotation)
            }
            // The options act on the shape already stored: first sets the flag to false and second
            // sets it to true. For LINE, neither option changes anything.
            binding.firstOptionText -> {
                when(AnnotDefaultConfig.defaultShapeType) {
                    AnnotDefaultConfig.ShapeAnnotationType.SQUARE, AnnotDefaultConfig.ShapeAnnotationType.CIRCLE -> {
                        setting.setFillOf(false)
                    }
                    AnnotDefaultConfig.ShapeAnnotationType.ARROW -> {
                        setting.setEndOf(false)
                    }
                    else -> {

                    }
                }
            }
            binding.secondOptionText -> {
                when(AnnotDefaultConfig.defaultShapeType) {
                    AnnotDefaultConfig.ShapeAnnotationType.SQUARE, AnnotDefaultConfig.ShapeAnnotationType.CIRCLE -> {
                        setting.setFillOf(true)
                    }
                    AnnotDefaultConfig.ShapeAnnotationType.ARROW -> {
                        setting.setEndOf(true)
                    }
                    else -> {

                    }
                }
            }
            else -> {}
        }
        // Runs for all branches, including a view that matched none of them.
        setting.invokeClickTabInit()
    }
}
