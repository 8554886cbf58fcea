/*
 * An undo/redo bar with two buttons: the host enables or dims each one through setButtonsEnabled
 * and receives taps through onClickRegretListener, with true for redo and false for undo.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldarel.pdfreaderpro.databinding.ViewRegretBinding
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickWithTrigger
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy

class RegretView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewRegretBinding = viewGroupBindingLazy(ViewRegretBinding::inflate).value

    var onClickRegretListener: ((redo: Boolean) -> Unit)? = null

    /**
     * A disabled button is dimmed to 30% alpha and an enabled one is restored to full.
     */
    fun setButtonsEnabled(redoEnabled: Boolean, undoEnabled: Boolean) {
        binding.idRegretRedo.isEnabled = redoEnabled
        binding.idRegretRedo.alpha = if (redoEnabled) 1f else 0.3f
        binding.idRegretUndo.isEnabled = undoEnabled
        binding.idRegretUndo.alpha = if (undoEnabled) 1f else 0.3f
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Inside the lambda, this is the tapped view, and the when compares it against each button
        // to choose the flag.
        context.setViewsClickWithTrigger<View>({

            when (this){
                binding.idRegretRedo -> onClickRegretListener?.invoke(true)
                binding.idRegretUndo -> onClickRegretListener?.invoke(false)
            }

        }, binding.idRegretRedo, binding.idRegretUndo)
    }
}
