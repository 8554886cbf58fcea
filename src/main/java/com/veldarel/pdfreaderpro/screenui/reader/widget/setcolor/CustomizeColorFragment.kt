/*
 * Shows a bottom sheet where a colour wheel and a slider pick a colour, reporting each change to
 * onColorChanged. Both widgets get the activity-scoped SetColorModel; the fragment observes the
 * model's two LiveData values, keeps the newest in currentColor and repaints the preview.
 * baseColor, set through setBaseColor before the sheet resumes, is what the views return to on
 * every resume and on a separator tap. On dismiss, the last currentColor is reported once more.
 */
package com.veldarel.pdfreaderpro.screenui.reader.widget.setcolor

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.FragmentCustomizeColorBinding
import com.veldarel.pdfreaderpro.screenui.widget.CommonBottomSheetFragment
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class CustomizeColorFragment(
    private val showOnStart: Boolean? = null,
    private val onColorChanged: ((Int) -> Unit)? = null
) : CommonBottomSheetFragment(false) {
    private lateinit var binding: FragmentCustomizeColorBinding

    /**
     * Scoped to the activity, so the model and its last colours outlive this sheet and are shared
     * with anything else in the activity that asks for it.
     */
    private val colorModel by lazy {
        ViewModelProvider(requireActivity()).get(SetColorModel::class.java)
    }

    private var currentColor = Color.WHITE
    private var baseColor = Color.WHITE

    fun showIn(fragmentManager: FragmentManager) {
        showDialogFragment(fragmentManager, CustomizeColorFragment::class.java.simpleName)
    }

    fun setBaseColor(color: Int) {
        this.baseColor = color
    }

    /**
     * Once the sheet starts, the observers load the model's current value into currentColor, so an
     * untouched sheet still reports that value.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onColorChanged?.invoke(currentColor)
    }

    /**
     * Runs on every resume, so returning to the sheet puts the base colour back in all four views.
     * On API 29 and later, force dark is switched off so the system does not alter the shown
     * colours.
     */
    override fun onResume() {
        super.onResume()
        binding.separatorView.setBackgroundColor(baseColor)
        binding.previewView.setBackgroundColor(baseColor)
        binding.colorWheel.setColor(baseColor)
        binding.colorSlider.setBaseColor(baseColor)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.separatorView.isForceDarkAllowed = false
            binding.previewView.isForceDarkAllowed = false
            binding.colorWheel.isForceDarkAllowed = false
            binding.colorSlider.isForceDarkAllowed = false
        }
    }

    override fun onStart() {
        super.onStart()

        if (showOnStart == true) {
            expandSheet()
        }
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        binding = FragmentCustomizeColorBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)
        setupRootView(binding.root)
        setPeekHeight(binding.root, context?.resources?.getDimension(R.dimen.customize_color_dialog_height)?.toInt() ?: 0)

        binding.colorWheel.setSetModel(colorModel)
        binding.colorSlider.setSetModel(colorModel)

        colorModel.setColor.observe(this) {
            currentColor = it
            // The preview, slider and callback updates run in a main-dispatcher coroutine, so they
            // happen after this observer returns.
            lifecycleScope.async(Dispatchers.Main) {
                binding.previewView.setBackgroundColor(currentColor)
                binding.colorSlider.setBaseColor(currentColor)
                onColorChanged?.invoke(currentColor)
            }
        }

        colorModel.slideColor.observe(this) {
            currentColor = it
            binding.previewView.setBackgroundColor(it)
            currentColor = it
            onColorChanged?.invoke(currentColor)
        }

        binding.separatorView.clickAlphaWithTrigger {
            binding.previewView.setBackgroundColor(baseColor)
            binding.colorWheel.setColor(baseColor)
            binding.colorSlider.setBaseColor(baseColor)
        }
    }
}
