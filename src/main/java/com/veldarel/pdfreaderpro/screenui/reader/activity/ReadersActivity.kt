/*
 * Shows recently opened PDFs as tabs in a pager, one ReaderFragment per stored record, handing
 * each fragment its KMPDFDocument when its page is selected. afterConfirmPdf loads and trims the
 * records off the main thread, opens the newest one and builds the pager. The records list and
 * documents map share indices, so every removal shifts map keys through removeDocumentAt before
 * setupPager rebuilds the adapter and tabs. openPdf prefers a file path over a URI string, and on
 * a password error asks through a dialog again until the document opens, fails or is cancelled.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.briribex.kmpdfkit.document.KMPDFDocument
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter
import com.veldarel.pdfreaderpro.databinding.ActivityReadersBinding
import com.veldarel.pdfreaderpro.databinding.LayoutCustomTabBinding
import com.veldarel.pdfreaderpro.screenui.reader.bean.PdfOpenRecordBean
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ReaderFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.EnterDialog
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.extension.setOnClick
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

class ReadersActivity : BaseBindingActivity<ActivityReadersBinding>(ActivityReadersBinding::inflate) {
    /**
     * Sorted by openTime ascending after loading, so index 0 is the oldest record and lastIndex
     * the newest; tab and page positions equal these indices.
     */
    private val records = mutableListOf<PdfOpenRecordBean>()
    /**
     * Opened documents keyed by their index in records; a position with no entry is opened on
     * demand by initPdfFragment.
     */
    private val documents = mutableMapOf<Int, KMPDFDocument>()
    private var pagerAdapter: FragmentStatePagerItemAdapter? = null
    /**
     * Page to show: set to the newest record on load, updated by tab clicks and reapplied by
     * setupPager after each rebuild.
     */
    private var currentPage: Int = 0

    private fun afterConfirmPdf() {
        // The body waits until the activity is resumed before loading records or touching views.
        lifecycleScope.launchWhenResumed {
            withContext(Dispatchers.IO) {
                records.clear()
                records.addAll(PdfOpenRecordBean.getRecentRecords())
                if (records.size > 1) {
                    records.sortWith(compareBy { it.openTime })
                }
                // Drop the oldest record once more than five are open
                if (records.size > 5) {
                   // The list entry is removed only when the stored record was deleted, so list
                   // and storage stay in step.
                   val isSuccess =  PdfOpenRecordBean.deleteRecord(records[0])
                    if (isSuccess){
                        records.removeAt(0)
                    }
                }
            }
            // With no records there is nothing to show, so the activity closes.
            if (records.isEmpty()) {
                finish()
                return@launchWhenResumed
            }
            currentPage = records.lastIndex
            val record = records[currentPage]
            // The callback may run during openPdf or later from the password dialog; posting
            // initPdfFragment defers it until setupPager below has attached the adapter.
            openPdf(this@ReadersActivity, record.canonicalPath, record.uri) {
                if (it == null) {
                    finish()
                } else {
                    documents[currentPage] = it
                    binding.viewPager.post { initPdfFragment(currentPage) }
                }
            }
            setupPager()
            // Selecting a page gives its fragment a cached document, or opens one first.
            binding.tabLayout.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    initPdfFragment(position)
                }
            })
        }
    }

    private fun initPdfFragment(position: Int) {
        // When the adapter yields no fragment for the position, the whole block is skipped.
        val fragment = pagerAdapter?.getPage(position) as ReaderFragment?
        fragment?.apply {
            val document = documents[position]
            if (document == null) {
                val record = records[position]
                openPdf(this@ReadersActivity, record.canonicalPath, record.uri) {
                    if (it == null) {
                        // Confirms the position still lies inside records before deleting, since
                        // the callback can arrive after a password dialog.
                        if (position < 0 || position >= records.size) {
                           return@openPdf
                        }
                        // A document that fails to open is dropped from storage, the list and the
                        // cache, then the pager is rebuilt without it.
                        val isSuccess =  PdfOpenRecordBean.deleteRecord(records[position])
                        if (isSuccess){
                            records.removeAt(position)
                            removeDocumentAt(position)
                            setupPager()
                        }
                    } else {
                        documents[position] = it
                        setDocument(it)
                    }
                }
            } else {
                setDocument(document)
            }
        }
    }

    private fun removeDocumentAt(position: Int) {
        // Removes the entry and moves later keys down by one: keys {0, 1, 3} with position 1
        // become {0, 2}.
        val shifted = documents.filterKeys { it != position }
            .mapKeys { if (it.key > position) it.key - 1 else it.key }
        documents.clear()
        documents.putAll(shifted)
    }

    private fun setupPager() {
        // Builds one page per record, titled by its index; the tab view is replaced below.
        val items = FragmentPagerItems.with(this)
        for (i in records.indices) {
            items.add(i.toString(), ReaderFragment::class.java)
        }
        val pages = items.create()
        pagerAdapter = FragmentStatePagerItemAdapter(supportFragmentManager, pages)
        val viewPager = binding.viewPager
        viewPager.adapter = pagerAdapter
        // A limit above the page count keeps every page's fragment alive, so getPage can find it
        // and documents already set stay in place.
        viewPager.offscreenPageLimit = pages.size + 1

        binding.tabLayout.apply {
            // Each tab shows the base name of the record at its position; its icon deletes that
            // record and rebuilds the pager.
            setCustomTabView { container, position, adapter ->
                val tabBinding = LayoutCustomTabBinding.inflate(LayoutInflater.from(this@ReadersActivity))
                records.forEachIndexed { index, recordBean ->
                    if (position == index) {
                        tabBinding.label.text = FileUtilsExtension.getBaseNameFromPath(recordBean.fileName)
                    }
                }
                tabBinding.icon.setOnClick {
                    if (position < 0 || position >= records.size) {
                        return@setOnClick
                    }
                   val isSuccess =  PdfOpenRecordBean.deleteRecord(records[position])
                    if (isSuccess){
                        records.removeAt(position)
                        removeDocumentAt(position)
                        setupPager()
                    }
                }
                tabBinding.root
            }

        }
        // Called after setCustomTabView so the tabs are built with the custom view.
        binding.tabLayout.setViewPager(viewPager)
        binding.tabLayout.setOnTabClickListener {
            currentPage = it
        }
        // After a deletion currentPage may be past the new last page; ViewPager clamps it into
        // range.
        viewPager.currentItem = currentPage
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        afterConfirmPdf()

    }

    companion object {

        /**
         * A non-empty path wins over uriString; if neither gives a URI the method returns without
         * calling success. The record is saved only after success receives the opened document.
         */
        fun openPdf(context: Context, path: String?, uriString: String?, success: ((document: KMPDFDocument?) -> Unit)?) {
            val pdfDocument = KMPDFDocument(context)
            val uri = if (!TextUtils.isEmpty(path)) {
                DocumentFile.fromFile(File(path!!)).uri
            } else {
                uriString?.let { Uri.parse(it) }
            } ?: return
            // Errors while opening or in the callback are swallowed
            runCatching {
                // A null result from open ends the attempt without calling success.
                val error = pdfDocument.open(uri) ?: return@runCatching
                when (error) {
                    KMPDFDocument.PSOPDFDocumentError.kPDFDocumentErrorSuccess -> {
                        success?.invoke(pdfDocument)
                        PdfOpenRecordBean.saveRecord(uriString, path, 0)
                    }
                    KMPDFDocument.PSOPDFDocumentError.kPDFDocumentErrorPassword -> {
                        showPasswordDialog(context, pdfDocument, path, uriString, uri, success)
                    }
                    else -> {
                        success?.invoke(null)
                    }
                }
            }
        }

        /**
         * context must be a FragmentActivity to show the dialog; each wrong password shows a new
         * dialog for the same document.
         */
        private fun showPasswordDialog(context: Context, pdfDocument: KMPDFDocument, path: String?, uriString: String?, uri: Uri, success: ((document: KMPDFDocument?) -> Unit)?) {
            EnterDialog(EnterDialog.EnterType.ENTER_PASSWORD).setListener(object : EnterDialog.EnterListener {
                override fun onFailed() {
                    success?.invoke(null)
                }

                override fun onPasswordEntered(password: String) {
                    // As in openPdf, a null result returns without calling success.
                    val error = pdfDocument.open(uri, password) ?: return
                    when (error) {
                        KMPDFDocument.PSOPDFDocumentError.kPDFDocumentErrorSuccess -> {
                            success?.invoke(pdfDocument)
                            PdfOpenRecordBean.saveRecord(uriString, path, 0)
                        }
                        KMPDFDocument.PSOPDFDocumentError.kPDFDocumentErrorPassword -> {
                            showPasswordDialog(context, pdfDocument, path, uriString, uri, success)
                        }
                        else -> {
                            success?.invoke(null)
                        }
                    }

                }

                override fun onCancel() {
                    success?.invoke(null)
                }
            }).show((context as FragmentActivity).supportFragmentManager, EnterDialog::class.java.simpleName)
        }
    }
}
