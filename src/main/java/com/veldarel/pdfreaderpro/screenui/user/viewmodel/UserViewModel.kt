package com.veldarel.pdfreaderpro.screenui.user.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.veldarel.pdfreaderpro.net.data.user.MemberInfo
import com.veldarel.pdfreaderpro.net.data.user.SubscriptionInfo
import com.veldarel.pdfreaderpro.net.data.user.UserBaseResponseResult
import com.veldarel.pdfreaderpro.net.model.CustomBannerRepository
import com.veldarel.pdfreaderpro.screenui.home.view.bean.UpgradeGuideBean
import com.veldarel.pdfreaderpro.screenui.user.UserDaoRepository
import com.veldarel.pdfreaderpro.screenui.user.UserGooglePayRepository
import com.veldarel.pdfreaderpro.screenui.user.UserRepository
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import unnamed.EventBusHelper
import unnamed.ForceLogoutHandler
import unnamed.TimeUtils

/**
 * ViewModel holding the user's account and membership state.
 */
open class UserViewModel : ViewModel() {

    protected val daoRepository = UserDaoRepository()
    protected val userRepository = UserRepository()

    protected val memberInfoState = MutableStateFlow<MemberInfo?>(null)

    /** Current membership info; null when none is stored */
    private val memberInfo: StateFlow<MemberInfo?> = memberInfoState

    /** Whether membership info is present */
    val membershipFlow: Flow<Boolean> = memberInfo.map { it != null }

    val memberInfoFlow: StateFlow<MemberInfo?> get() = memberInfo

    init {
        // The state stays null until this first local read completes.
        refreshMemberInfo()
    }

    /**
     * Returns true together with the upgrade guide when the user has no membership record
     * and the guide was never shown or was last shown at least 7 days ago; the shown time
     * is then updated.
     */
    suspend fun checkUpgradeGuide(): Pair<Boolean, UpgradeGuideBean?> {
        UserGooglePayRepository.refreshPurchases()
        val member = getMemberInfo()
        val oldMember = fetchMemberInfo()
        val lastShownTime = SpUtils.getInstance().getShowUpgradeGuideTime()
        // The guide is fetched before the check, so it is loaded even when false is returned.
        val guide = CustomBannerRepository.getUpgradeGuideConfig()
        val daysElapsed = TimeUtils.isDaysElapsed(lastShownTime, 7)
        // Both the current and the legacy membership record must be absent; a stored time of 0
        // means the guide was never shown.
        if (member == null && oldMember == null && (lastShownTime == 0L || daysElapsed)) {
            SpUtils.getInstance().setShowUpgradeGuideTime()
            return true to guide
        }
        return false to null
    }

    suspend fun getMemberInfo() = daoRepository.getMemberInfo()

    /**
     * Fetches the user's subscription list from the server.
     */
    suspend fun getSubscribingProductList(): UserBaseResponseResult<List<SubscriptionInfo>> =
        withContext(Dispatchers.IO) {
            userRepository.subscriptionStatus(daoRepository.getAccessToken()).first()
        }

    /**
     * Returns true if any of the given subscriptions has a pay type other than 0.
     */
    suspend fun hasSubscribingProduct(subs: List<SubscriptionInfo>): Boolean =
        withContext(Dispatchers.IO) {
            // A null payType also counts as subscribing, so only an explicit 0 is excluded; an
            // empty list gives false.
            subs.any { it.payType == null || it.payType != 0 }
        }

    /**
     * Calls the server logout. Returns true after local data has been cleared;
     * on code 9998 the code is passed to the force-logout handler and false is returned.
     */
    suspend fun logout(): Boolean {
        val result = userRepository.loginOut(daoRepository.getAccessToken()).first()
        // On 9998, local data, member state and the account event are all left untouched.
        return if (result.code == 9998) {
            ForceLogoutHandler.handle(result.code)
            false
        } else {
            daoRepository.clearLocalData()
            // This re-reads the cleared store into the state, but asynchronously, so the state may
            // change after logout returns.
            refreshMemberInfo()
            EventBusHelper.post("refresh_account_status", "")
            true
        }
    }

    /**
     * Membership info from the legacy billing record.
     */
    suspend fun fetchMemberInfo() = daoRepository.getOldBillingMemberInfo()

    fun refreshMemberInfo(remote: Boolean = false) {
        // The state changes only when this coroutine runs, not when the call returns. The
        // coroutine is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            if (!remote) {
                memberInfoState.value = daoRepository.getMemberInfo()
            } else {
                // The remote path updates the stored record first, then reads it back, sets the
                // VIP status and publishes it.
                daoRepository.updateMemberInfo()
                val info = daoRepository.getMemberInfo()
                daoRepository.setVipStatus(info)
                memberInfoState.value = info
            }
        }
    }
}
