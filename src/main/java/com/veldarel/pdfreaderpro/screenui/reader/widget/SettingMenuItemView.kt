package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutSettingMenuItemBinding
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy

class SettingMenuItemView @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

	private var iconResId: Int = R.drawable.setting_language_ic
	private var title = ""
	private var subTitle = ""

	private val binding: LayoutSettingMenuItemBinding =
		viewGroupBindingLazy(LayoutSettingMenuItemBinding::inflate).value

	init {
		// The index arguments follow the attribute order of R.styleable.setting_menu_item.
		// Reordering that styleable changes what each read returns.
		val ta = context.obtainStyledAttributes(attrs, R.styleable.setting_menu_item)
		iconResId = ta.getResourceId(0, R.drawable.setting_language_ic)
		title = ta.getString(2) ?: ""
		subTitle = ta.getString(1) ?: ""
		ta.recycle()
	}

	override fun onAttachedToWindow() {
		super.onAttachedToWindow()
		// Add exemption that when user has enabled "Force Dark" we want this view to never be affected by it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			this.isForceDarkAllowed = false
		}
		// These values are reapplied on every attach. Text set through setSubTitle is kept
		// because it updates the stored subTitle.
		binding.tvSubtitle.run {
			text = subTitle
			visibility = if (TextUtils.isEmpty(subTitle)) {
				View.GONE
			} else {
				View.VISIBLE
			}
		}
		binding.ivIcon.setImageResource(iconResId)
		binding.tvTitle.text = title
	}

	/**
	 * This always shows the view, even for an empty string. It also updates the stored
	 * subTitle.
	 */
	fun setSubTitle(sub: String) {
		subTitle = sub
		binding.tvSubtitle.run {
			text = sub
			visibility = View.VISIBLE
		}
	}
}
