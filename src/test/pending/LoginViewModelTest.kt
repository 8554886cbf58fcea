package com.veldarel.pdfreaderpro.screenui.login.viewmodel

import accountserver.AccountServer
import android.app.Application
import android.os.Looper
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.net.model.CustomBannerViewModel
import com.veldarel.pdfreaderpro.screenui.user.UserDaoRepository
import com.veldarel.pdfreaderpro.screenui.user.viewmodel.UserViewModel
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** Waits for the start cycle (ProApplication, SpUtils in the build): then move to src/test/java/com/veldarel/pdfreaderpro/screenui/login/viewmodel/ and drop the repository-level AccountLoginTest.
 * J31: the login screen's view model against the account server stand-in on loopback. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginViewModelTest {

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun wrongPasswordShowsServerErrorThenLoginStoresMemberAndLogsOut() {
        val app = RuntimeEnvironment.getApplication()
        ProApplication.context = app
        LitePal.initialize(app)
        val server = AccountServer.shared()
        server.addUser("bob@example.test", "s3cret")
        val vm = LoginViewModel(app)
        vm.setEmail("bob@example.test")

        vm.loginWithPassword("nope")
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(AccountServer.MSG_BAD_PASSWORD, ShadowToast.getTextOfLatestToast())
        assertNull(vm.memberInfoFlow.value)

        vm.loginWithPassword("s3cret")
        idleUntil { vm.memberInfoFlow.value != null }
        val dao = UserDaoRepository()
        val stored = runBlocking { dao.getMemberInfo() }!!
        assertEquals("bob@example.test", stored.email)
        assertFalse(SpUtils.instance.isAllAccessPackPaid())

        assertTrue(runBlocking { UserViewModel().logout() })
        assertNull(runBlocking { dao.getMemberInfo() })
        assertEquals(0, server.deviceCount("bob@example.test"))
    }

    @Test
    fun bannerFromTheStandInReachesTheViewModel() {
        val app = RuntimeEnvironment.getApplication()
        ProApplication.context = app
        AccountServer.shared()
        val vm = CustomBannerViewModel()
        vm.getCustomBannerAd()
        idleUntil { vm.bannerLiveData.value != null }
        val ad = vm.bannerLiveData.value!!.adList.single()
        assertNotNull(ad.picList.en.urlLight)
    }
}
