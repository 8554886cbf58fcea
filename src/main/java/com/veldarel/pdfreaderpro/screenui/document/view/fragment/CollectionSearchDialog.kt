/*
 * A full-screen dialog that searches collections by name, lets the user browse into folders and
 * opens a chosen file. Once the view is ready, the search box opens, the keyboard appears and the
 * current parent's children load. Each text change or IME search action reruns the query on the IO
 * dispatcher and passes the result to the adapter on the main thread. An empty query lists the
 * parent's children in the stored sort order, while any other query searches by name. Tapping a
 * folder makes it the new parent; tapping a file opens it through the host activity and then
 * dismisses the dialog.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.fragment

import android.text.Editable
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.lifecycles.ApplicationObserver
import com.veldarel.pdfreaderpro.databinding.DialogCollectionSearchBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.CollectionBean
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.CollectionSearchAdapter
import com.veldarel.pdfreaderpro.screenui.widget.lsearchview.LSearchView
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.extension.showDialogFragment
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseDialogFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import unnamed.AnimatorCallbacks
import com.veldarel.pdfreaderpro.utils.KeyboardUtils
import unnamed.SimpleTextWatcher

class CollectionSearchDialog : BaseDialogFragment<DialogCollectionSearchBinding>(
    DialogCollectionSearchBinding::inflate
) {
    /**
     * Both preferences are read once, when the dialog is constructed, so changing them while it is
     * open does not affect its queries.
     */
    private val sortType = SpUtils.instance.getCollectionFileSortType()
    private val showAll = SpUtils.instance.isCollectionFileDesc()
    /**
     * Listing asks for level + 1 under this parent's name, so the first list is the level-1
     * children of the level-0 root; folder taps replace this value.
     */
    private var parentCollection = CollectionBean(level = 0, collectionName = "ProCollection")
    private var searchAdapter: CollectionSearchAdapter = CollectionSearchAdapter(this)

    init {
        setStyle(STYLE_NO_FRAME, R.style.DialogStyle)
    }

    /**
     * Returns "" when the binding is gone or reading fails, which sends searchCollections down the
     * child-listing branch.
     */
    private fun readSearchText(): String {
        return try {
            // Strips spaces and control characters from both ends
            binding?.searchView?.editSearch?.text?.toString()?.trim { it <= ' ' } ?: ""
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * The close animation's end listener resets the search and scrolls to the top, but dismissal
     * is requested at once rather than after the animation.
     */
    private fun hideKeyboardAndDismiss() {
        binding?.apply {
            KeyboardUtils.hideKeyboard(searchView.editSearch)
            searchView.animateClose(ScrollToTopListener(this))
        }
        dismissAllowingStateLoss()
    }

    /**
     * Each call starts its own coroutine and earlier ones are not cancelled, so overlapping
     * queries can finish in any order, and the last one to finish fills the list.
     */
    private fun searchCollections(){
        lifecycleScope.async(Dispatchers.Main){
            val searchKey = readSearchText()
            val data = withContext(Dispatchers.IO){
                if (TextUtils.isEmpty(searchKey)){
                    CollectionBean.listChildBySort(parentCollection.level + 1, parentCollection.collectionName, sortType, showAll)
                }else{
                    CollectionBean.searchByName(searchKey)
                }
            }
            searchAdapter.updateItems(data)
        }
    }

    override fun onActivityCreatedHook() {
        binding?.apply {
            lifecycleScope.async(Dispatchers.Main) {
                // Only the parent and the list change here; the search text is kept, so the next
                // text change searches by name again or, if the text is empty, lists this folder's
                // children.
                searchAdapter.folderClickListener = {
                    parentCollection = it
                    lifecycleScope.async(Dispatchers.Main) {
                        val data = withContext(Dispatchers.IO){
                            CollectionBean.listChildBySort(parentCollection.level + 1, parentCollection.collectionName, sortType, showAll)
                        }
                        searchAdapter.updateItems(data)
                    }
                }
                searchAdapter.fileClickListener = {
                    lifecycleScope.async(Dispatchers.Main) {
                        try {
                            binding?.searchView?.editSearch?.let { KeyboardUtils.hideKeyboard(it) }
                            // The ad and open step runs in the activity's scope, so it is not tied
                            // to this dialog, which is dismissed 500 ms later.
                            activity?.let { context ->
                                context.lifecycleScope.async(Dispatchers.Main) {
                                    ApplicationObserver.showFileAd(
                                        context,
                                        context.supportFragmentManager
                                    ) {
                                        // A null canonicalPath is passed on as "".
                                        IntentHelper.openFile(context, it.canonicalPath ?: "")
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        // Keep the dialog up briefly while the file is being opened
                        delay(500L)
                        dismissAllowingStateLoss()
                    }
                }
                recyclerView.apply {
                    layoutManager = LinearLayoutManager(recyclerView.context)
                    adapter = searchAdapter
                }

                searchView.apply {
                    backButton.clickAlphaWithTrigger {
                        hideKeyboardAndDismiss()
                    }
                    // The button starts hidden and the text watcher shows it while there is text;
                    // tapping it clears the text, which through the watcher hides it again and
                    // relists the parent's children.
                    searchButton.apply {
                        visibility = View.GONE
                        clickAlphaWithTrigger {
                            post {
                                searchView.editSearch.setText("")
                            }
                        }
                    }
                    editSearch?.let {
                        // Returning false leaves the editor's default action handling in place.
                        it.setOnEditorActionListener { v: TextView?, actionId: Int, event: KeyEvent? ->
                            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                                searchView.setSearching(true)
                                searchCollections()
                                // The searching indicator is cleared after a fixed 300 ms, whether
                                // or not the query has finished.
                                it.postDelayed({
                                    searchView.setSearching(false)
                                }, 300)
                                KeyboardUtils.hideKeyboard(searchView.editSearch)
                            }
                            false
                        }
                        it.addTextChangedListener(
                            SearchTextWatcher(searchView, it, this@CollectionSearchDialog)
                        )
                    }
                    // Opening the search, showing the keyboard and running the first query wait
                    // 100 ms after the views are set up.
                    postDelayed({
                        openSearch()
                        KeyboardUtils.showKeyboard(searchView.editSearch)
                        searchCollections()
                    }, 100)
                }
            }
        }
        super.onActivityCreatedHook()
    }

    /**
     * Forces the soft keyboard hidden when the dialog stops, so it is not shown again on return.
     */
    override fun onStop() {
        super.onStop()
        dialog?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        )
    }

    private class SearchTextWatcher(
        private val searchView: LSearchView,
        private val editText: EditText,
        private val dialog: CollectionSearchDialog
    ) : SimpleTextWatcher() {

        override fun afterTextChanged(s: Editable) {
            // The query is posted to run after the current text-change event has been handled.
            searchView.searchButton.visibility = if (s.isNotEmpty()) View.VISIBLE else View.GONE
            editText.post {
                searchView.setSearching(false)
                dialog.searchCollections()
            }
        }
    }

    private class ScrollToTopListener(
        private val binding: DialogCollectionSearchBinding
    ) : AnimatorCallbacks.Listener() {
        override fun onAnimationEnd() {
            binding.searchView.resetSearch()
            binding.recyclerView.smoothScrollToPosition(0)
        }
    }

    fun show(fm: FragmentManager) {
        // The tag is the class's simple name, the same for every instance.
        showDialogFragment(
            fm,
            CollectionSearchDialog::class.java.simpleName
        )
    }
}
