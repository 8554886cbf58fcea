package com.veldarel.pdfreaderpro.screenui.login.ui

import accountserver.AccountServer
import android.app.Application
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.screenui.user.ui.UserCenterView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/** J31 through the screens: the login screen shows the server's error for a wrong password, signs in
 * with the right one and closes; the user centre then shows the signed-in email. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LoginScreenTest {

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    @Test
    fun passwordLoginThenUserCentreShowsEmail() {
        val app = RuntimeEnvironment.getApplication()
        ProApplication.context = app
        LitePal.initialize(app)
        AccountServer.shared().addUser("ann@example.test", "pw-1")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val b = login.binding
        b.verifyCodeLoginContent.tvSwitchLoginMethod.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        b.accountLoginContent.etUserName.setText("ann@example.test")
        b.accountLoginContent.etUserPwd.setText("wrong")
        b.loginButton.performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(AccountServer.MSG_BAD_PASSWORD, ShadowToast.getTextOfLatestToast())

        b.accountLoginContent.etUserPwd.setText("pw-1")
        b.loginButton.performClick()
        idleUntil { login.isFinishing }

        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val centre = UserCenterView(host)
        host.setContentView(centre)
        idleUntil { centre.binding.value.isLoggedInBinding.thirdText.text.toString() == "ann@example.test" }
    }
}
