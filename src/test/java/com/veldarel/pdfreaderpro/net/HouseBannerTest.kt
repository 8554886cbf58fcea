/*
 * Calls AccountServer.shared(), asks Api.apiService for the banner list and decodes the first
 * entry's detail string with Gson into BannerDetail. It then checks that the single ad passes
 * filterActiveAds and downloads that ad's English light image into the cache through
 * DownloadManager's flow. A second test feeds PicDetail version lists with spaces and a trailing
 * comma to disableClick.
 */
package com.veldarel.pdfreaderpro.net

import accountserver.AccountServer
import android.app.Application
import com.google.gson.Gson
import com.veldarel.pdfreaderpro.net.data.BannerDetail
import com.veldarel.pdfreaderpro.net.data.PicDetail
import com.veldarel.pdfreaderpro.net.download.DownloadManager
import com.veldarel.pdfreaderpro.net.download.DownloadResult
import java.io.File
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.filterActiveAds

/** J34 (net part): the house banner list from the banner server stand-in, its image through DownloadManager. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HouseBannerTest {

    @Test
    fun bannerListAndImageComeFromTheBannerServer() = runBlocking {
        // Called before any request, so the account server exists before Api first reads its
        // address.
        AccountServer.shared()
        val resp = Api.apiService.getBanner("PDFReaderProAndroid")
        assertEquals(200, resp.code)
        // the repository reads the first banner's detail, a JSON string of BannerDetail
        val detail = Gson().fromJson(resp.list!![0].detail, BannerDetail::class.java)
        assertEquals(1, detail.adList.size)
        // the banner view shows only active ads (enabled, in time, for this version)
        assertTrue(detail.adList.filterActiveAds())
        val url = detail.adList[0].picList.en.urlLight!!

        val file = File(RuntimeEnvironment.getApplication().cacheDir, "customAdImageCache/banner.png")
        file.parentFile!!.mkdirs()
        // last() collects the whole download flow and keeps only its final emission, so any
        // earlier values are skipped and only the end state is checked.
        val result = DownloadManager.download(url, file).last()
        assertTrue(result is DownloadResult.Success)
        assertTrue(file.length() > 0)
    }

    @Test
    fun aSpacedVersionListStillDecidesTheBannerClick() {
        fun pic(versions: String) = PicDetail(null, null, null, null, "https://example.test", versions)
        // For "10419124, 10419125" the click is disabled, but for "10419124, 10419126," it is not.
        // The spaces after commas and the empty entry after the trailing comma therefore do not
        // settle the result by themselves.
        assertTrue(pic("10419124, 10419125").disableClick())
        assertFalse(pic("10419124, 10419126,").disableClick())
    }
}
