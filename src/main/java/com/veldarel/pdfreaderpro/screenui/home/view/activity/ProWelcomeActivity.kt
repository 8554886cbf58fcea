/*
 * Runs the launch screen: it gates entry on the service agreement, then on storage access, then
 * either goes to ProMainActivity or first tries an app-open ad. onResume drives the flow each time
 * the screen returns, so the agreement dialog and permission checks can repeat until they pass. A
 * granted permission loads device files once, guarded by nextStarted, then branches on paid
 * status, first launch and remote config. With the "only_show" extra, goToMainActivity just
 * finishes instead of starting the main screen.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import androidx.lifecycle.lifecycleScope
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.databinding.ActivityWelcomeBinding
import com.veldarel.pdfreaderpro.screenui.document.utils.ScanDeviceFileUtils
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ServiceAgreementFragment
import com.veldarel.pdfreaderpro.utils.StoragePaths
import com.veldarel.pdfreaderpro.utils.deleteFile
import com.veldarel.pdfreaderpro.utils.firebase.ad.basic.AdStates
import com.veldarel.pdfreaderpro.utils.firebase.ad.loader.AppOpenAds
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import com.veldarel.pdfreaderpro.utils.viewbinding.BaseBindingActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import unnamed.ActivityStack
import unnamed.AdLogUtils
import java.io.File

class ProWelcomeActivity :
    BaseBindingActivity<ActivityWelcomeBinding>(ActivityWelcomeBinding::inflate) {
    /**
     * Kept so onPause can dismiss it; onResume builds a fresh dialog on every resume while the
     * agreement is still not accepted.
     */
    private var agreementFragment: ServiceAgreementFragment? = null
    /**
     * Set once the all-files settings page has been opened, so a later resume that still lacks
     * access shows the denied dialog instead of reopening settings.
     */
    private var permissionRequested = false
    /**
     * Also flips ad behaviour: the interval skip passed to loadAd and showAd is !onlyShow, and the
     * opened event is logged as "bg_to_fg" rather than "cold_start".
     */
    private var onlyShow = false
    /**
     * Guards against a second file load and navigation, since every onResume with access can reach
     * requestStoragePermission again.
     */
    private var nextStarted = false

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onlyShow = intent.getBooleanExtra(
            "only_show",
            false
        )
        if (!onlyShow) {
            SpUtils.getInstance().clearCustomBannerAd()
            // A launch that only brings an existing task forward, or that is not the task root,
            // finishes at once, so the welcome flow does not restart over the running app.
            if ((intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0 || !isTaskRoot) {
                finish()
                return
            }
        }
        // Any exception from enabling Crashlytics collection is swallowed.
        runCatching {
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        }
    }

    /**
     * isAccess is true from onResume with the agreement already given, which shows a warning
     * before settings; false right after accepting, which goes to settings directly.
     */
    private fun checkStoragePermission(isAccess: Boolean) {
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                requestStoragePermission()
            } else {
                // Reached when settings were already opened once and access is still missing, for
                // example after the user returns without granting it.
                if (permissionRequested) {
                    return showPermissionDeniedDialog(
                        R.string.dialog_permission_all_title1,
                        true,
                        false
                    )
                }
                permissionRequested = true
                if (isAccess) {
                    showPermissionWarning {
                        openAllFilesAccessSettings()
                    }
                } else {
                    openAllFilesAccessSettings()
                }
            }
        } else {
            requestStoragePermission()
        }
    }

    override fun onPause() {
        super.onPause()
        agreementFragment?.dismissAllowingStateLoss()
    }

    override fun onResume() {
        super.onResume()
        if (SpUtils.getInstance().isReaderAgreeServerAgreement()) {
            checkStoragePermission(true)
        } else {
            agreementFragment = ServiceAgreementFragment {
                // it is the dialog result: true accepts and moves on to storage access, false
                // closes every other activity and then this one after 600 ms.
                lifecycleScope.async(Dispatchers.Default) {
                    if (it) {
                        SpUtils.getInstance().setReaderAgreeServerAgreement()
                        checkStoragePermission(false)
                    } else {
                        ActivityStack.finishOthers(this@ProWelcomeActivity::class.java)
                        delay(600)
                        finish()
                    }
                }
            }.also {
                it.show(supportFragmentManager)
            }
        }
    }

    private fun requestStoragePermission() {
        // b is the grant result handed to the callback for WRITE_EXTERNAL_STORAGE.
        requestPermissions({ b ->
            if (b) {
                lifecycleScope.async(Dispatchers.Default) {
                    if (nextStarted) return@async
                    nextStarted = true
                    // Runs before any navigation, so the file lists are loaded by the time the
                    // main screen opens.
                    ScanDeviceFileUtils.loadAllFiles(
                        loadMS = true,
                        loadSD = true
                    )
                    // Paid users skip ads and reach the main screen after 500 ms.
                    if (SpUtils.getInstance().isAllAccessPackPaid()) {
                        goToMainActivity(500)
                    } else {
                        // On first launch the remote flag decides whether an ad is shown; on later
                        // launches the ad path is always tried.
                        if (SpUtils.getInstance().isFirstOpenApp()) {
                            if (FirebaseConfigUtils.getConfigBean().showFirstOpenAppAd) {
                                showAppOpenAd()
                                // These deletes run only after showAppOpenAd returns, and only on
                                // the first-launch ad path.
                                StoragePaths().apply {
                                    File(cachePath()).deleteFile(false)
                                    File(tempPath()).deleteFile(false)
                                    File(thumbnailPath()).deleteFile(false)
                                    File(documentCachePath()).deleteFile(false)
                                    File(signaturePath()).deleteFile(false)
                                }
                            } else {
                                goToMainActivity(500)
                            }
                        } else {
                            showAppOpenAd()
                        }
                    }
                }
            } else {
                showPermissionDeniedDialog(R.string.dialog_permission_all_title1, true)
            }
        }, R.string.permission_sd_card, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /**
     * Delays first, then reads "only_show" from the intent again, so a relaunch with the extra
     * finishes without opening ProMainActivity.
     */
    private suspend fun goToMainActivity(time: Long) {
        delay(time)
        if (intent.getBooleanExtra("only_show", false)) {
            finish()
        } else {
            ProMainActivity.start(this@ProWelcomeActivity)
            finish()
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun openAllFilesAccessSettings() {
        // If the per-package settings page cannot be started, it falls back to the general
        // all-files access screen with no package data.
        try {
            val intent = Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            intent.data = Uri.parse("package:$packageName")
            startActivity(intent)
        } catch (ex: Exception) {
            val intent = Intent()
            intent.action = Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION
            startActivity(intent)
        }
    }

    private suspend fun showAppOpenAd() {
        // The wait limit comes from remote config splash_ad_wait; a result other than LOADED goes
        // to the main screen after 1000 ms.
        val resultAdStates = AppOpenAds.instance
            .loadAd(
                context = this@ProWelcomeActivity,
                externalOpenApp = false,
                timeoutMs = FirebaseConfigUtils.getConfigBean().splash_ad_wait.toLong(),
                skipIntervalTime = !onlyShow
            )
        if (resultAdStates == AdStates.LOADED) {
            AdLogUtils.log("广告", "开屏广告 WelcomeActivity resultAdStates")
            // When isAdmobReady is true, no ad is shown here and navigation follows after 1000 ms.
            if (AppOpenAds.instance.isAdmobReady()) return goToMainActivity(1000)
            AppOpenAds.instance.showAd(
                this,
                binding.flAdContainer,
                false,
                !onlyShow
            ) {
                when (it) {
                    AdStates.OPENED -> {
                        if (onlyShow) {
                            FirebaseEventUtils.instance
                                .logEvent("show_app_open_ad", "bg_to_fg", "AD", "showAppOpenAd")
                        } else {
                            FirebaseEventUtils.instance
                                .logEvent("show_app_open_ad", "cold_start", "AD", "showAppOpenAd")
                        }
                    }

                    // These end states reach the main screen after 200 ms; a new coroutine is
                    // needed because this callback cannot suspend. OPENED only logs.
                    AdStates.CLOSED, AdStates.UNKNOWN, AdStates.FAILURE -> {
                        lifecycleScope.async {
                            AdLogUtils.log("广告", "showAd States:${it.name}")
                            goToMainActivity(200)
                        }
                    }

                    else -> {}
                }
            }
        } else {
            AdLogUtils.log("广告", "开屏广告 WelcomeActivity resultAdStates not loaded")
            goToMainActivity(1000)
        }
    }
}
