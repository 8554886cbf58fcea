/*
 * Hosts ProDocumentFragment in a plain AppCompatActivity and checks its house banner. The test
 * waits until the banner's pager holds one item and the banner is visible. It then clicks the
 * close button, runs one second of main-looper time, and expects the banner to be GONE.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.fragment

import accountserver.AccountServer
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The main screen's document page: J34 its house banner from the banner server stand-in; its close
 * button takes the banner away. */
@RunWith(RobolectricTestRunner::class)
class HomeBannersTest {

    private fun startPage(): ProDocumentFragment {
        // Touches the shared AccountServer so that its instance exists before the page starts.
        AccountServer.shared()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }
            .setup().get()
        val page = ProDocumentFragment()
        // commitNow adds the fragment synchronously, so its binding is ready when this returns.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    @Test
    fun houseBannerFromTheServerShowsAndCloses() {
        val page = startPage()
        val banner = page.binding!!.customBanner
        assertTrue(idleUntil { banner.binding.value.pager.adapter?.itemCount == 1 })
        assertTrue(idleUntil { banner.visibility == View.VISIBLE })

        banner.binding.value.idCustomBannerViewIvClose.performClick()
        // Runs the main-looper tasks posted up to one second ahead before the visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, banner.visibility)
    }
}
