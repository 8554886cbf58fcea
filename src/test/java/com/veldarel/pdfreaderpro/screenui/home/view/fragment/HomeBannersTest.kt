package com.veldarel.pdfreaderpro.screenui.home.view.fragment

import accountserver.AccountServer
import android.app.Application
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.veldarel.pdfreaderpro.base.ProApplication
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main screen's document page: J34 its house banner from the banner server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeBannersTest {

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun startPage(): ProDocumentFragment {
        ProApplication.context = RuntimeEnvironment.getApplication()
        LitePal.initialize(ProApplication.context)
        AccountServer.shared()
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }
            .setup().get()
        val page = ProDocumentFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        return page
    }

    @Test
    fun houseBannerFromTheServerShows() {
        val page = startPage()
        val banner = page.binding!!.customBanner
        idleUntil { banner.binding.value.pager.adapter?.itemCount == 1 }
        idleUntil { banner.visibility == View.VISIBLE }
    }
}
