/*
 * Loads a remote banner config, caches its JSON in preferences and turns its upgrade-guide section
 * into an UpgradeGuideBean. getUpgradeGuideConfig calls getRemoteCustomAd, checks the config's
 * switch, time window and version, then picks locale-specific pictures. When asked, preDownload
 * runs download for three image URLs in parallel. Each URL field in the bean is then overwritten
 * with a local file path, or keeps its URL when the download fails.
 */
package com.veldarel.pdfreaderpro.net.model

import com.google.gson.Gson
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.net.Api
import com.veldarel.pdfreaderpro.net.data.BannerDetail
import com.veldarel.pdfreaderpro.net.download.DownloadManager
import com.veldarel.pdfreaderpro.net.download.DownloadResult
import com.veldarel.pdfreaderpro.screenui.home.view.bean.UpgradeGuideBean
import com.veldarel.pdfreaderpro.utils.FileUtilsExtension
import com.veldarel.pdfreaderpro.utils.GsonUtil
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import unnamed.AppLog
import unnamed.TimeUtils

object CustomBannerRepository {

    /**
     * Emits a null or empty URL unchanged. Otherwise it emits the cached file's path when that
     * file exists, or the local path after a successful download, or the URL itself on error.
     * Progress results emit nothing.
     */
    private suspend fun download(url: String?): Flow<String?> {
        return flow {
            if (url.isNullOrEmpty()) {
                emit(url)
                return@flow
            }
            var fileName: String = FileUtilsExtension.toFileName(url)
            val localDir = File(ProApplication.context.cacheDir, "customAdImageCache")
            localDir.mkdirs()
            val file = File(localDir, fileName)
            // A file already on disk under this name is reused without downloading again.
            if (file.exists()) {
                emit(file.absolutePath)
                return@flow
            }
            val download = DownloadManager.download(url, file)
            download.collect { result ->
                when (result) {
                    is DownloadResult.Error -> {
                        // fall back to the remote url
                        emit(url)
                    }

                    is DownloadResult.InProgress -> {

                    }

                    is DownloadResult.Success -> {
                        emit(file.absolutePath)
                    }
                }
            }
        }
    }


    suspend fun getRemoteCustomAd(): BannerDetail? {
        val lastTime = SpUtils.getInstance().getCustomBannerAdSaveTime()
        // The stored config is used when the save time is 0 or less than 60000 ms old. For
        // example, 30 s old gives 30000 < 60000, so the cache is used, while 90 s old goes to the
        // network.
        if (lastTime == 0L || System.currentTimeMillis() - lastTime < 1000 * 60) {
            val json = SpUtils.getInstance().getCustomBannerAd()
            if (!json.isNullOrEmpty()) {
                val detail = GsonUtil.jsonToBean(json, BannerDetail::class.java)
                // If nothing is stored or parsing gives null, the code falls through to the
                // network request.
                if (detail != null) {
                    return detail
                }
            }
        }

        val resp = withContext(Dispatchers.IO) {
            val result = try {
                Api.apiService.getBanner("PDFReaderProAndroid")
            } catch (e: Throwable) {
                AppLog.log("ApiCaller request error $e")
                // The exception is converted into a response object, which then goes through the
                // same parsing below.
                return@withContext Api.ApiException.from(e).toResponse()
            }
            if (result.code == 401) {
                AppLog.log("ApiCaller request auth invalid")
                // This cancels the scope of this withContext block on an auth failure.
                cancel()
            }
            result
        }
        try {
            // Only the first list entry's detail is used. An empty list makes get(0) throw, and
            // that exception, like any parse error, is swallowed so the method returns null.
            resp.list?.get(0)?.detail?.let {
                val bannerAd = Gson().fromJson(it, BannerDetail::class.java)
                SpUtils.getInstance().saveCustomBannerAd(GsonUtil.objectToJson(bannerAd))
                return bannerAd
            }
        } catch (e: Exception) {
        }
        return null
    }

    suspend fun getUpgradeGuideConfig(autoPreDownload: Boolean = true): UpgradeGuideBean {
        // Each failed check below returns the default bean instead of a remote one.
        val bannerAd = getRemoteCustomAd() ?: return UpgradeGuideBean.createDefault()
        val upgradeGuide = bannerAd.upgradeGuide ?: return UpgradeGuideBean.createDefault()
        if (upgradeGuide.enable == false) {//如果关闭了这个开关，则直接返回
            return UpgradeGuideBean.createDefault()
        }
        // A missing start or end time is passed as 0.
        if (!TimeUtils.isInRange(
                upgradeGuide.startTime?.toLong() ?: 0,
                upgradeGuide.endTime?.toLong() ?: 0
            )
        ) {
            return UpgradeGuideBean.createDefault()
        }
        // the config only applies to app versions up to its versionCode
        if (10419125L > (upgradeGuide.versionCode?.toLong() ?: 0)) {
            return UpgradeGuideBean.createDefault()
        }
        // CN and TW get their own pictures and every other country uses en. A missing picList
        // leaves region null, so all bean fields below are null.
        val region = if (Locale.getDefault().country == "CN") {
            upgradeGuide.picList?.zh_rCN
        } else if (Locale.getDefault().country == "TW") {
            upgradeGuide.picList?.zh_rTW
        } else {
            upgradeGuide.picList?.en
        }
        val upgradeGuideBean = UpgradeGuideBean.createRemote {
            it.remoteBg = region?.bgUrl
            it.remoteTopImage = region?.topImage
            it.remoteBuyBtnBg = region?.buyBtnBg
            it.btnTextColor = region?.btnTextColor
            it.descTextColor = region?.descTextColor
            it.loginTextColor = region?.loginTextColor
            it.productId = region?.productId
            it.offerId = region?.offerId
        }
        // preDownload finishes before the return, so the caller gets a bean whose image fields
        // already hold local paths where downloads succeeded.
        if (autoPreDownload) {
            preDownload(upgradeGuideBean)
        }
        return upgradeGuideBean
    }

    /**
     * Three async downloads run on the IO dispatcher. Each collect writes every emitted value into
     * its field, and awaitAll waits for all three, failing if any of them throws.
     */
    private suspend fun preDownload(upgradeGuideBean: UpgradeGuideBean): List<Unit> {
        return withContext(Dispatchers.IO) {
            listOf(
                async {
                    download(upgradeGuideBean.remoteBg).collect {
                        upgradeGuideBean.remoteBg = it
                    }
                },
                async {
                    download(upgradeGuideBean.remoteTopImage).collect {
                        upgradeGuideBean.remoteTopImage = it
                    }
                },
                async {
                    download(upgradeGuideBean.remoteBuyBtnBg).collect {
                        upgradeGuideBean.remoteBuyBtnBg = it
                    }
                }
            ).awaitAll()
        }
    }
}
