package com.veldarel.pdfreaderpro.screenui.home.view.activity

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.PdfToolsFragment
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProDocTypeFragment
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProDocumentFragment
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProScanFragment
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ProSettingsFragment
import com.veldarel.pdfreaderpro.screenui.home.view.fragment.ServiceAgreementFragment
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.time.Duration

/** Waits for the start cycle (then goes to src/test/java/com/veldarel/pdfreaderpro/screenui/home/view/activity/).
 * J1: the launcher shows the agreement, accepting it is stored and leads to the main screen, and
 * each drawer item shows its section. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun agreementLeadsToMainScreenAndDrawerSwitchesSections() {
        val app = RuntimeEnvironment.getApplication()
        ShadowEnvironment.setIsExternalStorageManager(true)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)

        val welcome = Robolectric.buildActivity(ProWelcomeActivity::class.java).setup().get()
        idleUntil { welcome.supportFragmentManager.fragments.any { it is ServiceAgreementFragment } }
        val agreement = welcome.supportFragmentManager.fragments.filterIsInstance<ServiceAgreementFragment>().single()
        agreement.requireDialog().findViewById<View>(R.id.id_service_agreement_btn_agree).performClick()
        idleUntil { shadowOf(app).peekNextStartedActivity()?.component?.className == ProMainActivity::class.java.name }
        assertTrue(SpUtils.getInstance().isReaderAgreeServerAgreement())

        val main = Robolectric.buildActivity(ProMainActivity::class.java).setup().get()
        val sections = listOf(
            R.id.drawer_header_menu_doctype to ProDocTypeFragment::class.java,
            R.id.drawer_header_menu_scan to ProScanFragment::class.java,
            R.id.drawer_header_menu_pdf_tools to PdfToolsFragment::class.java,
            R.id.drawer_header_menu_settings to ProSettingsFragment::class.java,
            R.id.drawer_header_menu_doc to ProDocumentFragment::class.java,
        )
        for ((itemId, section) in sections) {
            main.findViewById<View>(itemId).performClick()
            idleUntil { visible(main)?.javaClass == section }
            assertEquals(section, visible(main)?.javaClass)
        }
    }

    private fun visible(main: ProMainActivity): Fragment? =
        main.supportFragmentManager.fragments.firstOrNull { it.isAdded && it.isVisible && !it.isHidden }
}
