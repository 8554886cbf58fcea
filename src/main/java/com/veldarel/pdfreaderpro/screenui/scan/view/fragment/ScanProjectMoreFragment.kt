/*
 * Shows a "more" dialog for a scan project, edits the shared LocalScanData and hands each change
 * to LocalScanData.onUpdate. onCreateDialog builds an AlertDialog around the view from
 * createMoreView. Camera, add and delete buttons call into the hosting ScanProjectActivity and
 * then close the dialog. The page-size row replaces the dialog content with the view from
 * createPageView. Choosing a size there saves it and swaps the main view back in, rebuilt from the
 * updated data.
 */
package com.veldarel.pdfreaderpro.screenui.scan.view.fragment

import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.databinding.DialogScanMoreBinding
import com.veldarel.pdfreaderpro.databinding.DialogScanMorePageBinding
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanData
import com.veldarel.pdfreaderpro.screenui.scan.view.activity.ScanProjectActivity
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger

/**
 * 扫描项目--更多操作弹窗
 */
class ScanProjectMoreFragment : AppCompatDialogFragment() {

    /**
     * Set only through newInstance. When it is null, neither view pre-checks any option or
     * registers click handlers, so the dialog's buttons do nothing.
     */
    private var scanData: LocalScanData? = null

    //创建更多弹窗
    private fun createMoreView(): View {
        // A fresh binding is inflated on every call, so the checked states below are always
        // re-read from the current data when the view is swapped back in.
        val binding = DialogScanMoreBinding.inflate(LayoutInflater.from(context))
        scanData?.let { data ->
            binding.idScanMoreExportPatch.isChecked = (if (TextUtils.isEmpty(data.export)) "" else data.export).equals("Batch", true)
            binding.idScanMoreExportSingle.isChecked = !(if (TextUtils.isEmpty(data.export)) "" else data.export).equals("Batch", true)
            binding.idScanMoreRotatePatch.isChecked = (if (TextUtils.isEmpty(data.rotate)) "" else data.rotate).equals("Batch", true)
            binding.idScanMoreRotateSingle.isChecked = !(if (TextUtils.isEmpty(data.rotate)) "" else data.rotate).equals("Batch", true)

            // TextUtils.isEmpty also covers null, so the A4 string is used for both null and empty
            // values. Otherwise pagesize is non-null, which the !! depends on.
            binding.idScanMorePage.setTitle((if (TextUtils.isEmpty(data.pagesize)) getString(R.string.more_A4) else data.pagesize)!!)

            context?.let { context ->
                setViewsClickAlphaWithTrigger(context, { view ->
                    when (view) {
                        // These three branches return early, so they close the dialog without
                        // calling LocalScanData.onUpdate.
                        binding.idScanMoreCamera -> {
                            (this.context as ScanProjectActivity?)?.openScanner()
                            dismissAllowingStateLoss()
                            return@setViewsClickAlphaWithTrigger
                        }
                        binding.idScanMoreAdd -> {
                            (this.context as ScanProjectActivity?)?.openPictureSelector()
                            dismissAllowingStateLoss()
                            return@setViewsClickAlphaWithTrigger
                        }
                        binding.idScanMoreDelete -> {
                            (this.context as ScanProjectActivity?)?.deleteCurrentItem()
                            dismissAllowingStateLoss()
                            return@setViewsClickAlphaWithTrigger
                        }
                        // The four export/rotate assignments fall through to the onUpdate call
                        // after the when.
                        binding.idScanMoreExportPatch -> data.export = "Batch"
                        binding.idScanMoreExportSingle -> data.export = "Single"
                        binding.idScanMoreRotatePatch -> data.rotate = "Batch"
                        binding.idScanMoreRotateSingle -> data.rotate = "Single"
                        // Swaps the content of the live dialog instead of opening a new one. It
                        // returns before onUpdate because nothing has changed yet.
                        binding.idScanMorePage -> {
                            dialog?.setContentView(createPageView())
                            return@setViewsClickAlphaWithTrigger
                        }
                    }
                    // Reached only for the export/rotate options. Any other view matches no branch
                    // and returns before this line.
                    LocalScanData.onUpdate(data)
                }, binding.idScanMoreCamera, binding.idScanMoreAdd, binding.idScanMoreDelete
                    , binding.idScanMoreExportPatch, binding.idScanMoreExportSingle, binding.idScanMoreRotatePatch, binding.idScanMoreRotateSingle,binding.idScanMorePage)
            }
        }
        return binding.root
    }

    //创建选择页面尺寸的弹窗
    private fun createPageView(): View {
        val binding = DialogScanMorePageBinding.inflate(LayoutInflater.from(context))
        scanData?.let { data ->
            if ("A3".equals(data.pagesize, true)) binding.idScanMorePageA3.isChecked = true
            else if ("A4".equals(data.pagesize, true)) binding.idScanMorePageA4.isChecked = true
            else if ("A5".equals(data.pagesize, true)) binding.idScanMorePageA5.isChecked = true
            else if ("B5".equals(data.pagesize, true)) binding.idScanMorePageB5.isChecked = true
            else if ("US Legal".equals(data.pagesize, true)) binding.idScanMorePageUSLegal.isChecked = true
            context?.let { context ->
                setViewsClickAlphaWithTrigger(context, { view ->
                    when (view) {
                        binding.idScanMorePageA3 -> data.pagesize = "A3"
                        binding.idScanMorePageA4 -> data.pagesize = "A4"
                        binding.idScanMorePageA5 -> data.pagesize = "A5"
                        binding.idScanMorePageB5 -> data.pagesize = "B5"
                        binding.idScanMorePageUSLegal -> data.pagesize = "US Legal"
                    }
                    // Any click saves the size first, so the main view built next shows the new
                    // size as its page title.
                    LocalScanData.onUpdate(data)
                    dialog?.setContentView(createMoreView())
                }, binding.idScanMorePageA3, binding.idScanMorePageA4, binding.idScanMorePageA5
                    , binding.idScanMorePageB5, binding.idScanMorePageUSLegal)
            }
        }
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = context?.let { context ->
            val builder = AlertDialog.Builder(context,
                R.style.AppCompatAlertDialogStyle)
            // The main options view is the dialog's initial content, which the page-size view
            // later replaces.
            builder.setView(createMoreView())
            builder.create()
        }
        // If the fragment has no context, an empty plain Dialog built on the application context
        // is returned.
        return dialog ?: Dialog(ProApplication.context)
    }

    override fun onStart() {
        super.onStart()
        // Sets the background dim to 0.4. The edited attributes are assigned back to the window so
        // the change takes effect.
        dialog?.window?.also { window ->
            window.attributes?.also { attributes ->
                attributes.dimAmount = 0.4f
                window.attributes = attributes
            }
        }
    }

    companion object Factory {
        /**
         * The data object is stored by reference, so edits made in the dialog change the caller's
         * instance. The cancelable flag controls whether back or an outside tap can dismiss the
         * dialog.
         */
        fun newInstance(data: LocalScanData?,cancelable: Boolean): ScanProjectMoreFragment {
            val f = ScanProjectMoreFragment()
            f.isCancelable = cancelable
            f.scanData = data
            return f
        }
    }
}
