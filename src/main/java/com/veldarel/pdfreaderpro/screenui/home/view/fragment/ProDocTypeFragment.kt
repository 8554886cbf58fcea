/*
 * Shows two grids of document sources: one lists file types, each opening a filtered file list,
 * and the other lists storage sources. The toolbar and both RecyclerViews are built in
 * onViewCreated and rebuilt on configuration change, and the toolbar is set up again whenever the
 * fragment is shown. Choosing "from storage" launches the system document picker with request code
 * 1001, and onActivityResult keeps the granted URI permission and opens the picked file in the
 * reader. Each view holder remembers the label string id it was bound with and routes its clicks
 * by that id.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.fragment

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.databinding.FragmentDoctypeBinding
import com.veldarel.pdfreaderpro.databinding.LayoutDocTypeItemBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.RecentOpenType
import com.veldarel.pdfreaderpro.screenui.document.view.activity.ProDocTypeFileActivity
import com.veldarel.pdfreaderpro.screenui.document.view.activity.SDCardFileManagerActivity
import com.veldarel.pdfreaderpro.screenui.reader.activity.PdfReadersActivity
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTriggerDuration
import com.veldarel.pdfreaderpro.utils.extension.getColorCompat
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import unnamed.EventBusHelper
import unnamed.ThemeUtils
import unnamed.setGridSpanCount

class ProDocTypeFragment : BaseBindingFragment<FragmentDoctypeBinding>(FragmentDoctypeBinding::inflate) {

    companion object {}

    enum class DocType {
        Form,
        Save,
    }

    init {
        setHasOptionsMenu(true)
    }

    /**
     * Lazy, so repeated setupRecyclerViews calls after a configuration change reattach this same
     * adapter instead of creating a new one.
     */
    private val formTypeAdapter by lazy {
        ProDocTypeAdapter(DocType.Form)
    }

    private val saveTypeAdapter by lazy {
        ProDocTypeAdapter(DocType.Save)
    }

    private fun setupRecyclerViews() {
        getBinding()?.primaryList?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isForceDarkAllowed = false
            }

            adapter = formTypeAdapter
            // itemCount comes from the adapter's map, so it is 5 for this list.
            setGridSpanCount(R.dimen.span_count, itemCount = formTypeAdapter.itemCount, includeEdge = true)
        }
        getBinding()?.secondaryList?.run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isForceDarkAllowed = false
            }

            adapter = saveTypeAdapter
            // This list has 2 entries, from storage and from SD card.
            setGridSpanCount(R.dimen.span_count, itemCount = saveTypeAdapter.itemCount, includeEdge = true)
        }
    }

    private fun setupToolbar() {
        getBinding()?.toolbar?.toolbar?.let {
            (activity as AppCompatActivity?)?.run {
                setSupportActionBar(it)
                it.setNavigationIcon(R.drawable.ic_menu)
                supportActionBar?.title = this@ProDocTypeFragment.getString(R.string.doc_type)
                // The navigation click only logs an analytics event here.
                it.setNavigationOnClickListener(::onNavigationClick)
            }

            setToolbar(it)
        }
    }

    private fun onNavigationClick(view: View?) {
        EventBusHelper.logEvent("navigation_drawer_doc_type", "navigation_drawer_doc_type")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1001 matches the request code handed to openDocumentPicker by the "from storage" item,
        // so other results are ignored.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            data?.data?.let { uri ->
                try {
                    // keep whichever read/write access the picker granted for the picked document
                    ProApplication.context.contentResolver.takePersistableUriPermission(
                        uri, data.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or
                                Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    )
                    // Reached only if taking the permission did not throw; any exception skips
                    // opening the reader and is just printed.
                    PdfReadersActivity.openRecent(requireContext(), uri, RecentOpenType.SYSTEM)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    inner class ProDocTypeAdapter(private val docType: DocType) :
        RecyclerView.Adapter<ProDocTypeAdapter.ProDocTypeVH>() {

        /**
         * Keys are drawable ids and values are label string ids. mapOf keeps insertion order, so
         * list position follows entry order: in the Form list, position 0 is PDF and position 3 is
         * EPUB. The else branch covers Save.
         */
        private val typeLabels: Map<Int, Int> = when (docType) {
            DocType.Form -> mapOf(
                    R.drawable.ic_pdf to R.string.doc_type_pdf,
                    R.drawable.ic_txt to R.string.doc_type_txt,
                    R.drawable.ic_image to R.string.doc_type_images,
                    R.drawable.ic_epub to R.string.doc_type_epub,
                    R.drawable.ic_other_doc to R.string.doc_type_other,
            )

            else -> mapOf(
                R.drawable.ic_folder to R.string.from_storage,
                R.drawable.ic_sdcard to R.string.from_sd_card,
            )
        }

        inner class ProDocTypeVH(
            val binding: LayoutDocTypeItemBinding,
        ) : RecyclerView.ViewHolder(binding.root) {

            /**
             * Stays -1 until onBindViewHolder sets it; -1 matches no branch below, so clicking an
             * unbound row does nothing.
             */
            var docTypeId: Int = -1

            init {
                binding.root.clickAlphaWithTriggerDuration {
                    // Compares against the label string ids that onBindViewHolder stored, not
                    // against positions.
                    when (docTypeId) {
                        R.string.doc_type_pdf -> ProDocTypeFileActivity.start(hostContext, ProDocTypeFileActivity.OthersFileType.PDF)
                        R.string.doc_type_txt -> ProDocTypeFileActivity.start(hostContext, ProDocTypeFileActivity.OthersFileType.Txt)
                        R.string.doc_type_epub -> ProDocTypeFileActivity.start(hostContext, ProDocTypeFileActivity.OthersFileType.Epub)
                        R.string.doc_type_images -> ProDocTypeFileActivity.start(hostContext, ProDocTypeFileActivity.OthersFileType.Images)
                        R.string.doc_type_other -> ProDocTypeFileActivity.start(hostContext, ProDocTypeFileActivity.OthersFileType.Others)
                        R.string.from_storage -> FileUtilsExtension.openDocumentPicker(this@ProDocTypeFragment, 1001, false, false)
                        // context is null once the fragment is detached, in which case nothing
                        // starts.
                        R.string.from_sd_card -> context?.let { SDCardFileManagerActivity.start(it) }
                        else -> {}
                    }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProDocTypeVH {
            return ProDocTypeVH(
                LayoutDocTypeItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: ProDocTypeVH, position: Int) {
            holder.binding.apply {
                // A dark theme uses the bottom-sheet color, falling back to white when no color is
                // returned; any other theme always uses white.
                cardView.setCardBackgroundColor(
                    if (context?.run(ThemeUtils::isDarkTheme) == true)
                        context?.getColorCompat(R.color.bottom_sheet_background_color)
                            ?: Color.WHITE
                    else Color.WHITE
                )

                // The keys are copied to a list on each bind so a position can index them. If
                // adapterPosition is NO_POSITION (-1), getOrNull returns null and the row is left
                // unbound. Example: position 1 in the Form list gives ic_txt and doc_type_txt.
                typeLabels.keys.toList().getOrNull(holder.adapterPosition)?.let { res ->
                    iconView.setImageResource(res)
                    titleView.text = typeLabels[res]?.let {
                        // Storing the label id here is what makes the click handler route
                        // correctly.
                        holder.docTypeId = it
                        getString(it)
                    } ?: ""
                }
            }
        }

        /**
         * 5 for Form and 2 for Save, matching the map sizes.
         */
        override fun getItemCount(): Int = typeLabels.size
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Rebuilds after a configuration change so the toolbar and grid span count are recomputed
        // with the new resources.
        setupToolbar()
        setupRecyclerViews()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // The toolbar is set up only while a view exists and the fragment is attached, and only
        // when it becomes visible.
        if (view != null && isAdded) {
            if (!hidden) {
                setupToolbar()
            }
        }
        super.onHiddenChanged(hidden)
        // The banner is told about every hidden/shown change; the safe call skips this when there
        // is no binding.
        getBinding()?.banner?.onVisibilityChanged(hidden)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Ties the banner to this fragment's lifecycle before the toolbar and lists are set up.
        getBinding()?.banner?.setLifecycleOwner(this)
        setupToolbar()
        setupRecyclerViews()
    }
}
