/*
 * Shows a bottom sheet of four conversion targets and hands the chosen file extension string to
 * the constructor callback. show attaches it under a fixed tag, and setupDialog inflates the
 * layout, makes it the dialog content and gives all four item views one click handler.
 */
package com.veldarel.pdfreaderpro.utils.extension

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentManager
import com.veldarel.pdfreaderpro.databinding.BottomSheetConvertBinding
import com.veldarel.pdfreaderpro.screenui.widget.CommonBottomSheetFragment

class ConvertSelectTypeFragment (
    //选择转换类型后的回调
    private val callback: ((type: String?) -> Unit)? = null
) : CommonBottomSheetFragment(false) {

    private lateinit var binding: BottomSheetConvertBinding

    fun show(fragmentManager: FragmentManager){
        showDialogFragment(fragmentManager, BottomSheetConvertBinding::class.java.simpleName)
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // binding is assigned only here, so it cannot be read before the dialog is set up.
        binding = BottomSheetConvertBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(binding.root)

        (binding.root as View).let { root ->
            setupRootView(root)

            context?.let {
                // With no context, no item gets a listener. The receiver of the lambda is compared
                // with each item view; tapping Word passes "docx", for example.
                it.setViewsClickWithTrigger<View>({
                    when(this){
                        binding.idBottomConvertItemWord -> callback?.invoke("docx")
                        binding.idBottomConvertItemExcel -> callback?.invoke("xlsx")
                        binding.idBottomConvertItemPpt -> callback?.invoke("pptx")
                        binding.idBottomConvertItemTxt -> callback?.invoke("txt")
                    }
                    // Dismissal comes after the when, so the sheet closes even when callback is
                    // null.
                    dismissAllowingStateLoss()
                },binding.idBottomConvertItemWord, binding.idBottomConvertItemExcel, binding.idBottomConvertItemPpt, binding.idBottomConvertItemTxt)
            }
        }
    }
}
