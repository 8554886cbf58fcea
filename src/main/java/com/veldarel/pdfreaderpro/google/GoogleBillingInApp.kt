/*
 * Drives Google Play Billing for the app's all-access products through one shared instance. pay,
 * purchase, restore and loadPrice each first call connectBillingClient, which reuses a ready
 * BillingClient or builds and connects a new one, and then run their work in a coroutine. A
 * purchase passes a history check and a subscription-support check before launchBillingFlow opens
 * the store. The store reports the outcome to onPurchasesUpdated, which acknowledges new purchases
 * and binds them to the account through UserGooglePayRepository. activity, payType and
 * stateCallback are shared across calls, so each entry point overwrites them, and results end in
 * notifySuccess or reportError, which post to EventBusHelper and invoke stateCallback.
 */
package com.veldarel.pdfreaderpro.google

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResult
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.screenui.user.UserGooglePayRepository
import com.veldarel.pdfreaderpro.utils.firebase.event.FirebaseEventUtils
import com.veldarel.pdfreaderpro.utils.sputils.SpUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.first
import unnamed.EventBusHelper

/**
 * Registered as the purchase listener of every BillingClient built in connectBillingClient, so the
 * results of launched billing flows always arrive in onPurchasesUpdated on this object.
 */
class GoogleBillingInApp : PurchasesUpdatedListener {
    /**
     * Set by pay and cleared by restore and onDestroy. launchBillingFlow refuses to start without
     * it, and onPurchasesUpdated uses its lifecycleScope to acknowledge, so an acknowledgement
     * there only runs while an activity is held.
     */
    private var activity: FragmentActivity? = null
    /**
     * Null until the first connection; replaced by a fresh client whenever connectBillingClient
     * finds the current one not ready.
     */
    private var billingClient: BillingClient? = null
    /**
     * Receives RUNNING, SUCCESS, FAILURE or NONE. Each entry point replaces it, so only the latest
     * caller hears later results.
     */
    private var stateCallback: ((BillingState) -> Unit)? = null
    /**
     * Reset to null by pay, restore and onDestroy.
     */
    private var productDetailsCallback: ((ProductDetails) -> Unit)? = null
    /**
     * Every product that filterProductPurchases accepts and that queryProductDetails(callback)
     * asks the store for, as subscriptions by default.
     */
    private val productIds = arrayOf(
        ProductIds.allAccessPack1,
        ProductIds.allAccessPackMonthly,
        ProductIds.newAllAccessPackMonthly,
        ProductIds.allAccessPackMonthly2024,
        ProductIds.advancedAnnualPlan,
        ProductIds.aiPack,
        ProductIds.devicesAnnualPack,
        ProductIds.twoDevicesAnnualPack
    )

    // 标记点击的操作类型
    enum class PayType {
        NONE,
        PAY,
        RESTORE,
        QUERY
    }

    /**
     * Set to PAY or RESTORE by the entry points and back to NONE in onDestroy; it appears in the
     * setup log message.
     */
    private var payType = PayType.NONE
    /**
     * Posts true on the GoogleAllAccessPackPay event and reports SUCCESS; reportError is the
     * failure counterpart that posts false.
     */
    private fun notifySuccess(message: String) {
        logMessage(message)
        EventBusHelper.post("GoogleAllAccessPackPay", true)
        stateCallback?.invoke(BillingState.SUCCESS)
    }

    /**
     * 支付
     * @param productDetails skuDetails
     * @param activity        活动
     * @param isSendEvent     是否发送支付失败事件
     * @param checkHistoryPurchase  支付前是否检查购买记录
     * @param checkOnlySpecifiedProduct 是否只检查指定产品
     */
    fun pay(
        productDetails: ProductDetails,
        offerId: String,
        offerToken: String,
        activity: FragmentActivity,
        isSendEvent: Boolean = true,
        checkHistoryPurchase: Boolean = true,
        checkOnlySpecifiedProduct: Boolean = false,
        callback: ((BillingState) -> Unit)? = null
    ) {
        // The activity and callback are stored before connecting, because the flow launched later
        // reads this.activity and stateCallback rather than the parameters.
        try {
            this.activity = activity
            payType = PayType.PAY
            stateCallback = callback
            callback?.invoke(BillingState.RUNNING)
            productDetailsCallback = null
            trackFirebaseEvent("Billing_onPay")
            // Both before-connect callbacks are null, so a failed setup reaches the caller only
            // through the FAILURE sent by reportError.
            connectBillingClient(
                null,
                null,
                {
                    // Runs in the activity's scope, so the history check and the flow stop if the
                    // activity is destroyed; if onDestroy has already cleared activity, nothing is
                    // launched.
                    this.activity?.lifecycleScope?.launch {
                        queryProductLaunchBillingFlow(
                            productDetails,
                            offerId,
                            offerToken,
                            checkHistoryPurchase,
                            checkOnlySpecifiedProduct,
                            isSendEvent
                        )
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Persists only the boolean flag; the pay info kept by UserGooglePayRepository is handled
     * separately.
     */
    private fun setHasPurchase(hasSubscription: Boolean) {
        SpUtils.instance.setGoogleAllAccessPackPay(hasSubscription)
    }

    /**
     * Order matters: an existing purchase stops the flow before it starts, and the
     * subscription-support check runs before launchBillingFlow, so a client that is not ready ends
     * as FAILURE.
     */
    private suspend fun queryProductLaunchBillingFlow(
        productDetails: ProductDetails,
        offerId: String,
        offerToken: String,
        checkHistoryPurchase: Boolean,
        checkOnlySpecifiedProduct: Boolean,
        isSendEvent: Boolean
    ) {
        // 购买前需要查询检查购买记录
        if (checkHistoryPurchase) {
            // 如果不需要只检查指定产品，就调用 queryPurchases
            val hasHistory = if (!checkOnlySpecifiedProduct) {
                // queryPurchases also acknowledges or binds what it finds, so true here can mean a
                // purchase was just restored, not merely seen.
                queryPurchases()
            } else {
                // 如果需要只检查指定产品，就调用 checkHasSubsPurchase
                checkHasSubsPurchase(productDetails.productId)
            }

            // 如果有购买记录，就直接返回，不需要再购买
            if (hasHistory) {
                // reportError with its default posts false and FAILURE even though the user
                // already owns a product.
                reportError("cousomerPurchase error: has purchases")
                return
            }
        }

        // isSendEvent decides whether a failure here posts the false event; FAILURE still reaches
        // stateCallback.
        if (!checkSubscriptionSupported(isSendEvent)) {
            return
        }

        // launchBillingFlow checks the connection and the activity again before it opens the store
        // dialog.
        launchBillingFlow(productDetails, offerId, offerToken, isSendEvent)
    }

    /**
     * Returns true when the user is known to own a product. The checks run in order: an
     * acknowledged one-time purchase, an auto-renewing subscription, an unacknowledged purchase to
     * acknowledge, and a saved product code and token to rebind. Both queries run up front on the
     * IO dispatcher, and a null result or a non-zero code skips that branch. Example: with only an
     * unacknowledged subs purchase of aiPack, the first two checks fail, filterProductPurchases
     * keeps the purchase, and the result is what productAcknowledgePurchase returns.
     */
    private suspend fun queryPurchases(): Boolean {
        // 检查应用内购买产品
        val queryPurchasesResultInApp = queryPurchasesOfType("inapp")
        // 检查订阅产品
        val queryPurchasesResult = queryPurchasesOfType("subs")
        // 0 is the OK response code. One-time purchases of the three products kept by
        // filterOwnedPurchases are checked first.
        if (queryPurchasesResultInApp?.billingResult?.responseCode == 0) {
            val pausePurchasesList =
                queryPurchasesResultInApp.purchasesList?.filterOwnedPurchases()
            val acknowledgedInApp = pausePurchasesList?.find {
                it.isAcknowledged
            }
            // The first owned purchase is the one saved, and it may differ from the acknowledged
            // one that is tracked.
            if (pausePurchasesList != null && acknowledgedInApp != null) {
                UserGooglePayRepository.savePayInfo(pausePurchasesList.first())
                trackFirebaseEvent("Billing_AcRestore_${acknowledgedInApp.orderId}")
                notifySuccess("queryPurchases has purchase acknowed!")
                return true
            } else {
                // When no acknowledged one-time purchase exists, stale saved pay info is dropped
                // before the search goes on.
                UserGooglePayRepository.checkAndRemoveOldPayInfo()
            }
            // An unacknowledged one-time purchase ends the search with the acknowledgement result,
            // so subscriptions are then not checked.
            val unAcknowledgedInApp = pausePurchasesList?.find { !it.isAcknowledged }
            if (unAcknowledgedInApp != null) {
                return productAcknowledgePurchase(unAcknowledgedInApp)
            }
        }

        // A subscription counts here only while it is auto-renewing; a cancelled one falls through
        // to the later checks.
        if (queryPurchasesResult?.billingResult?.responseCode == 0) {
            val pausePurchasesList = queryPurchasesResult.purchasesList?.filterOwnedPurchases()
            val subAutoRenewing = pausePurchasesList?.find { it.isAutoRenewing }

            if (subAutoRenewing != null) { // 如果有正在自动续订的订阅
                UserGooglePayRepository.savePayInfo(subAutoRenewing)
                trackFirebaseEvent("Billing_AcRestore_${subAutoRenewing.orderId}")
                notifySuccess("queryPurchases has purchase acknowed!")
                return true
            }
            else {
                UserGooglePayRepository.checkAndRemoveOldPayInfo()
            }

            // 检查未确认的复购产品
            val filterPurchasesList = queryPurchasesResult.purchasesList?.filterProductPurchases()
            // Uses the wider productIds list, unlike filterOwnedPurchases, so a purchase of any
            // listed product can be acknowledged here.
            val productUnAcknowledged = filterPurchasesList?.find { !it.isAcknowledged }
            if (productUnAcknowledged != null) {
                return productAcknowledgePurchase(productUnAcknowledged)
            }

            // 用本地保存的产品码和购买令牌绑定复购产品
            val serviceProductCode = SpUtils.instance.getServiceProductCode()
            // The product code and token were stored by launchBillingFlow and
            // productAcknowledgePurchase; a matching token rebinds an already acknowledged
            // purchase to the account.
            if (!serviceProductCode.isNullOrEmpty()) {
                val serviceProductToken = SpUtils.instance.getServiceProductToken(serviceProductCode)
                if (!serviceProductToken.isNullOrEmpty()) {
                    val filterPurchasesList =
                        queryPurchasesResult.purchasesList?.filterProductPurchases()
                    val tempPurchase = filterPurchasesList?.find {
                        it.purchaseToken == serviceProductToken
                    }
                    if (tempPurchase != null) {
                        return UserGooglePayRepository.bindingVipToAccount(
                            serviceProductCode,
                            tempPurchase
                        )
                    }
                }
            }
        }

        // 无支付记录
        UserGooglePayRepository.checkAndRemoveOldPayInfo()
        // Reached when nothing matched or both queries failed, so a failed query also clears the
        // local purchase flag.
        SpUtils.instance.setGoogleAllAccessPackPay(false)
        return false
    }

    /**
     * 恢复支付
     */
    fun restore(sendEvent: Boolean = true, callback: ((BillingState) -> Unit)? = null) {
        // Clears activity, so an onPurchasesUpdated that arrives during a restore cannot launch
        // its acknowledgement.
        try {
            activity = null
            payType = PayType.RESTORE
            stateCallback = callback
            callback?.invoke(BillingState.RUNNING)
            productDetailsCallback = null
            trackFirebaseEvent("Billing_onRestore")

            connectBillingClient(
                null,
                null,
                {
                    // GlobalScope is used because restore holds no activity. The callback gets
                    // SUCCESS once queryPurchases returns, after any SUCCESS or FAILURE that
                    // queryPurchases sent on its own.
                    GlobalScope.launch {
                        queryPurchases()
                        stateCallback?.invoke(BillingState.SUCCESS)
                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // 内部方法
    // 检查是否支持订阅功能
    private fun checkSubscriptionSupported(reportErrors: Boolean): Boolean {
        // Perform a check to make sure that the device supports subscriptions.
        if (!isBillingConnected()) {
            // Fails when the client is not ready, for example after a disconnect between
            // connecting and this check.
            reportError("querySkuDetails isReader error", reportErrors)
            return false
        }

        // 检查内购服务是否可用
        val billingResult =
            billingClient?.isFeatureSupported("subscriptions")
        // A null result, which only happens without a client, counts as supported; only a non-zero
        // response code fails.
        if (billingResult != null) {
            if (billingResult.responseCode != 0) {
                reportError("querySkuDetails is not featureSupported", reportErrors)
                return false
            }
        }
        return true
    }

    /**
     * Keeps purchases of this package that include one of the three all-access products; a null
     * list stays null.
     */
    private fun List<Purchase>?.filterOwnedPurchases(): List<Purchase>? {
        // 过滤有效的订阅信息
        return this?.filter { purchase ->
            purchase.packageName == "com.veldarel.pdfreaderpro"
                    && purchase.products.any {
                it == ProductIds.allAccessPack1
                        || it == ProductIds.allAccessPackMonthly
                        || it == ProductIds.newAllAccessPackMonthly
            }
        }
    }

    /**
     * A null client counts as not connected.
     */
    private fun isBillingConnected(): Boolean {
        return billingClient?.isReady ?: false
    }

    private fun launchBillingFlow(
        productDetails: ProductDetails,
        offerId: String,
        offerToken: String,
        isSendEvent: Boolean
    ) {
        // The activity check here guards the activity!! used below.
        if (!isBillingConnected() || activity == null) {
            reportError("launchBillingFlow skuDetails isReader error", isSendEvent)
            return
        }
        activity?.lifecycleScope?.launch {
            // Maps the product id and offer id to a plan code and stores it, so
            // productAcknowledgePurchase can bind the purchase under that code; reportError clears
            // it again on any failure.
            val productCode = ProductIds.PlanResolver.toPlanId(productDetails.productId, offerId)
            SpUtils.instance.setServiceProductCode(productCode)

            // Takes the first value that the repository flow emits; a null or empty id aborts
            // before the store dialog opens.
            val subsIdService = UserGooglePayRepository.generateSubscriptionId().first()
            if (subsIdService.isNullOrEmpty()) {
                reportError("launchBillingFlow service subs id is empty", isSendEvent)
                return@launch
            }

            val orderId = subsIdService

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(orderId)
                .setProductDetailsParamsList(
                    listOf(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                            .setProductDetails(productDetails)
                            .setOfferToken(offerToken)
                            .build(),
                    )
                )
                .build()
            // The outcome of the flow arrives later in onPurchasesUpdated, not from this call.
            billingClient?.launchBillingFlow(activity!!, billingFlowParams)
        }
    }

    // 其他方法
    private fun logMessage(message: String) {
        // 不输出日志
    }

    /** 过滤复购产品 **/
    private fun List<Purchase>?.filterProductPurchases(): List<Purchase>? {
        // 过滤有效的订阅信息
        return this?.filter { purchase ->
            purchase.packageName == "com.veldarel.pdfreaderpro"
                    && purchase.products.any {
                // A purchase matches when any of its products is in productIds, so a purchase of
                // several products needs only one listed product.
                productIds.contains(it)
            }
        }
    }

    /**
     * Runs func once the client is ready: at once when one is already connected, otherwise after a
     * new client finishes setup. beforeConnectCallback always runs first, and
     * beforeConnectFailCallback runs on a setup failure or a disconnect.
     */
    fun connectBillingClient(
        beforeConnectCallback: (() -> Unit)? = null,
        beforeConnectFailCallback: (() -> Unit)? = null, func: () -> Unit
    ) {
        beforeConnectCallback?.invoke()
        if (isBillingConnected()) {
            func()
            return
        }

        // Pending one-time purchases are enabled on the builder; they then arrive in
        // onPurchasesUpdated like any other purchase.
        val enablePendingPurchases = PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
        billingClient = BillingClient
            .newBuilder(ProApplication.context)
            .setListener(this)
            .enablePendingPurchases(enablePendingPurchases)
            .build()
        // The connection is asynchronous, so this method returns before func runs.
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == 0) { // 初始化成功继续查询
                    logMessage("$payType onBillingSetupFinished success")
                    func()
                } else {
                    beforeConnectFailCallback?.invoke()
                    reportError("onBillingSetupFinished error: ${billingResult.responseCode}")
                }
            }

            // A disconnect after a successful setup also reports FAILURE to whatever stateCallback
            // is current, and the next connectBillingClient call builds a new client because
            // isReady is then false.
            override fun onBillingServiceDisconnected() {
                beforeConnectFailCallback?.invoke()
                reportError("onBillingServiceDisconnected")
            }
        })
    }

    /** 总的结束方法 **/
    fun onDestroy() {
        logMessage("onDestroy")
        // 如果 BillingClient 连接中，要先关闭它
        if (isBillingConnected()) {
            logMessage("BillingClient can only be used once -- closing connection")
            // BillingClient 只能使用一次
            billingClient?.endConnection()
        }
        // NONE goes to the old callback before the callback is dropped, so the caller sees the
        // session end.
        payType = PayType.NONE
        stateCallback?.let { it(BillingState.NONE) }
        activity = null
        stateCallback = null
        productDetailsCallback = null
    }

    // 内部方法
    private fun trackFirebaseEvent(event: String) {
        // Every event is logged with the same three extra arguments.
        FirebaseEventUtils.instance.logEvent(event, "btn", "googlepay", "pay")
    }

    /*
   * 报告失败
   * */
    fun reportError(message: String, reportErrors: Boolean = true) {
        // Clears the plan code saved by launchBillingFlow, so a failed attempt leaves no code
        // behind for productAcknowledgePurchase.
        SpUtils.instance.setServiceProductCode("")
        logMessage(message)
        trackFirebaseEvent("Billing_Failure")
        // reportErrors false suppresses only the event; the tracking and the FAILURE callback
        // always happen.
        if (reportErrors) {
            EventBusHelper.post("GoogleAllAccessPackPay", false)
        }

        stateCallback?.let { it(BillingState.FAILURE) }
    }

    /**
     * 确认购买
     * @param purchase 商品信息
     */
    suspend fun productAcknowledgePurchase(purchase: Purchase): Boolean =
        withContext(Dispatchers.IO) {
            // Everything below runs on the IO dispatcher.
            if (!isBillingConnected()) {
                reportError("acknowledgePurchase isReader error")
                return@withContext false
            }

            // The purchase token is what the acknowledgement needs, and it is stored below under
            // the current plan code.
            val orderId = purchase.purchaseToken
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(orderId)
                .build()
            val acknowledgePurchaseResult = billingClient?.acknowledgePurchase(params)

            // true is returned once the store accepts the acknowledgement, even when binding to
            // the account fails; in that case no success is sent.
            if (acknowledgePurchaseResult?.responseCode == 0) {
                // 确认成功后，绑定用户VIP
                val productCode = SpUtils.instance.getServiceProductCode()
                SpUtils.instance.setServiceProductToken(productCode, orderId)
                val bindingResult =
                    UserGooglePayRepository.bindingVipToAccount(productCode, purchase)
                if (bindingResult) {
                    trackFirebaseEvent("Billing_Acknowed")
                    notifySuccess("onAcknowledgePurchaseResponse success, orderId:${purchase.orderId}")
                }

                return@withContext true
            } else {
                logMessage("处理已购买的交易：确认失败-code:${acknowledgePurchaseResult?.responseCode}")
                trackFirebaseEvent("Billing_AcknowError")
                reportError("onAcknowledgePurchaseResponse error: ${acknowledgePurchaseResult?.responseCode}")
                return@withContext false
            }
        }

    /**
     * Builds one product entry per id, all of one type, and returns what the store offers. A null
     * client, a failed query or a null list all give an empty list, so an empty result does not
     * tell these cases apart.
     */
    suspend fun queryProductDetails(
        productType: String = "subs", productIdList: Array<String>
    ): List<ProductDetails> {
        val universalSkuList = ArrayList<QueryProductDetailsParams.Product>(productIdList.size)
        productIdList.forEach { universalSkuList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(productType).build()) }
        val skuDetailsParamsBuilder = QueryProductDetailsParams.newBuilder()
        skuDetailsParamsBuilder.setProductList(universalSkuList)
        val result = withContext(Dispatchers.IO) {
            val client = billingClient ?: return@withContext null
            client.queryProductDetails(skuDetailsParamsBuilder.build())
        }
        if (result?.billingResult?.responseCode == 0) {
            return result.productDetailsList.orEmpty()
        } else {
            return emptyList()
        }
    }

    /**
     * 获取指定类型的购买记录
     * @param productType 商品类型
     * @return 购买记录
     */
    suspend fun queryPurchasesOfType(productType: String): PurchasesResult? {
        // Returns null when there is no client, which the callers treat as a failed query.
        return withContext(Dispatchers.IO) {
            return@withContext billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(productType).build()
            )
        }
    }

    /*
      * 商品查询结果
      * */
    override fun onPurchasesUpdated(billingResult: BillingResult, list: List<Purchase>?) {
        // Receives the results of launchBillingFlow. An acknowledged listed product counts as
        // success at once; otherwise the first unacknowledged one is acknowledged. Every other
        // case ends as FAILURE, including a cancelled flow and an OK result with no listed
        // product.
        val responseCode = billingResult.responseCode
        if (responseCode == 0) {
            // 处理确认过的交易
            var productAcknowledgedPurchase = list?.filterProductPurchases()?.find { it.isAcknowledged }
            if (productAcknowledgedPurchase != null) {
                // Only the local flag is set here; no pay info is saved, unlike in queryPurchases.
                setHasPurchase(true)
                notifySuccess("queryPurchases has purchase acknowed!")
                return
            }

            // 处理未确认的
            var productUnAcknowledged = list?.filterProductPurchases()?.find { !it.isAcknowledged }
            if (productUnAcknowledged != null) {
                trackFirebaseEvent("Billing_Purchased_${productUnAcknowledged.orderId}")
                // Needs the activity held by pay; with none, nothing is acknowledged here, and
                // queryPurchases acknowledges the purchase on a later check.
                activity?.lifecycleScope?.launch {
                    productAcknowledgePurchase(productUnAcknowledged)
                }
                return
            }

            reportError("onPurchasesUpdated error: $responseCode.")
            return
        }
        reportError("onPurchasesUpdated error: $responseCode.")
        return
    }

    /**
     * 查询是否已购买
     * @param productId 商品id
     * @return Boolean true：已购买，false：未购买
     */
    suspend fun checkHasSubsPurchase(productId: String): Boolean {
        // Counts any subscription that contains productId, whether or not it is acknowledged or
        // auto-renewing; a failed query answers false.
        val queryPurchasesResult = queryPurchasesOfType("subs")
        if (queryPurchasesResult?.billingResult?.responseCode == 0) {
            val subAutoRenewing = queryPurchasesResult.purchasesList?.find {
                it.products.contains(productId)
            }
            return subAutoRenewing != null
        }
        return false
    }

    /**
     * Asks the store for the app's products and hands the first one it offers, or null when it
     * offers none, to [callback] (the upgrade-for-convert screen shows its price).
     */
    fun queryProductDetails(callback: (ProductDetails?) -> Unit) {
        // Does not connect first, so when no client exists yet the callback gets null.
        GlobalScope.launch {
            callback(queryProductDetails(productIdList = productIds).firstOrNull())
        }
    }

    /**
     * Buys the all-access pack (allAccessPack1, a one-time product) from the older upgrade screen:
     * asks the store for it and hands it to [pay]. When the store does not offer it, the purchase
     * ends as failed.
     */
    fun purchase(activity: FragmentActivity, isSendEvent: Boolean, callback: ((BillingState) -> Unit)? = null) {
        // The callback is set before connecting so that a setup failure reaches it as FAILURE.
        stateCallback = callback
        callback?.invoke(BillingState.RUNNING)
        connectBillingClient(null, null) {
            activity.lifecycleScope.launch {
                // Queried as a one-time product, matching allAccessPack1.
                val details = queryProductDetails("inapp", arrayOf(ProductIds.allAccessPack1)).firstOrNull()
                if (details == null) {
                    reportError("purchase: the store does not offer ${ProductIds.allAccessPack1}", isSendEvent)
                    return@launch
                }
                // Empty strings are passed for the offer id and token when the product has no
                // subscription offers.
                val offer = details.subscriptionOfferDetails?.firstOrNull()
                pay(details, offer?.offerId ?: "", offer?.offerToken ?: "", activity, isSendEvent, callback = callback)
            }
        }
    }

    /**
     * Asks the store for the all-access pack; [callback] gets true when the store offers it (its
     * price can be shown) and false otherwise.
     */
    fun loadPrice(callback: (Boolean) -> Unit) {
        // A setup failure and a later disconnect both answer false, so the callback can be called
        // again after a true.
        connectBillingClient(null, { callback(false) }) {
            GlobalScope.launch {
                callback(queryProductDetails("inapp", arrayOf(ProductIds.allAccessPack1)).isNotEmpty())
            }
        }
    }

    /**
     * One shared instance keeps the client and state across screens; it holds an activity, which
     * is why the lint warning is suppressed.
     */
    companion object {
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: GoogleBillingInApp? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside the lock keeps racing threads from creating two instances.
         */
        fun getInstance(): GoogleBillingInApp {
            return instance ?: synchronized(this) {
                instance ?: GoogleBillingInApp().also { instance = it }
            }
        }
    }
}
