/*
 * Lists PDF files for one PDF tool and opens a chosen file in an editing fragment. loadData reads
 * files from the database, notifyAdapter marks collected PDFs off the main thread and submits the
 * list, and the presenter's callback swaps a fragment into the container and turns on edit mode.
 * Event bus messages deliver an externally picked file or trigger a reload that restores the
 * scroll position. Back presses go to an open EditPageFragment first.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivityPdfToolsBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.utils.rebuildList
import com.veldarel.pdfreaderpro.screenui.document.view.activity.DocumentChooseFolderActivity
import com.veldarel.pdfreaderpro.screenui.home.presenter.PdfToolsFilePresenter
import com.veldarel.pdfreaderpro.screenui.reader.fragment.EditPageFragment
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventBusHelper
import unnamed.MessageEvent
import unnamed.ThemeUtils
import unnamed.animateVisibility

class PdfToolsFileActivity : BaseBindingActivity<ActivityPdfToolsBinding>(ActivityPdfToolsBinding::inflate) {
    companion object Launcher {
        /**
         * A null context returns silently. NEW_TASK lets a non-activity context start this screen.
         * The type travels as the enum's name string and the title is resolved to text here.
         */
        fun start(context: Context?, type: PdfToolsType, titleRes: Int) {
            context ?: return
            val intent = Intent(context, PdfToolsFileActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("pdf tools key type", type.name)
            intent.putExtra("pdf tools key title", context.getString(titleRes))
            context.startActivity(intent)
        }
    }

    /**
     * Stays "Split" when the type extra is missing. It is only set in onCreate.
     */
    var toolType: String = "Split"
        private set

    /**
     * True for any tool other than Split, Password and PdfToImage; for example "Convert" gives
     * true and "Password" gives false.
     */
    val isCustomType: Boolean
        get() = toolType != "Split" && toolType != "Password" && toolType != "PdfToImage"

    private val pdfToolsPresenter by lazy {
        // Runs the presenter's fragment hand-off on the main thread. commitAllowingStateLoss
        // avoids the throw a plain commit gives after state is saved. runCatching swallows
        // failures, so edit mode stays off if the replace throws.
        PdfToolsFilePresenter(this) { fragment ->
            lifecycleScope.launch(Dispatchers.Main) {
                kotlin.runCatching {
                    val bt = supportFragmentManager.beginTransaction()
                    bt.replace(
                        R.id.fragment_container,
                        fragment,
                        EditPageFragment::class.java.simpleName
                    )
                    bt.commitAllowingStateLoss()
                    setEditMode(true)
                }
            }
        }
    }

    /**
     * The adapter belongs to the presenter, so first use in onCreate also builds the presenter.
     */
    private val pdfToolsAdapter by lazy { pdfToolsPresenter.proAdapter }

    /**
     * One-shot callback carried from loadData to notifyAdapter. It is cleared on capture so a
     * later load cannot run it again.
     */
    private var pendingListCommit: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        EventBusHelper.register(this)

        // With no intent the activity finishes, but the rest of onCreate still runs.
        intent?.apply {
            binding.emptyText.text = getStringExtra("pdf tools key title")
            toolType = getStringExtra("pdf tools key type") ?: "Split"
        } ?: finish()

        ThemeUtils.setupToolbar(binding.idPdfToolsToolbar)
        binding.idPdfToolsList.apply {
            // isForceDarkAllowed exists only from API 29.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isForceDarkAllowed = false
            }
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = pdfToolsAdapter
        }
        binding.swipeRefresh.apply {
            setOnRefreshListener {
                loadData()
            }
        }

        setViewsClickAlphaWithTrigger({
            if (it == binding.idPdfToolsBack) {
                onBackPressed()
            } else if (it == binding.idPdfToolsSystemFile) {
                DocumentChooseFolderActivity.start(
                    this,
                    DocumentChooseFolderActivity.ChooseType.OPEN_PDF
                )
            }
        }, binding.idPdfToolsBack, binding.idPdfToolsSystemFile)

        loadData()

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val rootContainer = binding.idPdfToolsFragmentContain
                // Only an EditPageFragment in a visible container consumes back. Any other case
                // closes the activity.
                if (rootContainer.visibility == View.VISIBLE) {
                    val fragment =
                        supportFragmentManager.findFragmentById(R.id.fragment_container)
                    if (fragment is EditPageFragment) {
                        fragment.handleBack()
                        return
                    }
                    finish()
                } else {
                    finish()
                }
            }
        })
    }

    /**
     * Takes and clears the pending callback before switching threads, so it pairs with this list
     * only. The collection flags on PDF entries are set by path lookup on IO, then the list is
     * submitted on Main and the callback runs after the submit.
     */
    private fun notifyAdapter(list: List<LocalFileBeanData>) {
        val onCommitted = pendingListCommit
        pendingListCommit = null
        lifecycleScope.launch(Dispatchers.IO) {
            list.forEach {
                if (it.mimetype == "pdf") {
                    it.iscollection = CollectionBean.existsByPath(it.absolutepath)
                }
            }
            withContext(Dispatchers.Main) {
                val dataList = list.toMutableList()
                pdfToolsAdapter.submitList(dataList)
                onCommitted?.invoke()
                val empty = pdfToolsAdapter.itemCount <= 0
                // The empty view and the list toggle opposite each other, based on the adapter's
                // item count.
                binding.idPdfToolsEmpty.animateVisibility(empty)
                binding.idPdfToolsList.animateVisibility(!empty)
            }
        }
    }

    fun setEditMode(enable: Boolean) {
        binding.idPdfToolsFragmentContain.animateVisibility(enable)
        binding.idPdfToolsToolbar.animateVisibility(!enable)
    }

    /**
     * onComplete runs only once the rebuilt list reaches notifyAdapter. An exception inside
     * rebuildList is swallowed, so onComplete then never runs.
     */
    fun loadData(onComplete: (() -> Unit)? = null) {
        lifecycleScope.launch(Dispatchers.Main) {
            binding.swipeRefresh.isRefreshing = true
            val list: List<LocalFileBeanData> = DBUtils.instance.getAllDataInDB()
            kotlin.runCatching {
                list.rebuildList(false, 4099) { finalList ->
                    pendingListCommit = onComplete
                    notifyAdapter(finalList)
                }
            }
            val swipeRefresh = binding.swipeRefresh
            // The spinner is hidden after a fixed 2000 ms, whether or not the list has arrived
            // yet.
            swipeRefresh.postDelayed({
                swipeRefresh.isRefreshing = false
            }, 2000L)
        }
    }

    override fun onDestroy() {
        // Unregisters before super so no event reaches a destroyed activity.
        EventBusHelper.unregister(this)
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(msg: MessageEvent<*>) {
        when (msg.tag) {
            "choose_pdf_file_path" -> {
                val data = msg.data
                // Only String data is treated as a file path. Other data is ignored.
                if (data is String) {
                    pdfToolsPresenter.initPdfFromPath(data)
                }
            }

            "edit page refresh", "set pdf password success" -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    // Falls back to 0 when the list has no LinearLayoutManager.
                    var pos = 0
                    val recyclerView = binding.idPdfToolsList
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                    if (layoutManager != null) {
                        pos = layoutManager.findFirstCompletelyVisibleItemPosition()
                    }
                    // Clears the list before the reload, so the following submit repopulates it
                    // from empty.
                    pdfToolsAdapter.submitList(mutableListOf<LocalFileBeanData>())
                    // Reload, then restore the previous scroll position
                    loadData(onComplete = {
                        lifecycleScope.launch(Dispatchers.Main) {
                            // Runs only after the fresh list is submitted, so the saved position
                            // exists again.
                            recyclerView.scrollToPosition(pos)
                        }
                    })
                }
            }
        }
    }

    /**
     * Each name is sent as a string extra and compared as text against toolType, so renaming
     * Split, Password or PdfToImage changes isCustomType.
     */
    enum class PdfToolsType {
        Convert,
        Pages,
        Split,
        PdfToImage,
        Flatten,
        Password,
        RemoveAnnot,
        Print,
        Share,
        ContentEditor
    }
}
