/*
 * Links Google Play purchases to the user's account and to the local member record.
 * bindingVipToAccount sends the purchase token and the stored access token to the verify endpoint
 * through equityVerification. On success it refreshes member info, clears the stored product code
 * and token, and posts an account-refresh event. savePayInfo and createMemberInfo write a
 * purchase-based VIP record when binding to the server is not used. restoreOldSubsVip wraps the
 * callback-based billing restore as a suspend call, and all persistent state goes through
 * UserDaoRepository and SpUtils.
 */
package com.veldarel.pdfreaderpro.screenui.user

import com.android.billingclient.api.Purchase
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.google.BillingState
import com.veldarel.pdfreaderpro.google.GoogleBillingInApp
import com.veldarel.pdfreaderpro.google.ProductIds
import com.veldarel.pdfreaderpro.net.Api
import com.veldarel.pdfreaderpro.net.data.user.MemberInfo
import com.veldarel.pdfreaderpro.net.data.user.SubscriptionInfo
import com.veldarel.pdfreaderpro.net.data.user.SubscriptionStatus
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.EventBusHelper
import unnamed.RequestBodyFactory

object UserGooglePayRepository {

    /**
     * Shared by every method here except bindingVipToAccount, which creates its own
     * UserDaoRepository to update member info.
     */
    private val userDaoRepository = UserDaoRepository()

    /**
     * Emits exactly one Boolean. It is false when no access token is stored; otherwise it is the
     * verify response's success flag. Any exception from the request is caught and emitted as
     * false, so collectors never see it thrown.
     */
    private suspend fun equityVerification(
        serviceProductCode: String,
        purchase: Purchase
    ): Flow<Boolean> = flow {
        val accessToken = userDaoRepository.getAccessToken()
        if (accessToken.isNullOrEmpty()) {
            emit(false)
            return@flow
        }
        val purchaseToken = purchase.purchaseToken
        val packageName = ProApplication.context.packageName
        val body = RequestBodyFactory.create(
            mapOf(
                "packageName" to packageName,
                "productCode" to serviceProductCode,
                "purchaseToken" to purchaseToken
            )
        )
        val response =
            Api.userApi.verifyPurchase("Bearer $accessToken", body)
        emit(response.responseSuccess())
    }.catch {
        it.printStackTrace()
        emit(false)
    }

    private fun logPurchase(purchase: Purchase) {
        "订单ID:${purchase.orderId}"
        "商品ID:${purchase.products.first()}"
        "是否自动续费:${purchase.isAutoRenewing}"
    }

    suspend fun bindingVipToAccount(
        serviceProductCode: String,
        purchase: Purchase
    ): Boolean {
        // first() takes the single value equityVerification always emits.
        val success = equityVerification(serviceProductCode, purchase).first()
        if (success) {
            UserDaoRepository().updateMemberInfo()
            // Runs only after the server accepts the purchase: the stored product code is emptied
            // and the token saved under this code is blanked.
            SpUtils.instance.setServiceProductCode("")
            SpUtils.Companion.instance.setServiceProductToken(serviceProductCode, "")
            EventBusHelper.postEvent("refresh_account_status", "")
        }
        "serviceProductCode:$serviceProductCode"
        "purchaseToken:${purchase.purchaseToken}"
        return success
    }

    /**
     * Uses the account member record, or the old billing record if there is none. If its active
     * VIP has isOldSubs set, the old-subscription flags are cleared and the record is stored
     * again; if neither record exists, nothing happens.
     */
    suspend fun checkAndRemoveOldPayInfo() {
        val memberInfo = userDaoRepository.getMemberInfo() ?: userDaoRepository.getOldBillingMemberInfo()
        memberInfo?.let {
            if (it.activeVIP?.isOldSubs == true) {
                it.activeVIP?.isOldSubs = false
                it.hasOldSubs = false
                it.activeVIP?.isOldSubs = false
                userDaoRepository.insertUser(it, true)
            }
        }
    }

    /**
     * Builds a record from the purchase alone. It has an empty access token, no end date,
     * hasOldSubs set to true, and the first product ID as its code. cycle is 1 when any purchased
     * product equals ProductIds.allAccessPack1, else 0. For example, products [allAccessPack1]
     * gives cycle 1.
     */
    fun createMemberInfo(purchase: Purchase): MemberInfo {
        val allAccessPackPurchased = purchase.products.any { ProductIds.allAccessPack1 == it }
        return MemberInfo(
            userId = "10007890",
            accessToken = "",
            activeVIP = SubscriptionInfo(
                subId = purchase.orderId ?: "",
                userId = "10007890",
                endDate = null,
                cycle = if (allAccessPackPurchased) 1 else 0,
                productName = "PDF Reader Pro",
                payType = 4,
                platforms = "windows,mac,ios,android",
                code = purchase.products.first()
            ),
            hasOldSubs = true
        )
    }

     /**
      * Emits the server's result on success. It emits an empty string when the response fails or
      * throws, so callers read an empty string as no ID.
      */
     suspend fun generateSubscriptionId(): Flow<String> = flow {
        val accessToken = userDaoRepository.getAccessToken()
        val response =
            Api.userApi.generateSubscriptionId("Bearer $accessToken")
        if (response.responseSuccess()) {
            emit(response.result)
        } else {
            emit("")
        }
    }.catch {
        it.printStackTrace()
        emit("")
    }

    /** Re-reads this device's Play purchases into the local VIP state (UserViewModel.checkUpgradeGuide). */
    suspend fun refreshPurchases(): Boolean = restoreOldSubsVip()

    /**
     * Suspends until restore reports SUCCESS or FAILURE, then tears down the billing instance and
     * resumes with true in both cases. Other states are ignored, so the caller keeps waiting. The
     * isActive check prevents a second resume after cancellation or a repeated callback.
     */
    suspend fun restoreOldSubsVip(): Boolean = suspendCancellableCoroutine { continuation ->
        GoogleBillingInApp.getInstance().restore(false) { billingState ->
            when (billingState) {
                BillingState.SUCCESS,
                BillingState.FAILURE,
                -> {
                    "restoreOldSubsVip----结束:${billingState.name}"
                    GoogleBillingInApp.getInstance().onDestroy()
                    if (continuation.isActive) {
                        continuation.resume(true)
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * With no stored member record, a new one from createMemberInfo is inserted and applied as VIP
     * status. With a stored record, its activeVIP is replaced with the purchase-based one and
     * hasOldSubs is set to true. A record whose activeVIP is null is left unchanged.
     */
    suspend fun savePayInfo(purchase: Purchase) {
        logPurchase(purchase)
        val memberInfo = userDaoRepository.getMemberInfo()
        if (memberInfo == null) {
            val info = createMemberInfo(purchase)
            userDaoRepository.insertUser(info)
            userDaoRepository.setVipStatus(info)
            return
        }

        memberInfo.activeVIP?.let {
            if (
                it.subscriptionStatus != SubscriptionStatus.SUBSCRIBED
                || it.subscriptionStatus != SubscriptionStatus.TRIALING
            ) {
                memberInfo.hasOldSubs = true
                memberInfo.activeVIP = createMemberInfo(purchase).activeVIP
                userDaoRepository.insertUser(memberInfo)
                userDaoRepository.setVipStatus(memberInfo)
            }
        }
    }
}
