/*
 * Runs against a plain Application with Google API availability shadowed, sets up the app's
 * context, LitePal and account server by hand, and saves a remote config that turns ads on with
 * two unit ids. NoFill.asked collects the unit ids asked for, so each placement test checks that
 * its id was asked and that the screen went on afterwards. The last test runs the real config
 * fetch, which replaces the saved config with the app's defaults.
 */
package com.veldarel.pdfreaderpro.utils.firebase.ad

import accountserver.AccountServer
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.NoFill
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage.idleUntil
import com.veldarel.pdfreaderpro.screenui.document.bean.DBUtils
import com.veldarel.pdfreaderpro.screenui.document.view.activity.ProDocTypeFileActivity
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProDocumentFragment
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigBean
import com.veldarel.pdfreaderpro.utils.firebase.remote.FirebaseConfigUtils
import device.ShadowGoogleApiAvailability
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J33: with ads switched on by the remote config, placements ask their loader; after no fill the app goes on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [ShadowGoogleApiAvailability::class])
class AdPlacementsTest {

    @Before
    fun adsOn() {
        // The test application is a plain Application, so ProApplication's own startup never runs
        // and its context has to be set here.
        ProApplication.context = RuntimeEnvironment.getApplication()
        LitePal.initialize(ProApplication.context)
        AccountServer.shared()
        // Clearing asked stops ids recorded in an earlier test from satisfying this test's checks.
        NoFill.asked.clear()
        FirebaseConfigUtils.saveConfigBean(FirebaseConfigBean().apply {
            isGoogle_ads_enable = true
            isFile_interstitial = true
            is_switch_evennumbered_show = false
            // The admob object maps homeBanner to "home-banner" and fileInters to "file-inters",
            // the ids the tests look for in asked.
            adUnitIdJson = """{"admob":{"homeBanner":"home-banner","fileInters":"file-inters"}}"""
        })
    }

    @Test
    fun homeBannerAsksItsLoaderAndStaysHiddenAfterNoFill() {
        // A bare AppCompatActivity hosts the fragment. The AppCompat theme is set before setup so
        // it is in place when the activity creates its views.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java)
            .also { it.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar) }
            .setup().get()
        val page = ProDocumentFragment()
        // commitNow attaches the fragment at once, so its views exist before the checks.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()

        assertTrue(idleUntil { "home-banner" in NoFill.asked })
        // A further 50 ms on the main looper lets work posted after the ask run before the
        // banner's visibility is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        // "Not VISIBLE" accepts both GONE and INVISIBLE. isResumed shows the page went on.
        assertNotEquals(View.VISIBLE, page.binding!!.banner.visibility)
        assertTrue(page.isResumed)
    }

    @Test
    fun documentOpensAfterTheFileInterstitialFindsNoFill() {
        val app = RuntimeEnvironment.getApplication()
        val doc = DocsTestStorage.write(DocsTestStorage.create(), "notes.docx", "a document of some words")
        DBUtils.instance.addFileByPath(doc.path)
        ProDocTypeFileActivity.start(app, ProDocTypeFileActivity.OthersFileType.Others)
        val started = shadowOf(app).nextStartedActivity
        val activity = Robolectric.buildActivity(ProDocTypeFileActivity::class.java, started).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.id_doc_type_file_recycler)!!
        // The list must show exactly the one stored document. idleUntil is asserted, so a list
        // that never fills fails here.
        assertTrue(idleUntil { (list.adapter?.itemCount ?: 0) == 1 })
        // The list is measured and laid out at 1080 × 1920 by hand so that row 0 gets a view
        // holder to click.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        var opened: Intent? = null
        assertTrue(idleUntil {
            // opened keeps the first ACTION_VIEW intent. Any other started intents are taken off
            // the list and dropped while waiting.
            opened = opened ?: shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }
            opened != null
        })
        assertTrue("file-inters" in NoFill.asked)
        // The view intent's data must end with notes.docx, the file written above.
        assertEquals(File(doc.path).name, opened!!.data!!.lastPathSegment)
    }

    @Test
    fun remoteConfigFetchGivesTheAppsDefaults() {
        // The fetch overwrites the config saved in adsOn, which had ads on, so reading
        // isGoogle_ads_enable as false shows the defaults replaced it.
        var done = false
        FirebaseConfigUtils.initFireBaseConfig(RuntimeEnvironment.getApplication()) { done = true }
        assertTrue(idleUntil { done })
        val config = FirebaseConfigUtils.getConfigBean()
        assertFalse(config.isGoogle_ads_enable)
        assertEquals(5000L, config.splash_ad_wait)
        assertEquals(8L, config.reward_ad_max_times)
    }
}
