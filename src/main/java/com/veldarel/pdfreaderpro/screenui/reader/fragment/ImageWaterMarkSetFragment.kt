/*
 * Runs a bottom sheet that sets up an image watermark: the user picks an image from the gallery or
 * the camera, sets its opacity with a slider and chooses the pages it goes on. show() must come
 * first, because it stores the reader activity and copies the page number and count from its
 * pdfView. setupDialog later relies on pageCount to build the default page list. The slider, the
 * page dialog and applyPageSelection all write the shared opacity and page fields, and each user
 * change is reported through settingsChangedCallback. A chosen image is copied or compressed in an
 * IO coroutine and passed to imageSelectedCallback, and then the sheet is dismissed.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.LayoutInflater
import android.widget.SeekBar
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.FragmentImageWatermarkSetBinding
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.PageNumberChooseDialog
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.PageNumberChooseDialog.PageNumberType
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.widget.CommonBottomSheetFragment
import com.veldarel.pdfreaderpro.utils.BitmapUtils
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDefault
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.extension.showProgressWithDefaults
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import unnamed.SeekBarChangeAdapter
import unnamed.tint
import java.io.File

class ImageWaterMarkSetFragment(
    private val imageSelectedCallback: ((String) -> Unit)? = null,
    private val settingsChangedCallback: ((Float, List<Int>, PageNumberChooseDialog.PageNumberType, String) -> Unit)? = null,
    private val dismissedCallback: (() -> Unit)? = null
) : CommonBottomSheetFragment() {
    /**
     * Set only by show(); while it is null, the camera button and the progress calls do nothing.
     */
    private var activity: PdfReadersActivity? = null
    private var pageNum = 0
    private var pageCount = 0
    /**
     * Canonical app directory, created in setupDialog; it is passed as the camera's output
     * location and later read by handleFileResult.
     */
    private var filePath: String? = null
    private var percentTv: TextView? = null
    private lateinit var watermarkSetBinding: FragmentImageWatermarkSetBinding
    /**
     * An empty list stands for "no selection yet", and initData then fills it with every page.
     */
    private var numList = mutableListOf<Int>()
    /**
     * Opacity from 0 to 1; the slider shows it as 0 to 100.
     */
    private var percent = 1.0f
    private var numType: PageNumberChooseDialog.PageNumberType = PageNumberType.All
    /**
     * Page text as the user entered it; resultNum holds the form passed through adjustPageRange.
     */
    private var inputPageNum = ""

    /**
     * Restores an earlier selection. The type comes from the list size: a size equal to pageCount
     * gives All, a size of 1 gives Current, and anything else gives Skip. For example, 3 of 10
     * pages gives Skip, and with a one-page document the All branch wins.
     */
    fun applyPageSelection(opacity: Float, pagesList_: List<Int>, pagesStr: String) {
        numList.clear()
        numList.addAll(pagesList_)
        numType = when (pagesList_.size) {
            pageCount -> PageNumberType.All
            1 -> PageNumberType.Current
            else -> PageNumberType.Skip
        }
        percent = opacity
        inputPageNum = pagesStr
        resultNum = IntentHelper.adjustPageRange(pagesStr, false)
    }

    private var resultNum = ""
    private var seekBar: SeekBar? = null

    companion object

    /**
     * Syncs the widgets to the fields; setupDialog calls it last, after percentTv, seekBar and the
     * binding exist.
     */
    private fun initData() {
        // 初始化数据
        percentTv?.text = "${(percent * 100).toInt()}%"
        seekBar?.progress = (percent * 100).toInt()
        // With pageCount 3 and no selection, the list becomes [0, 1, 2] and the title reads as all
        // pages.
        if (numList.isEmpty()) {
            watermarkSetBinding.radioBox.setTitle(getString(R.string.print_all))
            for (i in 0 until pageCount) {
                numList.add(i)
            }
        } else {
            numType = when (numList.size) {
                pageCount -> PageNumberType.All
                1 -> PageNumberType.Current
                else -> PageNumberType.Skip
            }
            // A single page with no stored text uses that page's value as the title text.
            if (inputPageNum.isEmpty() && numList.size == 1) {
                inputPageNum = numList.getOrNull(0)?.toString() ?: ""
            }
            watermarkSetBinding.radioBox.setTitle(formatPageTitle(inputPageNum, numType, numList))
        }
    }

    /**
     * Clears only the fields, not the widgets; the fresh empty list makes the next initData select
     * every page again.
     */
    fun reset() {
        numList = mutableListOf()
        percent = 1.0f
        numType = PageNumberType.All
        inputPageNum = ""
        resultNum = ""
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissedCallback?.invoke()
    }

    @SuppressLint("RestrictedApi")
    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The binding is inflated here, so every later use of watermarkSetBinding depends on
        // setupDialog having run.
        watermarkSetBinding =
            FragmentImageWatermarkSetBinding.inflate(LayoutInflater.from(context))
        dialog.setContentView(watermarkSetBinding.root)

        setupRootView(watermarkSetBinding.root)

        // Creates the directory up front so the camera has somewhere to write its picture.
        filePath =
            File(StoragePaths.getInstance().getAppDirPath()).canonicalPath.also {
                val path = File(it)
                FileUtilsExtension.makeDirs(path, true)
            }
        // Opens the gallery with request code 8193, which onActivityResult handles.
        watermarkSetBinding.scaleGroup.clickAlphaWithTriggerDefault {
            val gallery = Intent(Intent.ACTION_GET_CONTENT)
            gallery.type = "image/*"
            this@ImageWaterMarkSetFragment.startActivityForResult(gallery, 8193)
        }
        // Launches the camera with code 8192; onActivityResult does not handle that code, and
        // handleFileResult processes the picture instead.
        watermarkSetBinding.rotationGroup.clickAlphaWithTriggerDefault {
            activity?.let {
                filePath?.let { it1 -> IntentHelper.openTakePicture(it, it1, 8192) }
            }
        }

        percentTv = watermarkSetBinding.valueText
        seekBar = watermarkSetBinding.opacitySeekBar
        seekBar?.let {
            it.tint(it.context)
            // A max of 100 makes progress map straight to percent, so progress 45 becomes 0.45.
            it.max = 100
            it.setOnSeekBarChangeListener(object : SeekBarChangeAdapter() {
                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    super.onProgressChanged(seekBar, progress, fromUser)
                    percent = (progress / 100.0).toFloat()
                    percentTv?.text = "${progress}%"
                    settingsChangedCallback?.invoke(percent, numList, numType, resultNum)
                }

            })
        }
        watermarkSetBinding.radioBox.clickAlphaWithTriggerDefault {
            // The dialog reports the page text, the type and the list; all four settings fields
            // are rewritten from it before the title and callback are updated.
            PageNumberChooseDialog.show(childFragmentManager,
                pageCount,
                pageNum,
                PageNumberChooseDialog.OpenType.WATERMARK) { pageStr_, pageType_, pageList_ ->
                inputPageNum =
                    if (pageType_ == PageNumberType.Current) pageList_[0].toString() else pageStr_
                numType = pageType_
                // Only Skip goes through adjustPageRange; All and Current keep the raw text.
                resultNum =
                    if (numType == PageNumberType.Skip) IntentHelper.adjustPageRange(
                        inputPageNum,
                        false
                    ) else inputPageNum
                numList.clear()
                numList.addAll(pageList_)
                watermarkSetBinding.radioBox.setTitle(formatPageTitle(inputPageNum, numType, numList))
                settingsChangedCallback?.invoke(percent, numList, numType, resultNum)
            }
        }
        initData()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed pick is ignored and the sheet stays open.
        if (resultCode == Activity.RESULT_OK) {
            lifecycleScope.async(Dispatchers.IO) {
                activity?.showProgressWithDefaults()
                when (requestCode) {
                    8193 -> {
                        // The picked URI is copied to a local file, and the callback fires only if
                        // that file exists.
                        data?.data?.let { uri ->
                            context?.let { context ->
                                FileUtilsExtension.copyUriToFile(context, uri)?.let { file ->
                                    if (file.exists()) {
                                        imageSelectedCallback?.invoke(file.canonicalPath)
                                    }
                                }
                            }
                        }
                    }
                }
                // For any OK result the progress stops and the sheet closes, even when no file was
                // produced.
                activity?.stopProgress()
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Compresses the captured picture at filePath, corrects its JPEG rotation and reports the
     * resulting path before the sheet is dismissed.
     */
    fun handleFileResult(requestCode: Int) {
        lifecycleScope.async(Dispatchers.IO) {
            activity?.showProgressWithDefaults()
            when (requestCode) {
                8192 -> {
                    context?.let {
                        // filePath must already be set by setupDialog, or the !! throws.
                        val file = FileUtilsExtension.lubanCompressFile(it, File(filePath !!), true)
                        file.canonicalPath.run {
                            BitmapUtils.rotatePictureForJpg(it, this)
                        }
                        imageSelectedCallback?.invoke(file.canonicalPath)
                    }
                }
            }
            activity?.stopProgress()
            dismissAllowingStateLoss()
        }
    }

    /**
     * When activity is null it is stored but nothing is shown; when pdfView is null the page
     * fields keep their earlier values.
     */
    fun show(activity: PdfReadersActivity?, fragmentManager: FragmentManager) {
        this.activity = activity
        if (activity == null) return
        activity.pdfView?.let { pdfView ->
            pageNum = pdfView.pageNum
            pageCount = pdfView.pageCount
        }
        showDialogFragment(fragmentManager, ImageWaterMarkSetFragment::class.java.simpleName)
    }
}
