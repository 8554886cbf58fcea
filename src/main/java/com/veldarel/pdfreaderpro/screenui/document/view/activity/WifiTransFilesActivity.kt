/*
 * Runs a local HTTP file-transfer service while this screen is open and lists the files that
 * arrive through it. onCreate starts HttpService, registers a Wi-Fi and connectivity receiver, and
 * takes a partial wake lock with a timeout, and onDestroy undoes each of these. File arrivals,
 * deletions and renames come in through the MediaUpdater callbacks, which this activity registers
 * for in onResume, and they update the adapter on the main thread. EventBus messages about
 * connection state or a password change refresh the layout or redraw the list.
 */
package com.veldarel.pdfreaderpro.screenui.document.view.activity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.text.TextUtils
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alretix.filetransfer.http.nanohttpd.MediaUpdater
import com.alretix.filetransfer.http.nanohttpd.util.NetUtil
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivityWifiTransferBinding
import com.veldarel.pdfreaderpro.screenui.document.bean.WifiFileBean
import com.veldarel.pdfreaderpro.screenui.document.utils.WifiApUtil
import com.veldarel.pdfreaderpro.screenui.document.utils.WifiStateReceiver
import com.veldarel.pdfreaderpro.screenui.document.view.adapter.WifiTransFileAdapter
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.DocumentIntentUtils as IntentHelper
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.extension.setViewsClickAlphaWithTrigger
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AnimationUtils
import unnamed.ClipboardUtils as ClipboardUtil
import unnamed.EventBusHelper
import com.veldarel.pdfreaderpro.screenui.document.view.activity.HttpService
import unnamed.MessageEvent
import unnamed.NetworkHelper
import unnamed.ToastUtils
import java.io.File

class WifiTransFilesActivity :
    BaseBindingActivity<ActivityWifiTransferBinding>(ActivityWifiTransferBinding::inflate),
    MediaUpdater.FileUpdateListener {

    private var wakeLock: PowerManager.WakeLock? = null
    /**
     * Passed to acquire, so the lock is released by the system after ten minutes even if onDestroy
     * never runs.
     */
    private val wakeLockTimeout = 600_000L // 10 minutes max wake time

    /**
     * One lazily built intent is used both to start and to stop the service, so stopService
     * targets the same component that onCreate started.
     */
    private val serviceIntent: Intent by lazy {
        Intent(this, HttpService::class.java)
            .putExtra("packgename", "com.veldarel.pdfreaderpro")
    }

    private val wifiTransFileAdapter by lazy {
        WifiTransFileAdapter(lifecycleScope)
    }

    private val netWorkStateReceiver by lazy {
        WifiStateReceiver()
    }

    private val powerManager: PowerManager by lazy {
        getSystemService(POWER_SERVICE) as PowerManager
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets callers holding a non-activity context, such as a service or
         * the application, start this screen.
         */
        fun start(context: Context) {
            val starter = Intent(context, WifiTransFilesActivity::class.java)
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(starter)
        }
    }

    /**
     * Always hides the empty panel. It then shows the intro panel when isEmpty is true, otherwise
     * the file list. For example, when the first file arrives, isEmpty is false, so the intro is
     * hidden and the list appears.
     */
    private fun applyEmptyState(isEmpty: Boolean) {
        AnimationUtils.setVisibleAnimated(
            view = binding.idTransEmpty,
            visible = false
        )
        AnimationUtils.setVisibleAnimated(
            view = binding.idTarnsIntroduce,
            visible = isEmpty
        )
        AnimationUtils.setVisibleAnimated(
            view = binding.idTransContents,
            visible = !isEmpty
        )
    }

    /**
     * Switches without animation: the intro panel shows when there is a connection, otherwise the
     * empty panel. The list is always hidden, and the address text is then refreshed.
     */
    private fun applyIntroLayout(showIntro: Boolean) {
        binding.idTarnsIntroduce.isVisible = showIntro
        binding.idTransEmpty.isVisible = !showIntro
        binding.idTransContents.isVisible = false
        updateIpText(showIntro)
    }

    private fun updateIpText(hasNetwork: Boolean) {
        if (hasNetwork) {
            NetUtil.getLocalInetAddress(this@WifiTransFilesActivity)?.let {
                binding.tvIp.text = "http://${it.hostAddress}:${HttpService.PORT}"
            } ?: applyIntroLayout(false)
        }
    }

    /**
     * Only type 1 adds an item, and other types are ignored. Files that are missing or have zero
     * length are skipped, and the file's info is read before the item goes into the adapter.
     */
    override fun onFileUpdate(path: String?, type: Int) {
        path ?: return
        if (type == 1) {
            lifecycleScope.launch(Dispatchers.Main) {
                val file = File(path)
                if (!file.exists() || file.length() == 0L) return@launch
                applyEmptyState(isEmpty = false)
                val musicItem = WifiFileBean(path).apply {
                    readFileInfo()
                }
                wifiTransFileAdapter.addItem(musicItem)
            }
        }
    }

    override fun onFilesDelete(list: MutableList<String>?) {
        // The callback handed to the adapter switches to the intro panel on the main thread. The
        // adapter decides when it is invoked.
        list?.forEach { path ->
            wifiTransFileAdapter.deleteFiles(path) {
                lifecycleScope.launch(Dispatchers.Main) {
                    applyEmptyState(isEmpty = true)
                }
            }
        }
    }

    override fun onFileRename(oldPath: String?, newPath: String?) {
        lifecycleScope.launch(Dispatchers.Main) {
            // The emptiness check above is what makes the !! assertions hold.
            if (!TextUtils.isEmpty(oldPath) && !TextUtils.isEmpty(newPath)) {
                wifiTransFileAdapter.renameFle(oldPath!!, newPath!!)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This registration is paired with the unregister call in onDestroy.
        EventBusHelper.register(this)
        super.onCreate(savedInstanceState)
        // The toolbar's include id is not the one BaseActivity looks for, so it is set up here.
        setSupportActionBar(binding.toolbarBinding.toolbar.apply {
            setNavigationIcon(R.drawable.ic_menu_back)
            setNavigationOnClickListener { onBackPressed() }
        })
        supportActionBar?.setTitle(R.string.wifi_transfer)

        // Acquire WakeLock to keep CPU running during transfers
        wakeLock = powerManager.newWakeLock(
            PowerManager.PARTIAL_WAKE_LOCK,
            "pdfReaderPro:wifiTransportWakeLock"
        )

        // An active hotspot also counts as connected, because clients can then reach the server
        // over the phone's own access point.
        val connected = NetworkHelper.isConnected(this) || WifiApUtil.isWifiApEnabled()
        applyIntroLayout(connected)

        val recyclerView = binding.idTransContents
        recyclerView.adapter = wifiTransFileAdapter
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)

        // isForceDarkAllowed only exists from API 29, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.bottomBar.isForceDarkAllowed = false
        }

        val onIpClick: (View) -> Unit =
            { v ->
                when (v) {
                    // Hides the address, waits 300 ms, re-checks the network or hotspot, and then
                    // shows the refreshed address again.
                    binding.tvIpReset -> {
                        AnimationUtils.setVisibleAnimated(
                            view = binding.tvIp,
                            visible = false
                        )
                        lifecycleScope.launch(Dispatchers.Main) {
                            delay(300)
                            val refreshConnected = NetworkHelper.isConnected(this@WifiTransFilesActivity)
                            updateIpText(refreshConnected || WifiApUtil.isWifiApEnabled())
                            AnimationUtils.setVisibleAnimated(
                                view = binding.tvIp,
                                visible = true
                            )
                        }
                    }

                    // Copies the address, shows a toast, and opens a share sheet with the same
                    // text. Nothing happens if the text is null.
                    binding.tvIpCopy -> {
                        binding.tvIp.text?.let {
                            val text = it.toString()
                            ClipboardUtil.copyText(this, text)
                            ToastUtils.showShortRes(this, R.string.ip_address_copied)
                            IntentHelper.sharePlainText(this, text)
                        }
                    }
                }
            }
        // One handler serves both views. The when block inside it tells them apart by view
        // identity.
        setViewsClickAlphaWithTrigger<View>(onIpClick, binding.tvIpReset, binding.tvIpCopy)

        // The app directory is created before the service is started.
        val dirPath = StoragePaths.getInstance().getAppDirPath(applicationContext)
        val fileDir = File(dirPath)
        FileUtilsExtension.createFileOrDirectory(fileDir, false)

        // From API 26 the service is started as a foreground service, which requires HttpService
        // to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(serviceIntent)
        } else {
            startService(serviceIntent)
        }

        val intentFilter = IntentFilter().apply {
            addAction(WifiManager.WIFI_STATE_CHANGED_ACTION)
            addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            // The hotspot state action is given as a raw string because WifiManager does not
            // expose it as a public constant.
            addAction("android.net.wifi.WIFI_AP_STATE_CHANGED")
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        registerReceiver(netWorkStateReceiver, intentFilter)

        // Keep CPU awake, at most for wakeLockTimeout
        wakeLock?.acquire(wakeLockTimeout)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The receiver and service from onCreate are undone here. The same serviceIntent instance
        // is used to stop the service.
        unregisterReceiver(netWorkStateReceiver)
        stopService(serviceIntent)
        EventBusHelper.unregister(this)

        // Release WakeLock to allow device to sleep
        if (wakeLock?.isHeld == true) {
            wakeLock?.release()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent<*>) {
        // Events arrive on the main thread. A connection change only switches the layout while the
        // list is empty, so files already shown stay visible. After a password change, the list
        // waits one second and then redraws every row.
        when (messageEvent.key) {
            "wifi_connect_state" -> {
                messageEvent.value?.let {
                    // The value is cast to Boolean, so a non-Boolean payload under this key would
                    // throw.
                    val connected = it as Boolean
                    lifecycleScope.launch(Dispatchers.Main) {
                        if (wifiTransFileAdapter.items.isEmpty()) {
                            applyIntroLayout(connected)
                        }
                    }
                }
            }

            "set pdf password success" -> {
                lifecycleScope.launch(Dispatchers.Main) {
                    delay(1000)
                    wifiTransFileAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // This activity re-registers as the MediaUpdater listener on every resume so that file
        // callbacks reach this instance.
        MediaUpdater.setFileUpdateObj(this@WifiTransFilesActivity)
    }
}
