/*
 * Shows a frameless dialog with three radio options for picking a text annotation font. It checks
 * the option that matches the stored default font name and reports the tapped option's font type
 * name through a callback before closing. The static show creates the dialog, attaches the
 * callback and hands it to the fragment manager. View setup runs in lifecycleActivityCreated on
 * the main dispatcher, and fontNameForIndex turns each option's position into the name passed to
 * the callback.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog

import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.bririzo.core.annotation.CPDFTextAttribute
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.DialogFontTypeFaceSetBinding
import com.veldarel.pdfreaderpro.screenui.reader.configuration.AnnotDefaultConfig
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import unnamed.DimensionUtils

class TypeFaceSettingDialog :
    BaseDialogFragment<DialogFontTypeFaceSetBinding>(DialogFontTypeFaceSetBinding::inflate) {

    init {
        // Frameless style with the settings theme; it is set in init so it is in place before the
        // dialog is created.
        setStyle(STYLE_NO_FRAME, R.style.SettingDialogTheme)
    }

    companion object {
        /**
         * The callback is attached before showing, so it exists when the click handlers are wired;
         * the class's simple name serves as the fragment tag.
         */
        fun show(fm: FragmentManager, listen_: (String) -> Unit) {
            val dialog = TypeFaceSettingDialog().apply {
                this.listener = listen_
            }
            dialog.showDialogFragment(fm, TypeFaceSettingDialog::class.java.simpleName)
        }
    }

    /**
     * Receives the chosen font type name; when it is null, a tap only closes the dialog.
     */
    var listener: ((String) -> Unit)? = null
    override fun lifecycleActivityCreated() {
        val binding = this.binding
        // With no binding, all view setup is skipped, but the superclass call below still runs.
        if (binding != null) {
            lifecycleScope.async(Dispatchers.Main) {
                // Dialog takes four fifths of the screen width; the window is shown by now, so
                // the changed attributes are handed back to it
                dialog?.window?.let {
                    it.attributes = it.attributes.apply { width = DimensionUtils.getScreenWidth(it.context) * 4 / 5 }
                }
                val fontName = AnnotDefaultConfig.defaultFontName
                // Any stored name other than Courier or Helvetica checks the third option,
                // including Times_Roman or an unknown name, which matches the else branch of
                // fontNameForIndex.
                when (fontName) {
                    CPDFTextAttribute.FontNameHelper.FontType.Courier.name -> this@TypeFaceSettingDialog.binding?.radioOption1?.isChecked =
                        true
                    CPDFTextAttribute.FontNameHelper.FontType.Helvetica.name -> this@TypeFaceSettingDialog.binding?.radioOption2?.isChecked =
                        true
                    else -> this@TypeFaceSettingDialog.binding?.radioOption3?.isChecked = true
                }
                // Click handlers are wired only while a context is attached.
                context?.let { ctx ->
                    val clickListener = { v: View ->
                        when (v) {
                            // Views are matched by reference, so tapping radioOption2 sends the
                            // Helvetica name; the dialog closes after a tap on any of the three
                            // registered views.
                            binding.radioOption1 -> {
                                listener?.invoke(fontNameForIndex(0))
                            }
                            binding.radioOption2 -> {
                                listener?.invoke(fontNameForIndex(1))
                            }
                            binding.radioOption3 -> {
                                listener?.invoke(fontNameForIndex(2))
                            }
                        }
                        dismissSafely()
                    }
                    ctx.setViewsClickAlphaWithTrigger(clickListener,
                        binding.radioOption1,
                        binding.radioOption2,
                        binding.radioOption3)
                }
            }
        }
        super.lifecycleActivityCreated()
    }

    /**
     * 0 maps to Courier and 1 to Helvetica; every other index, out-of-range values included, maps
     * to Times_Roman.
     */
    private fun fontNameForIndex(index: Int): String {
        return when (index) {
            0 -> CPDFTextAttribute.FontNameHelper.FontType.Courier.name
            1 -> CPDFTextAttribute.FontNameHelper.FontType.Helvetica.name
            else -> CPDFTextAttribute.FontNameHelper.FontType.Times_Roman.name
        }
    }
}
