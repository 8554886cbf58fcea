/*
 * A settings row that inflates its layout, reads its styled attributes to pick icons, a title, a
 * divider, a dot and a mode, then lays itself out as either a navigation row with an end icon or a
 * switch row. Once attached, a tap runs itemClickRunnable in mode 0 and otherwise flips the
 * switch, whose changes reach the listener set through setOnCheckedChangeListener. onTouchEvent
 * swaps the background between the pressed and default colours during a touch. The public setters
 * change the end icon, title and arrow rotation, and animate the dot and lock after construction.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.CompoundButton
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.LayoutNewReaderSettingItemBinding
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDefault
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat
import com.veldarel.pdfreaderpro.utils.viewbinding.viewGroupBindingLazy
import unnamed.ThemeUtils
import unnamed.fadeInAllAnimation

class ReaderSettingItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Reading .value resolves the lazy at once, so the child views exist before init touches them.
     */
    private val binding: LayoutNewReaderSettingItemBinding =
        viewGroupBindingLazy(LayoutNewReaderSettingItemBinding::inflate).value

    /** 0 跳转，  1 开关*/
    private var mode = 0
    private var title: String? = null
    private var leftIconResId: Int = 0
    private var rightIconResId: Int = 0
    private var showToggle: Boolean = false
    var itemClickRunnable: Runnable? = null
    private var defaultBgColor: Int = 0
    private var pressedBgColor: Int = 0

    //显示图标
    private var firstShow: Boolean = false

    init {

        // These defaults are set before the attributes are read, so a tag without colour
        // attributes falls back to them.
        defaultBgColor = context.getColorCompat(R.color.reader_setting_item_background)
        pressedBgColor = Color.WHITE
        // Opting out of force dark keeps the system from recolouring the row's own backgrounds on
        // Q and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = false
        }

        if (attrs != null) {
            val arr = context.obtainStyledAttributes(attrs, R.styleable.ReaderSettingItem)
            // A missing icon attribute yields -1, which the checks below treat as "no image";
            // setRightIcon uses the same -1 convention.
            leftIconResId = arr.getResourceId(3, -1)
            rightIconResId = arr.getResourceId(5, -1)
            // This flag defaults to true and only drives topDivider's visibility below, not the
            // switch.
            showToggle = arr.getBoolean(1, true)
            mode = arr.getInt(2, 0)
            title = arr.getString(7)
            defaultBgColor = arr.getColor(
                4, defaultBgColor
            )
            pressedBgColor = arr.getColor(
                6, pressedBgColor
            )
            firstShow = arr.getBoolean(0, false)

            // The TypedArray must not be read after recycle, so every attribute is fetched above
            // first.
            arr.recycle()

            if (rightIconResId != -1) {
                binding.iconEnd.setImageResource(rightIconResId)
                binding.iconEnd.isVisible = true
            } else {
                binding.iconEnd.setImageBitmap(null)
                binding.iconEnd.isVisible = true
            }

            if (leftIconResId != -1) {
                binding.iconStart.setImageResource(leftIconResId)
                binding.iconStart.isVisible = true
            } else {
                binding.iconStart.setImageBitmap(null)
                binding.iconEnd.isVisible = true
            }
            binding.titleText.text = title
            binding.subtitleText.text = title

            // Switch mode shows subtitleText in place of titleText and hides the end icon; any
            // other mode shows the title and end icon and hides the switch.
            binding.topDivider.isVisible = showToggle
            binding.idFirstCircle.isVisible = firstShow
            // 开关模式
            if (mode == 1) {
                binding.titleText.isGone = true
                binding.subtitleText.isVisible = true
                binding.toggleSwitch.isVisible = true
                binding.iconEnd.isGone = true
            } else {
                binding.toggleSwitch.isGone = true
                binding.iconEnd.isVisible = true
                binding.titleText.isVisible = true
                binding.subtitleText.isGone = true
            }
        } else {
            // A row built in code without attributes keeps mode 0 and no title, and hides the
            // switch and divider.
            binding.iconStart.setImageBitmap(null)
            binding.iconEnd.setImageBitmap(null)
            binding.toggleSwitch.isGone = true
            binding.topDivider.isGone = true
        }
        rootView.setBackgroundColor(defaultBgColor)
    }

    fun tintSwitch(){
        ThemeUtils.tintSwitch(binding.toggleSwitch,context)
    }

    /**
     * The click handler is registered on attach. In mode 0 it runs itemClickRunnable; otherwise it
     * inverts the switch, which fires the checked-change listener.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        clickAlphaWithTriggerDefault {

            if (mode == 0) {
                itemClickRunnable?.run()
            } else {
                binding.toggleSwitch.isChecked = !binding.toggleSwitch.isChecked
            }
        }
    }

    /**
     * ACTION_DOWN paints the pressed colour and UP or CANCEL restores the default, while MOVE
     * leaves it pressed; returning super keeps normal click handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                setBackgroundColor(pressedBgColor)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                setBackgroundColor(defaultBgColor)
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Unlike init, which sets idFirstCircle's visibility directly, this passes the flag to
     * fadeInAllAnimation.
     */
    fun setFirstShow(show: Boolean) {
        binding.idFirstCircle.fadeInAllAnimation(show)
    }

    fun setLockShow(show: Boolean) {
        binding.idRightLock.fadeInAllAnimation(show)
    }

    private var onCheckedChangeListener: CompoundButton.OnCheckedChangeListener? = null

    /**
     * A real change of state here fires the registered OnCheckedChangeListener just as a tap does.
     */
    fun setOnChecked(checked: Boolean) {
        binding.toggleSwitch.isChecked = checked
    }

    /**
     * Passing null removes the switch's listener.
     */
    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener?) {
        this.onCheckedChangeListener = listener
        binding.toggleSwitch.setOnCheckedChangeListener(listener)
    }

    /**
     * -1 clears the end image, matching the attribute default; ScreenRotateShowView uses this to
     * unmark options.
     */
    fun setRightIcon(@DrawableRes id: Int) {
        if (-1 == id) {
            binding.iconEnd.setImageBitmap(null)
        } else {
            binding.iconEnd.setImageResource(id)
        }
    }

    fun setRightIcon(drawable: Drawable?) {
        binding.iconEnd.setImageDrawable(drawable)
    }

    /**
     * Only titleText is updated, not the subtitleText that switch mode displays.
     */
    fun setTitle(title: String?) {
        binding.titleText.text = title
    }

    /**
     * Rotation is in degrees; ScreenRotateShowView passes 0 or 180 to flip its arrow.
     */
    fun setRightImgRotation(rotate: Int) {
        binding.iconEnd.rotation = rotate.toFloat()
    }

    companion object
}
