/*
 * Drives the login screen under Robolectric. Each test registers a user on the shared account
 * server, builds LoginActivity, switches it from the verify-code form to the password form, then
 * types into the bound views and clicks the login button. Server replies arrive asynchronously, so
 * each check waits with idleUntil for a toast, a view turning visible or the activity finishing,
 * instead of asserting right after a click.
 */
package com.veldarel.pdfreaderpro.screenui.login.ui

import accountserver.AccountServer
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.veldarel.pdfreaderpro.screenui.document.DocsTestStorage.idleUntil
import com.veldarel.pdfreaderpro.screenui.user.ui.UserCenterView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J31 through the screens: the login screen shows the server's error for a wrong password, signs in
 * with the right one and closes; the user centre then shows the signed-in email. */
@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {

    /** The login screen switched to its password form, with the user known to the server. */
    private fun passwordForm(email: String, password: String): LoginActivity {
        AccountServer.shared().addUser(email, password)
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The screen opens on the code form; the switch link moves it to the password form, and
        // idling the main looper lets the switch finish before any field is filled.
        login.binding.verifyCodeLoginContent.tvSwitchLoginMethod.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return login
    }

    @Test
    fun passwordLoginThenUserCentreShowsEmail() {
        val login = passwordForm("ann@example.test", "pw-1")
        val b = login.binding
        b.accountLoginContent.etUserName.setText("ann@example.test")
        b.accountLoginContent.etUserPwd.setText("wrong")
        b.loginButton.performClick()
        // A wrong password makes the server reply with an error, and the screen shows that reply's
        // message unchanged as a toast.
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() != null })
        assertEquals(AccountServer.MSG_BAD_PASSWORD, ShadowToast.getTextOfLatestToast())

        b.accountLoginContent.etUserPwd.setText("pw-1")
        b.loginButton.performClick()
        // With the right password, the activity finishes itself once sign-in succeeds.
        assertTrue(idleUntil { login.isFinishing })

        // A bare activity hosts the user centre view so that it can read the signed-in state after
        // LoginActivity has gone.
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val centre = UserCenterView(host)
        host.setContentView(centre)
        assertTrue(idleUntil { centre.binding.value.isLoggedInBinding.thirdText.text.toString() == "ann@example.test" })
    }

    /** "Forgot your password?" mails a reset code, takes it, sets the new password at the server and
     * returns to the password form, which signs in with it. */
    @Test
    fun resetPasswordThenSignInWithTheNewOne() {
        val login = passwordForm("bob@example.test", "old-pw")
        val b = login.binding
        // buttonOne on the password form opens the reset flow, which reuses the code form's email
        // field.
        b.buttonOne.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        b.verifyCodeLoginContent.etNumber.setText("bob@example.test")
        b.loginButton.performClick()
        // The code field appears only once the server has accepted the reset request.
        assertTrue(idleUntil { b.verifyCodeLoginContent.verificationCodeNew.visibility == android.view.View.VISIBLE })
        // The code is read back from the server under member_reset_password for this email.
        b.verifyCodeLoginContent.verificationCodeNew.setText(AccountServer.shared().lastCode("member_reset_password", "bob@example.test"))
        b.loginButton.performClick()
        assertTrue(idleUntil { b.accountLoginContent.root.visibility == android.view.View.VISIBLE })
        b.accountLoginContent.etUserPwd.setText("new-pw")
        b.loginButton.performClick()
        // After the new password is set, the screen returns to the password form, shown by
        // buttonOne being visible again. The password field still holds the new password, so the
        // next click signs in with it.
        assertTrue(idleUntil { b.buttonOne.visibility == android.view.View.VISIBLE })
        b.loginButton.performClick()
        assertTrue(idleUntil { login.isFinishing })
    }
}
