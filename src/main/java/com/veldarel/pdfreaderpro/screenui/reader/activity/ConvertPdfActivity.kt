/*
 * Shows the device's PDFs from the local database in a list, lets the user pick files and starts a
 * conversion of the chosen type. The main adapter holds the full list, and typing in the search
 * bar filters that list into a second adapter. Whichever adapter is on screen when the action
 * button is pressed supplies the selection. Picking an encrypted file with no stored password, and
 * converting a single file, both go through the logic presenter's open check; a single valid file
 * then opens a page chooser fragment in the content frame. Several files are queued as a batch for
 * paying users, while other users are sent to the upgrade or login screen, and two state flows for
 * the edit layout and search are combined into the flag that swaps the content frame and the
 * bottom bar.
 */
package com.veldarel.pdfreaderpro.screenui.reader.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bririzo.core.document.CPDFDocument
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivityPdfConvertBinding
import com.veldarel.pdfreaderpro.google.ProductIds
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeAnalData
import com.veldarel.pdfreaderpro.screenui.document.bean.UpgradeFromType
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils
import com.veldarel.pdfreaderpro.screenui.home.view.activity.UpgradeDifferentActivity
import com.veldarel.pdfreaderpro.screenui.login.ui.LoginActivity
import com.veldarel.pdfreaderpro.screenui.user.UserDaoRepository
import com.veldarel.pdfreaderpro.utils.extension.ConvertSelectTypeFragment
import com.veldarel.pdfreaderpro.utils.extension.loginOrUpgradeCallback
import com.veldarel.pdfreaderpro.screenui.document.bean.LocalFileBeanData
import com.veldarel.pdfreaderpro.screenui.document.utils.ConvertUtil
import com.veldarel.pdfreaderpro.screenui.reader.adapter.ConvertPdfAdapter
import com.veldarel.pdfreaderpro.screenui.reader.fragment.ConvertEditFragment
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ConvertTipDialog
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderLogicPresenter
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderSavePresenter
import com.veldarel.pdfreaderpro.screenui.reader.logic.PdfReaderToolsPresenter
import com.veldarel.pdfreaderpro.utils.extension.getViewColor
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.stopProgress
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import unnamed.AnimatorCallbacks
import com.veldarel.pdfreaderpro.utils.KeyboardUtils
import unnamed.adjustForStatusBar
import unnamed.animateVisibility
import unnamed.applyButtonTheme
import unnamed.isDarkMode
import unnamed.searchBarBgColor
import unnamed.tintEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import java.io.File

/**
 * 转换pdf界面
 * */
class ConvertPdfActivity : BaseBindingActivity<ActivityPdfConvertBinding>(ActivityPdfConvertBinding::inflate) {
    private var job: Job? = null

    /**
     * Adapter of the full file list that stopRefreshing fills from the database; searchLocalFiles
     * builds the search results by filtering these rows.
     */
    internal val convertAdapter: ConvertPdfAdapter by lazy {
        ConvertPdfAdapter(
            this@ConvertPdfActivity, true
        )
    }

    /**
     * Adapter of the search results; its items are replaced each time the search text changes.
     */
    private val searchAdapter: ConvertPdfAdapter by lazy {
        ConvertPdfAdapter(
            this@ConvertPdfActivity, false
        )
    }

    // Manage convert layout and search visible state
    private val convertLayoutState = MutableStateFlow(false)
    /**
     * True while the last search found at least one row. It is set by searchLocalFiles and reset
     * when the search view closes, when the edit layout is shown, or when selection is cleared on
     * close.
     */
    private val searchState = MutableStateFlow(false)
    /**
     * Emits true only while the edit flag is set and no search result is showing. Both sources are
     * StateFlows that start at false, so the combined flow emits false as soon as it is collected,
     * which hides the content frame and shows the bottom bar on start.
     */
    private val showConvertLayoutFlow = combine(
        convertLayoutState, searchState
    ) { showEdit, isSearch ->
        computeShowConvertLayout(showEdit, isSearch)
    }

    /**
     * Validates and opens files for checkPdfFile; its documentNotOpen flag decides whether an open
     * counts as valid.
     */
    private val logicPresenter: PdfReaderLogicPresenter by lazy {
        PdfReaderLogicPresenter(
            this@ConvertPdfActivity,
        )
    }

    /**
     * This presenter and the save presenter below are handed the document only after checkPdfFile
     * sees a successful open.
     */
    private val toolsPresenter: PdfReaderToolsPresenter by lazy {
        PdfReaderToolsPresenter(
            this@ConvertPdfActivity,
        )
    }
    private val savePresenter: PdfReaderSavePresenter by lazy {
        PdfReaderSavePresenter(
            this@ConvertPdfActivity,
        )
    }

    /**
     * initView must run first, because loadData's callback writes into the adapters, the refresh
     * layout and the empty view that initView sets up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        loadData()
    }

    override fun onDestroy() {
        super.onDestroy()
        job?.cancel()
    }

    fun initView() {
        binding.bottomLayout.adjustForStatusBar()
        // Only apply dark mode color if needed
        if (isDarkMode(this)) {
            binding.searchView.setBackgroundColor(searchBarBgColor(this))
        }
        updateSearchBarColor()
        binding.searchView.backButton.adjustForStatusBar()
        binding.searchView.searchButton.adjustForStatusBar()
        binding.actionButton.applyButtonTheme()
        binding.recyclerView.apply {
            // Force dark is turned off on Android 10 and later so the system does not recolor the
            // list rows itself; the search list gets the same setting.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isForceDarkAllowed = false
            }
            setHasFixedSize(true)
            val linearLayoutManager = LinearLayoutManager(binding.recyclerView.context)
            linearLayoutManager.orientation = RecyclerView.VERTICAL
            layoutManager = linearLayoutManager
            adapter = convertAdapter
        }
        binding.secondRecyclerView.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isForceDarkAllowed = false
            }
            setHasFixedSize(true)
            val linearLayoutManager = LinearLayoutManager(binding.secondRecyclerView.context)
            linearLayoutManager.orientation = RecyclerView.VERTICAL
            layoutManager = linearLayoutManager
            adapter = searchAdapter
        }
        // Pull to refresh reloads the whole list from the database and clears the current
        // selection first.
        binding.refreshLayout.setOnRefreshListener {
            loadData()
        }
        // Item click listener
        convertAdapter.itemClickListener = { bean ->
            bean.let {
                // A checked row is unchecked at once. An unchecked row goes through checkItem,
                // which may have to open the file first, so it starts on an IO coroutine and
                // checkItem switches back to the main thread.
                if (it.isChecked) {
                    convertAdapter.toggleChecked(it)
                    convertAdapter.countSelectedData {
                        refreshSelectionState(it)
                    }
                } else {
                    lifecycleScope.launch(Dispatchers.IO) {
                        queryAndRefreshItem(it, it)
                    }
                }
            }
        }
        // Search result click listener
        searchAdapter.itemClickListener = { bean ->
            bean.let {
                // Same rules as the main list, applied to the search adapter and its selection.
                if (it.isChecked) {
                    searchAdapter.toggleChecked(it)
                    searchAdapter.countSelectedData {
                        refreshSearchSelectionState(it)
                    }
                } else {
                    lifecycleScope.launch(Dispatchers.IO) {
                        queryAndRefreshSearchItem(it, it)
                    }
                }
            }
        }
        // Search text change listener
        binding.searchView.editSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Runs on every edit, deletions included. An empty text gives no results rather
                // than all files, as searchLocalFiles shows.
                searchData(s.toString())
            }
        })
        // Hide keyboard on search action
        binding.searchView.editSearch.setOnEditorActionListener { _: TextView?, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                KeyboardUtils.hideKeyboard(binding.searchView.editSearch)
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs after the keyboard is hidden.
            return@setOnEditorActionListener false
        }

        // Refresh convert layout when state changes
        lifecycleScope.launch {
            // Collected for the activity's lifetime in lifecycleScope; each emission animates the
            // content frame and the bottom bar.
            showConvertLayoutFlow.collect { showEdit ->
                updateConvertLayout(showEdit)
            }
        }

        // Set click listeners for view
        setViewsClickWithTrigger<View>(
            block = {
                onViewClick()
            },
            binding.backButton,
            binding.previewImage,
            binding.emptyIcon,
            binding.iconView,
            binding.actionButton,
            binding.searchView.searchButton,
            binding.searchView.backButton
        )

        // Handle back press
        onBackPressedDispatcher.addCallback(this@ConvertPdfActivity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Back closes the innermost layer first: the page chooser fragment in the content
                // frame, then the search view, and only then the activity. While the content frame
                // is hidden, the fragment check is skipped.
                if (binding.contentFrame.isVisible) {
                    val fragment = supportFragmentManager.findFragmentById(R.id.contentFrame)
                    if (fragment is ConvertEditFragment) {
                        fragment.showContent()
                        return
                    }
                    if (binding.searchView.isVisible) {
                        showSearchView(false)
                        return
                    }
                    finish()
                } else {
                    if (binding.searchView.isVisible) {
                        showSearchView(false)
                        return
                    }
                    finish()
                }
            }
        })
    }

    /**
     * Shows the content frame and hides the bottom bar when showEdit is true, and does the reverse
     * otherwise. When showing, it also clears both selections and resets both flags to false.
     */
    private fun updateConvertLayout(showEdit: Boolean) {
        binding.contentFrame.animateVisibility(showEdit)
        binding.bottomLayout.animateVisibility(!showEdit)
        if (showEdit) {
            convertAdapter.cancelSelectedAll()
            searchAdapter.cancelSelectedAll()
            convertLayoutState.value = false
            searchState.value = false
        }
    }

    /**
     * Dark mode sets fixed text and hint colors from resources, while light mode leaves the colors
     * to tintEditText.
     */
    private fun updateSearchBarColor() {
        if (isDarkMode(this@ConvertPdfActivity)) {
            // Dark mode
            with(binding.searchView.editSearch) {
                setTextColor(this.getViewColor(R.color.color_ffffff))
                setHintTextColor(this.getViewColor(R.color.color_333333))
            }
        } else {
            // Light mode
            binding.searchView.editSearch.tintEditText()
        }
    }

    /**
     * Resets the search view only once its close animation has finished; it is passed to
     * closeSearch in showSearchView.
     */
    private val animatorListener = object : AnimatorCallbacks.AnimatorListener() {
        override fun onAnimationEnd() {
            super.onAnimationEnd()
            binding.searchView.resetSearch()
        }
    }

    /**
     * Each new text first clears the search selection and only starts the filter in that callback,
     * on an IO coroutine, so rows checked under the old text do not carry over.
     */
    private fun searchData(search: String) {
        searchAdapter.cancelSelectedAll {
            lifecycleScope.launch(Dispatchers.IO) {
                searchLocalFiles(search)
            }
        }
    }

    /**
     * Opening shows the search-empty state because nothing has been typed yet. Closing clears the
     * search selection, then sets searchState to false, animates the bar away and hides the
     * keyboard.
     */
    private fun showSearchView(show: Boolean) {
        if (show) {
            binding.searchView.openSearch()
            showEmptyState(true)
        } else {
            searchAdapter.cancelSelectedAll {
                searchState.value = false
            }
            binding.searchView.closeSearch(animatorListener)
            KeyboardUtils.hideKeyboard(binding.searchView.editSearch)
        }
    }

    /**
     * Empty view for the main list, with the default page icon and the no-files text.
     */
    private fun showEmpty(visible: Boolean) {
        binding.emptyLayoutTwo.visibility = if (visible) View.VISIBLE else View.GONE
        binding.emptyLayoutTwo.setText(getString(R.string.no_files_available))
        binding.emptyLayoutTwo.setIcon(R.mipmap.ic_default_page)
    }

    /**
     * Empty view for search, with the search icon and blank text. It is animated in when the
     * argument is true and out otherwise; searchLocalFiles passes whether the result is empty.
     */
    private fun showEmptyState(isSearch: Boolean) {
        binding.emptyLayoutTwo.setIcon(R.mipmap.ic_netbook_search_empty)
        binding.emptyLayoutTwo.animateVisibility(isSearch)
        binding.emptyLayoutTwo.setText("")
    }

    /**
     * Clears the main selection and resets the edit flag, then reads the database on an IO
     * coroutine. The complete callback runs on the main thread once the list is shown, and the
     * binding is captured up front and handed to stopRefreshing.
     */
    fun loadData(complete: (() -> Unit)? = null) {
        val bindingSnapshot = binding
        convertAdapter.cancelSelectedAll {
            convertLayoutState.value = false
            lifecycleScope.launch(Dispatchers.IO) {
                stopRefreshing(bindingSnapshot, this@ConvertPdfActivity, complete)
            }
        }
    }

    /**
     * The selection comes from the search adapter while the search view is visible and from the
     * main list otherwise. Exactly one file is checked and opened for the page chooser, and any
     * other count takes the batch path.
     */
    private fun convert(type: String) {
        lifecycleScope.launch {
            val convertData: List<LocalFileBeanData> = when (binding.searchView.isVisible) {
                true -> {
                    searchAdapter.countSelectedData()
                }

                else -> {
                    convertAdapter.countSelectedData()
                }
            }
            // refreshSelectionState enables the action button only for a non-empty selection. For
            // example, three selected files reach the else branch, and one file reaches the
            // single-file branch.
            when (convertData.size) {
                1 -> {
                    // The path is built from the parent folder and the file name. The row's stored
                    // password, if any, goes to the check so it can open an encrypted file.
                    val file = File(convertData[0].parentabsolutepath, convertData[0].filename)
                    checkPdfFile(
                        file.absolutePath, convertData[0].password, convertedFileHandler(type)
                    )
                }

                else -> {
                    // Batch conversion needs the all-access pack. Without it, nothing is queued
                    // and the user is sent to the upgrade or login screen.
                    if (!SpUtils.instance.isAllAccessPackPaid()) {
                        lifecycleScope.launch {
                            convertWithoutPurchase(type)
                        }
                    } else {
                        // The task is queued first. The user then sees the tip dialog, whose
                        // confirm opens the conversion center, or goes straight to that screen.
                        ConvertUtil.submitConvertTask(convertData, type)
                        if (SpUtils.instance.isConvertTipShow()) {
                            ConvertTipDialog(convertTipConfirmHandler(this@ConvertPdfActivity)).show(
                                supportFragmentManager, "ConvertTipDialog :ConvertTipDialog"
                            )
                        } else {
                            launchNewTask(ConvertCenterActivity::class.java)
                        }
                    }
                }
            }
        }
    }

    /**
     * Points the logic presenter at a local file and runs its check with the open limit off. When
     * the document opened, the tools and save presenters are set up with it and complete gets
     * true; otherwise complete gets false with the same document. The callback's second value is
     * passed on as the password string, or empty when null, and stopProgress runs right after
     * checkFile returns, not inside the callback.
     */
    private fun checkPdfFile(
        filePath: String,
        password: String? = null,
        complete: ((document: CPDFDocument, password: String, isValid: Boolean) -> Unit)? = null
    ) {
        logicPresenter.apply {
            fileSource = "LOCAL"
            setFileLocation("", filePath)
            checkFile(password, isOpenLimit = false) { document, path ->
                if (logicPresenter.documentNotOpen.not()) {
                    toolsPresenter.openDocument(document, true, logicPresenter)
                    savePresenter.setupFromLogic(document, logicPresenter)
                    complete?.invoke(document, path ?: "", true)
                } else {
                    complete?.invoke(document, path ?: "", false)
                }
            }
        }
        stopProgress()
    }

    /**
     * Example: edit true and search false gives true, while any showing search result forces
     * false.
     */
    private fun computeShowConvertLayout(showEdit: Boolean, isSearch: Boolean): Boolean = showEdit && !isSearch

    /**
     * Toolbar clicks (the receiver is the clicked view).
     */
    private fun View.onViewClick() {
        when (this) {
            binding.backButton -> finish()
            binding.previewImage -> launchNewTask(ConvertCenterActivity::class.java)
            binding.emptyIcon -> showSearchView(true)
            binding.iconView -> loadData()
            // Hides the keyboard before the type picker opens; a null type from the picker starts
            // nothing.
            binding.actionButton -> {
                KeyboardUtils.hideKeyboard(binding.searchView.editSearch)
                ConvertSelectTypeFragment { type -> type?.let { convert(it) } }.show(supportFragmentManager)
            }
            binding.searchView.backButton -> showSearchView(false)
        }
    }

    private fun refreshSelectionState(selected: List<LocalFileBeanData>) {
        binding.actionButton.isEnabled = selected.isNotEmpty()
    }

    /**
     * Both lists drive the same action button, so the list touched last sets whether it is
     * enabled.
     */
    private fun refreshSearchSelectionState(selected: List<LocalFileBeanData>) {
        binding.actionButton.isEnabled = selected.isNotEmpty()
    }

    /**
     * Checks a file: an encrypted file whose password is not stored asks for it first (the
     * password step); a file that does not open stays unchecked.
     */
    private suspend fun queryAndRefreshItem(fileBean: LocalFileBeanData, item: LocalFileBeanData) =
        checkItem(convertAdapter, fileBean, item) { refreshSelectionState(it) }

    private suspend fun queryAndRefreshSearchItem(fileBean: LocalFileBeanData, item: LocalFileBeanData) =
        checkItem(searchAdapter, fileBean, item) { refreshSearchSelectionState(it) }

    /**
     * Runs on the main thread. An encrypted row with no stored password is opened through
     * checkPdfFile; only a valid open stores the returned password, checks the row and refreshes
     * the button, and a failed open leaves the row unchecked. At both call sites, fileBean and
     * item are the same object.
     */
    private suspend fun checkItem(
        adapter: ConvertPdfAdapter,
        fileBean: LocalFileBeanData,
        item: LocalFileBeanData,
        refresh: (List<LocalFileBeanData>) -> Unit
    ) = withContext(Dispatchers.Main) {
        // Example: a locked file with a null password goes through checkPdfFile. After one
        // successful check, the password is stored, so the next tap toggles the row directly.
        if (fileBean.ispassword == true && fileBean.password.isNullOrEmpty()) {
            checkPdfFile(File(fileBean.parentabsolutepath, fileBean.filename).absolutePath) { _, password, isValid ->
                if (isValid) {
                    fileBean.password = password
                    adapter.toggleChecked(item)
                    adapter.countSelectedData { refresh(it) }
                }
            }
        } else {
            adapter.toggleChecked(item)
            adapter.countSelectedData { refresh(it) }
        }
    }

    /**
     * Loads the PDFs of the device list into the main list, then stops the refresh indicator.
     */
    private suspend fun stopRefreshing(
        binding: ActivityPdfConvertBinding,
        activity: ConvertPdfActivity,
        complete: (() -> Unit)?
    ) {
        // The database read stays on the IO dispatcher; only the adapter and view updates move to
        // the main thread.
        val files = DBUtils.getAllDataInDB()
        withContext(Dispatchers.Main) {
            // The whole list is replaced and redrawn. The default empty view appears only when the
            // database returned no rows, and the refresh indicator stops before complete runs.
            activity.convertAdapter.items = files.toMutableList()
            activity.convertAdapter.notifyDataSetChanged()
            showEmpty(files.isEmpty())
            binding.refreshLayout.isRefreshing = false
            complete?.invoke()
        }
    }

    private suspend fun searchLocalFiles(search: String) {
        // Filters the main adapter's current items rather than the database. The match is a
        // case-insensitive substring of the file name, so "rep" matches "Report.pdf". An empty
        // search gives an empty result, which sets searchState to false and shows the search empty
        // state.
        val found = convertAdapter.items.filter { search.isNotEmpty() && it.filename.contains(search, true) }
        withContext(Dispatchers.Main) {
            searchAdapter.searchKeyword = search
            searchAdapter.items = found.toMutableList()
            searchAdapter.notifyDataSetChanged()
            searchState.value = found.isNotEmpty()
            showEmptyState(found.isEmpty())
        }
    }

    /**
     * A single file that opened goes to the page chooser (ConvertEditFragment in content_frame).
     */
    private fun convertedFileHandler(type: String): (CPDFDocument, String, Boolean) -> Unit = { document, _, isValid ->
        if (isValid) {
            // An invalid open does nothing. The fragment replaces any earlier one in the content
            // frame and is tagged with its class name, and commitAllowingStateLoss still commits
            // after the state is saved. The frame is made visible directly here, not through the
            // layout flags.
            val fragment = ConvertEditFragment().apply { setup(document, type) }
            supportFragmentManager.beginTransaction()
                .replace(R.id.contentFrame, fragment, ConvertEditFragment::class.java.simpleName)
                .commitAllowingStateLoss()
            binding.contentFrame.isVisible = true
        }
    }

    /**
     * Batch conversion for a user who has not bought it: the upgrade screen with the two plans
     * for a signed-in user, the login screen otherwise. The type is the analytics source.
     */
    private suspend fun convertWithoutPurchase(type: String) {
        val context: Context = this
        val models = arrayOf(ProductIds.advancedAnnualPlan, ProductIds.allAccessPackMonthly2024)
        // The conversion type is passed as the analytics detail, with convert as the source, to
        // the upgrade screen, which is offered the two plan ids above.
        val anaData = UpgradeAnalData(UpgradeFromType.convert, type)
        val fromType = UpgradeDifferentActivity.FromType.BuyNow
        // A stored member record routes to the upgrade screen; without one, the login screen
        // opens.
        if (UserDaoRepository().getMemberInfo() != null) {
            UpgradeDifferentActivity.start(context, fromType.loginOrUpgradeCallback(models, "", anaData))
        } else {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
    }

    /**
     * Takes the activity explicitly; the tip dialog runs this when the user confirms.
     */
    private fun convertTipConfirmHandler(activity: ConvertPdfActivity): () -> Unit = {
        activity.launchNewTask(ConvertCenterActivity::class.java)
    }

    private fun launchNewTask(cls: Class<*>) {
        // Every launch made through here adds FLAG_ACTIVITY_NEW_TASK: the conversion center from
        // the preview image, from the tip dialog and from the batch path.
        startActivity(Intent(this, cls).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

/** Whether the PDF of this row needs a password to open: the engine refuses it without one. */
private val LocalFileBeanData.ispassword: Boolean
    get() {
        // Each read creates a new document with the application context, opens the file and closes
        // it in finally, so every access repeats the open. Only the password error counts as true;
        // any other outcome gives false.
        val document = CPDFDocument(com.veldarel.pdfreaderpro.base.ProApplication.context)
        return try {
            document.open(absolutepath) == CPDFDocument.PDFDocumentError.PDFDocumentErrorPassword
        } finally {
            document.close()
        }
    }
