/*
 * A ConstraintLayout label row that reads its initial title from the RadioBox styleable's
 * labelText attribute and shows it in the inflated layout's labelText view once attached. setTitle
 * changes both the stored title and the label, so the stored value and what is on screen stay the
 * same across later attaches.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutRadioBoxBinding
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy

class RadioBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    // 定义 ViewBinding
    private val binding: LayoutRadioBoxBinding by viewGroupBindingLazy(LayoutRadioBoxBinding::inflate)

    // 标题文本
    private var title: String = ""

    init {
        // 读取自定义属性
        context.obtainStyledAttributes(attrs, R.styleable.RadioBox).apply {
            // A missing attribute gives null, which orEmpty turns into an empty title.
            title = getString(R.styleable.RadioBox_labelText).orEmpty()
            // Recycling releases the typed array, so it has to come after every read from it.
            recycle()
        }
    }

    /**
     * The title (the attribute's, or the last setTitle's) is written into the label on every attach.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // 设置标题
        binding.labelText.text = title
    }

    /**
     * 设置标题文本
     */
    fun setTitle(newTitle: String) {
        // The field is kept in step as well, because onAttachedToWindow writes the label again
        // from it.
        title = newTitle
        binding.labelText.text = newTitle
    }
}
