/*
 * Keeps the logged-in member and its active subscription in a LitePal database and derives the
 * all-access-pack flag from them. A server sync runs through updateMemberInfo, then
 * getAccessToken, then a UserRepository fetch, then insertUser, which can merge in a locally kept
 * old-subscription record before saving. setVipStatus turns a member record into the SpUtils flag
 * and a "refresh_ad" event, and clearLocalData wipes both tables and resets that flag. The
 * logged-in row is found by islogin = 1 and the old-subscription row by hasOldSubs = 1.
 */
package com.veldarel.pdfreaderpro.screenui.user

import android.util.Log
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.net.data.user.MemberInfo
import com.veldarel.pdfreaderpro.net.data.user.SubscriptionInfo
import com.veldarel.pdfreaderpro.net.data.user.SubscriptionStatus
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import org.litepal.LitePal
import unnamed.EventBusHelper
import unnamed.ToastUtils
import java.util.Locale

/**
 * 用户数据持久化仓库
 *
 * 管理用户登录状态及本地数据库操作
 * 使用协程在 IO 线程处理数据库读写，避免阻塞主线程
 */
class UserDaoRepository{
    /**
     * Tag for the log line written by getMemberInfo.
     */
    private val logTag="用户"

    /**
     * 检查本地保留的老订阅用户信息
     * 若当前用户无有效订阅且存在老订阅数据，则将当前用户标记为老订阅用户
     *
     * @param info 待校验的会员信息
     */
    private suspend fun checkOldBillingInfo(info: MemberInfo): MemberInfo {
        val oldMemberInfo = getOldBillingMemberInfo()
        // With no old-subscription row in the database there is nothing to merge, so the input is
        // returned unchanged.
        if (oldMemberInfo == null) {
            return info
        }
        val activeVIP = info.activeVIP
        if (activeVIP?.isOldSubs == true) return info

        // 检测当前用户是否已经存在有效订阅
        if (activeVIP?.subscriptionLevel != SubscriptionInfo.SubscriptionLevel.FREE &&
            activeVIP?.subscriptionStatus == SubscriptionStatus.SUBSCRIBED
        ) {
        } else {
            // This branch runs when there is no paid, subscribed VIP, including when activeVIP is
            // null, because then the status check fails.
            val oldActiveVIP = oldMemberInfo.activeVIP
            if (oldActiveVIP?.isOldSubs == true){
                info.hasOldSubs = true
                info.canTrail = "0" // 恢复老订阅不要给试用
                // If activeVIP is null, this flag is skipped, but hasOldSubs and canTrail are
                // still set.
                info.activeVIP?.isOldSubs = true
            }
        }
        return info
    }

    // 清除本地的会员信息
    suspend fun clearLocalData() {
        LitePal.deleteAll("memberinfo")
        // 删除所有订阅信息
        LitePal.deleteAll("subscriptioninfo")

        // The flag and the ad event are both reset to false, so ad state matches the emptied
        // tables.
        SpUtils.getInstance().setGoogleAllAccessPackPay(false)
        EventBusHelper.post("refresh_ad",false)

        // 恢复旧版本订阅
        UserGooglePayRepository.restoreOldSubsVip()
    }

    // 获取当前登录用户的 accessToken
    suspend fun getAccessToken(): String  = withContext(Dispatchers.IO) {
        // Only the accesstoken column is loaded, and a null token becomes an empty string.
        return@withContext LitePal.select("accesstoken")
            .where("islogin = ?", "1")
            .findFirst(MemberInfo::class.java).accessToken ?: ""
    }

    // 获取当前登录用户信息
    suspend fun getMemberInfo(): MemberInfo? = withContext(Dispatchers.IO) {
        // The true argument loads associated models eagerly, so activeVIP is filled in.
        val info = LitePal.where("islogin = ?", "1").findFirst(MemberInfo::class.java, true)?.apply {
            activeVIP?.let {vip->
                Log.i(logTag, "老订阅数据:" + vip.isOldSubs)
            }
        }
        return@withContext info
    }

    //获取老订阅用户数据
    suspend fun getOldBillingMemberInfo(): MemberInfo?  = withContext(Dispatchers.IO) {
        // Same eager lookup, but it selects by the old-subscription flag instead of the login
        // flag.
        val info = LitePal.where("hasOldSubs = ?", "1").findFirst(MemberInfo::class.java, true)
        return@withContext info
    }


    /**
     * 保存用户数据到本地数据库
     * (an existing row of the same user and subscription, by their unique ids, is updated)
     *
     * @param memberInfo 待保存的用户信息
     * @param isSave 是否为普通保存场景，若为 false 则支持老用户数据恢复
     * @return Boolean 数据库操作结果
     */
    suspend fun insertUser(memberInfo: MemberInfo, isSave: Boolean = false): Boolean {
        var memberInfoResult = memberInfo
        // With isSave true, the old-subscription merge is skipped.
        if (isSave) {
            // The subscription row is saved first, updated if one with this subid exists and
            // inserted otherwise.
            val vipResult = memberInfoResult.activeVIP?.run { saveOrUpdate("subid = ?", subId) }
            // A null activeVIP gives false here, and the member row is then not saved at all.
            return vipResult == true  && memberInfoResult.saveOrUpdate("userid = ?", memberInfoResult.userId)
        } else {
            memberInfoResult = checkOldBillingInfo(memberInfoResult)
            val vipResult = memberInfoResult.activeVIP?.run { saveOrUpdate("subid = ?", subId) }
            return vipResult == true  && memberInfoResult.saveOrUpdate("userid = ?", memberInfoResult.userId)
        }
    }

    // 根据订阅信息更新 VIP 状态
    suspend fun setVipStatus(oldMemberInfo: MemberInfo?) {
        // 若未传入用户数据，则从本地数据库获取
        val memberInfo = oldMemberInfo ?: getOldBillingMemberInfo()
        // If no member or no activeVIP is found, the flag falls to false and no "refresh_ad" event
        // is posted.
        memberInfo?.activeVIP?.run {
            // True for a non-FREE level with SUBSCRIBED status, or for TRIALING at any level.
            val isSuccess = (subscriptionLevel != SubscriptionInfo.SubscriptionLevel.FREE && subscriptionStatus == SubscriptionStatus.SUBSCRIBED) || subscriptionStatus == SubscriptionStatus.TRIALING
            val isAiResult = isAi == "0"
            // Platforms are split on commas and compared case-insensitively. "iOS,Android" passes,
            // but " android" with a leading space does not.
            val isAndroidResult = platforms?.split(",")?.any {
                it.lowercase(Locale.ROOT) == "android"
            } == true

            // An old subscription makes the member a VIP without the three checks above.
            val isAppleVIP = if (isOldSubs) {
                // 如果是老订阅用户，则只要是开通了老订阅就认为是VIP
                isOldSubs
            } else {
                isSuccess && isAiResult && isAndroidResult
            }

            SpUtils.getInstance().setGoogleAllAccessPackPay(isAppleVIP)
            EventBusHelper.post("refresh_ad", isAppleVIP)
        }?: run {
            SpUtils.getInstance().setGoogleAllAccessPackPay(false)
        }
    }

    // 从服务器同步会员信息
    suspend fun updateMemberInfo(): Result<Unit> {
        return try {
            val accessToken = getAccessToken()
            // Only the first value the flow emits is used.
            val result = UserRepository().getUserInfo(accessToken).first()
            if (result.responseSuccess()) {
                result.result?.let { user ->
                    user.accessToken = accessToken
                    user.isLogin = true
                    // Cleared so that checkOldBillingInfo decides the old-subscription mark afresh
                    // against the stored record.
                    user.hasOldSubs = false
                    // The default isSave false applies the merge, and the save result is not
                    // checked.
                    insertUser(user)
                }
            } else if (result.code == 401) {
                //token失效，清除本地数据
                clearLocalData()
                ToastUtils.showShortRes(ProApplication.context, R.string.toast_login_token_tips)
                EventBusHelper.post("refresh_account_status", "")
            }
            // Success is also returned for failed responses other than 401.
            Result.success(Unit)
        } catch (e: Throwable) {
            // Any thrown error is returned as a failure instead of propagating.
            Result.failure(e)
        }
    }

}
