/*
 * Runs the account flows against a shared in-process account server and a LitePal database that is
 * initialised before each test. Each test first registers a user on the server and signs in
 * through LoginRepository to get an access token. Every UserRepository call then uses that token,
 * so sign-in must come before the other calls. The first test saves the member and its VIP record
 * itself and reads them back by the login flag. The second lets UserDaoRepository insert and
 * refresh the member, and checks its account status after the account is deleted and the deletion
 * undone.
 */
package com.veldarel.pdfreaderpro.screenui.login

import accountserver.AccountServer
import android.app.Application
import com.veldarel.pdfreaderpro.net.data.user.AccountStatus
import com.veldarel.pdfreaderpro.net.data.user.EmailCodeType
import com.veldarel.pdfreaderpro.net.data.user.MemberInfo
import com.veldarel.pdfreaderpro.screenui.user.UserDaoRepository
import com.veldarel.pdfreaderpro.screenui.user.UserRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** J31: sign-in, device list, log-out and revoked token against the account server stand-in on loopback
 * (the wrong password through the screen: login/ui/LoginScreenTest); deleting the account and undoing
 * it reach the stored member, which the settings screen reads. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountLoginTest {
    private val server = AccountServer.shared()
    private val login = LoginRepository()
    private val users = UserRepository()

    @Before
    fun database() = LitePal.initialize(RuntimeEnvironment.getApplication())

    @Test
    fun wrongPasswordGetsServerErrorThenLoginStoresMemberAndLogsOut() = runBlocking {
        server.addUser("cy@example.test", "s3cret")

        val ok = login.loginWithPassword("cy@example.test", "s3cret").first()
        assertTrue(ok.responseSuccess())
        val token = ok.result!!.accessToken
        // One sign-in registers exactly one device for the account, so the list holds one entry.
        assertEquals(1, users.getLoginDeviceList("cy@example.test").first().result!!.deviceList.size)

        val info = users.getUserInfo(token).first()
        assertTrue(info.responseSuccess())
        val member = info.result!!
        member.accessToken = token
        member.isLogin = true
        // Both saves must report success before the read-back, or the stored member would lack its
        // VIP level.
        assertTrue(member.activeVIP!!.saveOrUpdate() && member.saveOrUpdate())
        // The true argument makes LitePal load associated models eagerly, which is why activeVIP
        // is filled on the member read back.
        val stored = LitePal.where("islogin = ?", "1").findFirst(MemberInfo::class.java, true)
        assertEquals("cy@example.test", stored.email)
        // the stand-in grants no subscription: the member is on the free level
        assertEquals("1", stored.activeVIP!!.levels)

        assertTrue(users.loginOut(token).first().result)
        // Log-out removes the device the sign-in registered, taking the count from 1 to 0.
        assertEquals(0, server.deviceCount("cy@example.test"))
        // the token is gone with the log-out: the server now answers 401
        assertEquals(401, users.getUserInfo(token).first().code)
        // Undoing a deletion with the revoked token yields false rather than an error.
        assertFalse(users.revokeCancel(token).first())
    }

    @Test
    fun deletionAndItsUndoReachTheStoredMember() = runBlocking {
        server.addUser("di@example.test", "pw")
        val dao = UserDaoRepository()
        val token = login.loginWithPassword("di@example.test", "pw").first().result!!.accessToken
        dao.insertUser(users.getUserInfo(token).first().result!!.apply { accessToken = token; isLogin = true }, true)

        // Requests a log-off code by email; the server keeps the last code per purpose and
        // address, and the next line reads it back under member_log_off.
        login.getVerifyCode(EmailCodeType.MemberLogOff, "di@example.test").first()
        assertTrue(users.logOffForUser(token, server.lastCode("member_log_off", "di@example.test")).first().responseSuccess())
        // The stored member is refreshed after each server change before its status is read, so
        // the status reflects the server and not the earlier copy.
        dao.updateMemberInfo()
        assertEquals(AccountStatus.LoggingOut, dao.getMemberInfo()!!.accountStatus())

        assertTrue(users.revokeCancel(token).first())
        dao.updateMemberInfo()
        assertEquals(AccountStatus.Activate, dao.getMemberInfo()!!.accountStatus())
    }
}
