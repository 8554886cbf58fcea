/*
 * Drives the all-scans fragment: owns its adapter and a LocalFileModel, keeps the current sort
 * settings, and asks the fragment to reload when they change or when a scan_list_refresh event
 * arrives. loadScanList queries every LocalScanData, keeps only entries with pictures, and hands
 * them to the model with the current sort. The EventBus subscription spans onStarted to onStop.
 */
package com.veldarel.pdfreaderpro.screenui.scan.presenter

import com.veldarel.pdfreaderpro.base.CommonFragmentLifecycleImp
import com.veldarel.pdfreaderpro.screenui.scan.bean.LocalScanData
import com.veldarel.pdfreaderpro.screenui.scan.view.adapter.ScanAllAdapter
import com.veldarel.pdfreaderpro.screenui.scan.view.fragment.ScanAllFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.EventBusHelper
import com.veldarel.pdfreaderpro.screenui.document.model.LocalFileModel
import unnamed.MessageEvent

class ScanAllPresenter(private val mFragment: ScanAllFragment) : CommonFragmentLifecycleImp(mFragment) {
    /**
     * Built lazily on first use, with the fragment's child fragment manager.
     */
    val scanAdapter: ScanAllAdapter by lazy { ScanAllAdapter(mFragment, mFragment.childFragmentManager) }
    val localFileModel: LocalFileModel by lazy { LocalFileModel() }
    // Default sort type
    var sortType: Int = 4099
        private set
    var isSortReverse: Boolean = false
        private set
    /**
     * Changing this has no visible effect until refreshList is called.
     */
    var isSelectable = true

    override fun onStarted() {
        super.onStarted()
        EventBusHelper.register(this)
    }

    /**
     * The sort setters are private, so this is the only way to change them, and each change
     * triggers a reload.
     */
    fun setSort(sortType: Int, isSortReverse: Boolean) {
        this.sortType = sortType
        this.isSortReverse = isSortReverse
        mFragment.loadDatas(false)
    }

    fun refreshList() {
        // Both the fragment and the adapter are driven by isSelectable.
        mFragment.onSwitchListOrGridMode(isSelectable)
        scanAdapter.setListMode(isSelectable)
    }

    fun loadScanList() {
        val realPage = LocalScanData.onQueryAll()
        val list: MutableList<LocalScanData> = mutableListOf()
        // Null entries and entries whose picitems is null or empty are dropped, e.g. records with
        // 2, 0 and null pictures leave one.
        realPage?.forEach {
            if (it != null && it.picitems != null) {
                val size = it.picitems!!.size
                if (size > 0)
                    list.add(it)
            }
        }
        // The current sortType and isSortReverse are passed along, so call setSort first to change
        // them.
        localFileModel.setScanList(list, sortType, isSortReverse)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsgEvent(messageEvent: MessageEvent<*>) {
        // All four recognised data strings, compared ignoring case, cause the same reload; any
        // other data is ignored.
        if ("scan_list_refresh" == messageEvent.type) {
            when {
                "scan_list_refresh_delete_collection".equals(messageEvent.data as String?, true) -> {
                    mFragment.loadDatas(false)
                }

                "scan_list_refresh_add".equals(messageEvent.data as String?, true) -> {
                    mFragment.loadDatas(false)
                }

                "scan_list_refresh_delete".equals(messageEvent.data as String?, true) -> {
                    mFragment.loadDatas(false)
                }

                "scan_list_refresh_rename".equals(messageEvent.data as String?, true) -> {
                    mFragment.loadDatas(false)
                }
            }
        }
    }

    override fun onStop() {
        // Unregistering here pairs with the registration in onStarted so no events reach a stopped
        // fragment.
        EventBusHelper.unregister(this)
        super.onStop()
    }
}
