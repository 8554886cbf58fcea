/*
 * Opens a PDF picked from a file list and runs one tool on it, chosen by the activity's toolType
 * string. An item click in the adapter calls initPdfFromPath, which points the logic presenter at
 * the local file and verifies it. When the document opens, the tools and save presenters are set
 * up from it before the tool branch runs. Password, Pages and RemoveAnnot first need the document
 * to be editable. The opened document is kept in a field so closeDocument can close it when Pages,
 * Split or the RemoveAnnot save is done.
 */
package com.veldarel.pdfreaderpro.screenui.home.presenter

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import com.bririzo.core.document.CPDFDocument
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.google.ProductIds
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils
import com.veldarel.pdfreaderpro.screenui.document.bean.PdfFileJumpBean
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeAnalData
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeFromType
import com.veldarel.pdfreaderpro.screenui.home.view.activity.PdfToolsFileActivity
import com.veldarel.pdfreaderpro.screenui.home.view.activity.UpgradeDifferentActivity
import com.veldarel.pdfreaderpro.screenui.home.view.adapter.PdfToolsFileAdapter
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.PageNumberChooseDialog
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.screenui.reader.bean.PDFConfiguration
import com.veldarel.pdfreaderpro.screenui.reader.fragment.EditPageFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderLogicPresenter
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderSavePresenter
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderToolsPresenter
import com.veldarel.pdfreaderpro.screenui.reader.logic.base.CommonLifecycleImp
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.extension.loginOrUpgrade
import com.veldarel.pdfreaderpro.utils.extension.showProgress
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ButtonTags
import unnamed.EventBusHelper

/**
 * Drives the file-tools screen for the given activity. pageEditCallback, when not null, receives
 * the page-editing fragment built by the "Pages" tool; it is the host's job to show it.
 */
class PdfToolsFilePresenter(
    private val mActivity:PdfToolsFileActivity,
    private val pageEditCallback:((EditPageFragment)->Unit)?) :
    CommonLifecycleImp(mActivity){


    /**
     * Holds the last document that passed the editability check. It stays null until then and is
     * never reset after closing, so closeDocument always acts on the most recent one stored.
     */
    private var document:CPDFDocument?= null


    /**
     * Created on first access; each list item's click passes its file path straight to
     * initPdfFromPath.
     */
    val proAdapter: PdfToolsFileAdapter by lazy {
        PdfToolsFileAdapter(mActivity) {
            initPdfFromPath(it)
        }
    }

    /**
     * One instance of each presenter serves every file picked, because the tools and save
     * presenters are set up again from this one on each open.
     */
    private val readerLogicPresenter:PdfReaderLogicPresenter by lazy {
        PdfReaderLogicPresenter(mActivity)
    }

    private val readerToolsPresenter:PdfReaderToolsPresenter by lazy {
        PdfReaderToolsPresenter(mActivity)
    }

    private val readerSavePresenter:PdfReaderSavePresenter by lazy {
        PdfReaderSavePresenter(mActivity)
    }


    /**
     * The ?. call makes this do nothing when no document has been stored yet.
     */
    private fun closeDocument(){
        document?.close()
    }

    private fun getStringOf(id:Int):String{
        return mActivity.getString(id)
    }

    /**
     * Runs an incremental save that shows a saving progress dialog first. The result callback is
     * moved onto the main dispatcher through the activity's lifecycleScope, so the progress dialog
     * and the follow-up work run on the UI thread.
     */
    private fun onSavePdf(){

        readerSavePresenter.saveIncremental(
            onPre = {
                mActivity.showProgress(mActivity.getString(R.string.saving), false, false)
            },
            onPost = {result ->
                mActivity.lifecycleScope.launch(Dispatchers.Main) {
                    mActivity.stopProgress()
                    when(result){
                        // SUCCESS and NONE both count as done, so the file is re-saved and
                        // page-edit views are told to refresh. The document is closed once the
                        // rewrite is done (closed before, it would have nothing to write); any
                        // other result only closes it.
                        PdfReaderSavePresenter.SaveResult.SUCCESS,
                        PdfReaderSavePresenter.SaveResult.NONE -> {
                            readerSavePresenter.reSave { closeDocument() }
                            EventBusHelper.post("edit page refresh", "")
                        }
                        else -> closeDocument()
                    }
                }
            }
        )
    }


    /**
     * Entry point for a chosen file. It sets the source and location, then does all the tool work
     * inside the verification callback, which supplies the opened document and the password used
     * to open it.
     */
    fun initPdfFromPath(path:String){

        // "LOCAL" is later read back through fileSource for the ContentEditor intent. It is also
        // passed directly to EditPageFragment.
        readerLogicPresenter.fileSource = "LOCAL"
        readerLogicPresenter.setFileLocation("",path)


        // The callback returns at once when documentNotOpen is set, so no tool runs for a file
        // that failed to open.
        readerLogicPresenter.verifyDocument(isLoading = false,
            callback = { document, password ->
                if (readerLogicPresenter.documentNotOpen) return@verifyDocument
                readerToolsPresenter.openDocument(document, true, readerLogicPresenter)
                readerSavePresenter.setupFromLogic(document, readerLogicPresenter)
                // tools that modify the document stop here when it can't be edited
                when(mActivity.toolType){
                    "Password","Pages","RemoveAnnot" -> {
                        if (!readerLogicPresenter.checkEditable(document, true)) {
                            closeDocument()
                            return@verifyDocument
                        }
                    }
                }
                this.document=document
                when(mActivity.toolType){
                    "Print" -> {
                        // Printing is launched as a main-thread coroutine tied to the activity's
                        // lifecycle.
                        mActivity.lifecycleScope.launch(Dispatchers.Main) {
                            readerToolsPresenter.printDocument(false)
                        }
                    }
                    "Share" -> {
                        with(readerToolsPresenter){
                            shareDocument()
                        }
                    }
                    "Password" -> {
                        // The password's save writes the file, tells the result and closes the
                        // document (the reader's callback reopens it): nothing is left to rewrite.
                        readerToolsPresenter.showPasswordDialog(null)
                    }
                    "Pages" -> {
                        // Hands the path, the opening password and the page count to a new page
                        // editor fragment, then closes the document here, since the fragment gets
                        // the path rather than this document.
                        pageEditCallback?.invoke(EditPageFragment(null,path,EditPageFragment.OpenType.Tools,0, password,"LOCAL",document.pageCount))
                        closeDocument()
                    }
                    "Split" -> {
                        // The dialog returns which page set was chosen and the list of selected
                        // pages. The pages are copied in the order of that list.
                        PageNumberChooseDialog.showDefault(mActivity.supportFragmentManager, document.pageCount, PageNumberChooseDialog.OpenType.SPLIT) { _, pageNumberType, selectedPages ->
                            mActivity.lifecycleScope.launch(Dispatchers.Main) {
                                mActivity.showProgress(R.string.splitting, false, false)
                                var exportResult = false
                                var renameFile: File? = null
                                // Naming, file creation and the PDF export run on the IO
                                // dispatcher. exportResult and renameFile are then read back on
                                // the main thread.
                                withContext(Dispatchers.IO) {
                                    // The base name is only set when the file name ends in
                                    // lower-case ".pdf". For example, "report.pdf" gives "report",
                                    // while a null name or "scan.PDF" leaves it empty, so the All
                                    // case yields "_" plus the all-pages label plus ".pdf".
                                    var name = ""
                                    document.fileName?.let {
                                        if(it.endsWith(".pdf")){
                                            name = it.substring(0, it.lastIndexOf(".pdf"))
                                        }
                                    }
                                    // The All, Single and Double choices each add a fixed
                                    // localized suffix. Any other choice builds the name from the
                                    // selected pages and the original file name.
                                    val fileName = when(pageNumberType) {
                                        PageNumberChooseDialog.PageNumberType.All ->
                                            name + "_" + getStringOf(R.string.split_all_pages) + ".pdf"

                                        PageNumberChooseDialog.PageNumberType.Single ->
                                            name + "_" + getStringOf(R.string.split_odd_pages) + ".pdf"

                                        PageNumberChooseDialog.PageNumberType.Double ->
                                            name + "_" + getStringOf(R.string.split_even_pages) + ".pdf"

                                        else -> FileUtilsExtension.buildExportFileName(selectedPages, document.fileName)

                                    }
                                    // The split file always goes into the app's extract folder. A
                                    // file already at that path is reused rather than renamed.
                                    var outputPath =
                                        StoragePaths.getInstance().getExtractPath(mActivity) + File.separator + fileName
                                    renameFile = FileUtilsExtension.toFile(outputPath)
                                    renameFile?.run {
                                        if (!this.exists()) {
                                            FileUtilsExtension.createFileOrDirectory(this,true)
                                        }
                                    }
                                    // A new empty document gets the selected pages imported at
                                    // index 0. If createDocument returns null, nothing is written
                                    // and exportResult stays false.
                                    val newDoc = CPDFDocument.createDocument(mActivity)
                                    newDoc?.run {
                                        importPages(document,selectedPages.toIntArray(),0)
                                        var success = false
                                        try {
                                            // The canonical form of the created file's path is the
                                            // one passed to saveAs.
                                            renameFile?.let { outputPath = it.canonicalPath }
                                            success = saveAs(outputPath, false)
                                        } catch (e: Exception) {
                                            // a failed save leaves the result false
                                        }
                                        exportResult = success
                                        // The new document is closed whether the save worked or
                                        // not.
                                        close()
                                        newDoc
                                    }
                                }

                                mActivity.stopProgress()

                                // Only a successful export is added to the file database, under
                                // its canonical path.
                                if (exportResult) {
                                    renameFile?.canonicalPath?.let {
                                        DBUtils.addFileByPath(it)
                                    }
                                }
                                if (exportResult) {
                                    // On success, the dialog names the saved file. The first
                                    // button opens it in the reader; the second posts an event to
                                    // show the folder that holds it.
                                    ReaderCommonDialog.createSimple(
                                        mActivity.supportFragmentManager,
                                        "${getStringOf(R.string.already_saved_to)}: '${renameFile ?: ""}'",
                                        firstButtonText = getStringOf(R.string.reading),
                                        secondButtonText = getStringOf(R.string.edit),
                                        boldFirstButton = true,
                                        callback = { openInReader ->
                                            if (openInReader) {
                                                PdfReadersActivity.openFromPath(mActivity, renameFile?.canonicalPath, RecentOpenType.LOCAL)
                                            } else {
                                                // Falls back to an empty path when the file has no
                                                // parent folder.
                                                val folderPath = renameFile?.parentFile?.canonicalPath ?: ""
                                                EventBusHelper.post("choose_pdf_folder_path_show_file", PdfFileJumpBean(folderPath, ""))
                                            }
                                        }
                                    )
                                } else {
                                    ReaderCommonDialog.createSimple(
                                        mActivity.supportFragmentManager,
                                        getStringOf(R.string.unsupport_action),
                                        getStringOf(R.string.unsupport_split)
                                    )
                                }
                                // The source document is closed after either dialog has been
                                // shown.
                                closeDocument()
                            }
                        }
                    }
                    "ContentEditor" -> {
                        // Users with the paid pack open the reader directly with this file path
                        // and source. Others are sent through the login or upgrade flow with the
                        // two plan product IDs.
                        if(SpUtils.getInstance().isAllAccessPackPaid()) {
                            FirebaseEventUtils.getInstance()
                                .logEventFromArray(ButtonTags.pdfToolsEditPdf)
                            val intent = Intent(mActivity, PdfReadersActivity::class.java)
                            intent.flags = 272629760
                            intent.putExtra("absolutePath", readerLogicPresenter.filePath)
                            intent.putExtra("file_source", readerLogicPresenter.fileSource)
                            intent.putExtra("extra_configuration", PDFConfiguration(true))
                            mActivity.startActivity(intent)
                        }else{
                            // loginOrUpgrade is started in a lifecycleScope coroutine, so it ends
                            // if the activity is destroyed.
                            mActivity.lifecycleScope.launch {
                                mActivity.loginOrUpgrade(
                                    UpgradeDifferentActivity.FromType.BuyNow,
                                    arrayOf(ProductIds.advancedAnnualPlan, ProductIds.allAccessPackMonthly2024),
                                    "",
                                    UpgradeAnalData(UpgradeFromType.contentEditor, "")
                                )
                            }
                        }
                    }
                    "Convert" -> {
                        mActivity.lifecycleScope.launch(Dispatchers.Main) {
                        }
                    }
                    "Flatten" -> {
                        mActivity.lifecycleScope.launch(Dispatchers.Main) {
                            // The flattened output folder comes from StoragePaths and is created
                            // when missing. Flattening then writes the original file name into it.
                            val flattenSaveFile = File(StoragePaths.getInstance().getFlattenedPath(mActivity))
                            if (!flattenSaveFile.exists()) {
                                FileUtilsExtension.createFileOrDirectory(flattenSaveFile, false)
                            }
                            readerToolsPresenter.flattenAndSave(document.fileName, flattenSaveFile)
                        }
                    }
                    "PdfToImage" -> {
                        readerToolsPresenter.openPdfToImageSettings(false)
                    }
                    "RemoveAnnot" -> {
                        mActivity.lifecycleScope.launch(Dispatchers.Main) {
                            // Once the user confirms the deletion, onSavePdf writes the change and
                            // closes the document.
                            readerToolsPresenter.confirmDeleteAnnotations(false,false){
                                onSavePdf()
                            }
                        }
                    }
                }
            }
        )

    }



}
