/*
 * Shows a list of conversion entries for one status value passed in as a fragment argument, with
 * pull-to-refresh, an empty view and a title tap that clears conversions after confirmation.
 * newInstance stores the status in the arguments, and onViewCreated registers with EventBusHelper
 * and then calls initView. initView reads the status, sets up the RecyclerView and adapter, wires
 * the listeners and does the first loadData. loadData runs on the main dispatcher, fetches entries
 * from ConvertUtil, filters and sorts them, then toggles emptyLayout and contentLayout. A
 * "converting_refresh" event reloads the list, and onDestroy ends the subscription.
 */
package com.veldarel.pdfreaderpro.screenui.reader.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.FragmentConvertBinding
import com.veldarel.pdfreaderpro.screenui.document.utils.ConvertUtil
import com.veldarel.pdfreaderpro.screenui.reader.fragment.dialog.ReaderCommonDialog
import com.veldarel.pdfreaderpro.screenui.service.ConvertFileManager
import com.veldarel.pdfreaderpro.utils.extension.clickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventBusHelper
import unnamed.MessageEvent
import org.greenrobot.eventbus.Subscribe
import java.io.File

class ConvertFragment :
    BaseBindingFragment<FragmentConvertBinding>(FragmentConvertBinding::inflate) {

    companion object {
        /**
         * The status goes into the fragment arguments under "convert_status" so Android can
         * restore it when it recreates the fragment.
         */
        fun newInstance(convertStatus: Int): ConvertFragment {
            val bundle = Bundle()
            bundle.putInt("convert_status", convertStatus)

            val fragment = ConvertFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    /**
     * Stays 0 until initView reads the argument. It picks the branches for status 1 and status 2
     * used throughout the class.
     */
    private var convertStatus = 0
    private var adapter: ConvertStatusAdapter? = null


    private fun initView() {
        convertStatus = arguments?.getInt("convert_status") ?: 0
        binding?.apply {

            contentLayout.isVisible = convertStatus == 1

            val currentRecyclerView = recyclerView
            // The adapter receives the same status value, so its rows can differ per list.
            adapter = ConvertStatusAdapter(convertStatus)
            // isForceDarkAllowed exists only from API 29, so older devices skip this call.
            if ( Build.VERSION.SDK_INT >= 29) {
                currentRecyclerView.isForceDarkAllowed = false
            }
            currentRecyclerView.setHasFixedSize(true)
            val manager = LinearLayoutManager(currentRecyclerView.context)
            manager.orientation = LinearLayoutManager.VERTICAL
            currentRecyclerView.layoutManager = manager

            // Only the status 1 list gets a progress listener, and it is attached before the
            // adapter is set on the RecyclerView.
            if (convertStatus == 1) {
                adapter?.addProgressListener(currentRecyclerView)
            }
            currentRecyclerView.adapter = adapter

            refreshLayout.setOnRefreshListener {
                loadData()
            }
            // A title tap asks for confirmation first. Only a true result from the dialog goes on
            // to cancel work.
            titleText.clickAlphaWithTrigger {
                lifecycleScope.launch(Dispatchers.Main) {
                    ReaderCommonDialog.createFromResources(
                        requireContext(),
                        childFragmentManager,
                        "Title",
                        R.string.content_confirm_clear_convert,
                        R.string.confirm_clear,
                        { remove ->
                            if (remove) {
                                lifecycleScope.launch(Dispatchers.Main) {
                                    // If there is a current task it is cancelled first. A null
                                    // instance or task skips this step.
                                    ConvertFileManager.instance?.currentTask?.let {
                                        ConvertFileManager.instance?.cancelTasks(
                                            listOf(it)
                                        )
                                    }

                                    // The list reloads only when the callback reports true.
                                    ConvertUtil.cancelConvertTask {
                                        if (it) {
                                            loadData()
                                        }
                                    }
                                }
                            }
                        },
                        null
                    )

                }
            }
            // The first fill happens here, after the listeners are wired.
            loadData()
        }
    }

    /**
     * Used by initial setup, pull-to-refresh, the clear action and the event bus. It does nothing
     * if the binding is already gone.
     */
    private fun loadData() {
        binding?.apply {
            lifecycleScope.launch(Dispatchers.Main) {
                refreshLayout.isRefreshing = true
                var data = ConvertUtil.findByConvertStatus(convertStatus)
                    .filter {
                        var checkCanAdd = true
                        // Converted entries whose output file is gone are deleted and skipped
                        if (convertStatus == 2) {
                            val filePath = it.outputFilePath ?: ""
                            val newFile = File(filePath)
                            if (!newFile.exists()) {
                                it.delete()
                            }
                            checkCanAdd = newFile.exists() && newFile.isFile
                        }
                        checkCanAdd
                    }
                // Every list except status 1 is shown newest updateDate first. Status 1 keeps
                // ConvertUtil's order.
                if (convertStatus != 1) {
                    data = data.sortedByDescending { it.updateDate }
                }
                if (data.isNotEmpty()) {
                    emptyLayout.isGone = true
                    adapter?.setItems(data.toList())

                    if (convertStatus == 1) {
                        contentLayout.isVisible = data.isNotEmpty()
                    }
                    // Shows R.string.total followed by " 1/" and the count, so three entries give
                    // the total text then " 1/3".
                    actionText.text = getString(R.string.total) + " 1/" + data.size
                } else {
                    if (convertStatus == 1) {
                        contentLayout.isGone = true
                    }
                    adapter?.setItems(data.toList())
                    emptyLayout.isVisible = true
                }

                // The spinner stays on for 2000 ms after each load, even a fast one.
                refreshLayout.postDelayed({
                    refreshLayout.isRefreshing = false
                }, 2000)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onViewCreated so the bus stops delivering to a destroyed
        // fragment.
        EventBusHelper.unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent<*>) {
        // Other event tags are ignored.
        if (event.tag == "converting_refresh") {
            loadData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registration happens before initView, so events that arrive during the first load still
        // trigger a reload.
        EventBusHelper.register(this)
        initView()
    }
}
