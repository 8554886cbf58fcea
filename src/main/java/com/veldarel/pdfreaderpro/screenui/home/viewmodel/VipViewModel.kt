/*
 * Keeps the subscription product being shown and the chosen offer id, and works out from them
 * which offer token to buy with. The screen feeds setProductDetails and setOfferId into two state
 * flows, and selectedOfferToken recomputes whenever either one changes. toLevelNames turns product
 * ids into level names, and loadProductFeatures turns those names back into enum levels so
 * VipFeatureCatalog can look up their features.
 */
package com.veldarel.pdfreaderpro.screenui.home.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.billingclient.api.ProductDetails
import com.veldarel.pdfreaderpro.R
import com.veldarel.pdfreaderpro.base.ProApplication
import com.veldarel.pdfreaderpro.google.ProductIds
import com.veldarel.pdfreaderpro.net.data.user.SubscriptionInfo
import com.veldarel.pdfreaderpro.screenui.home.view.bean.VipProductFeatures
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import unnamed.VipFeatureCatalog

class VipViewModel : ViewModel() {

    // 使用MutableStateFlow来保持内部状态
    private val mutableProductDetails = MutableStateFlow<ProductDetails?>(null)
    // 提供一个StateFlow给外部订阅
    val productDetails: StateFlow<ProductDetails?> = mutableProductDetails

    /**
     * An empty string means no offer was chosen, so the base plan is picked.
     */
    private val mutableOfferId = MutableStateFlow<String>("")
    val offerId: StateFlow<String> = mutableOfferId

    /**
     * An empty offerId picks the offer with no offerId; any other id needs an exact match. If
     * nothing matches or the token is empty, the first offer is used, and with no product or no
     * offers the result is null. The flow starts at "" and keeps running for 5 s after the last
     * collector leaves.
     */
    val selectedOfferToken: StateFlow<String?> = combine(
        productDetails,
        offerId
    ) { productDetail, offerId ->
        val offerToken = if (offerId.isEmpty()) {
            productDetail?.subscriptionOfferDetails?.find { it.offerId.isNullOrEmpty() }?.offerToken
        } else {
            productDetail?.subscriptionOfferDetails?.find { it.offerId == offerId }?.offerToken
        }

        if (offerToken.isNullOrEmpty()) productDetail?.subscriptionOfferDetails?.firstOrNull()?.offerToken else offerToken
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = ""
    )

    private val featureLoader = VipFeatureCatalog()

    /**
     * Only the ISO-8601 codes P1M, P1Y and P1W are known; any other, such as P3M, gives "". P1W
     * gives "7" followed by the day text, with no space.
     */
    fun formatBillingPeriod(billingPeriod: String) = when (billingPeriod) {
        "P1M" -> "one ${ProApplication.context.getString(R.string.month)}"
        "P1Y" -> "one ${ProApplication.context.getString(R.string.year)}"
        "P1W" -> "7${ProApplication.context.getString(R.string.day)}"
        else -> ""
    }

    fun toLevelNames(
        free: Boolean,
        productIds: List<String>
    ): Array<String> {
        // Ids not listed fall through to STANDARD. For example, free=true with
        // [advancedAnnualPlan, an unknown id] gives ["FREE", "PREMIUM", "STANDARD"].
        val levels = productIds.map { productId ->
            when (productId) {
                ProductIds.allAccessPack1,
                ProductIds.allAccessPackMonthly,
                ProductIds.newAllAccessPackMonthly,
                ProductIds.allAccessPackMonthly2024 -> SubscriptionInfo.SubscriptionLevel.STANDARD
                ProductIds.advancedAnnualPlan,
                ProductIds.devicesAnnualPack,
                ProductIds.twoDevicesAnnualPack -> SubscriptionInfo.SubscriptionLevel.PREMIUM
                else -> SubscriptionInfo.SubscriptionLevel.STANDARD
            }.name
        }.toMutableList()
        if (free) levels.add(0, "FREE")
        return levels.toTypedArray()
    }

    suspend fun loadProductFeatures(
        levels: Array<String>
    ): List<VipProductFeatures> {
        // Each name must exactly match a SubscriptionLevel constant, or valueOf throws
        // IllegalArgumentException.
        return featureLoader.getFeaturesForLevels(
            *levels.map { SubscriptionInfo.SubscriptionLevel.valueOf(it) }.toTypedArray()
        )
    }

    fun setOfferId(offerId: String) {
        mutableOfferId.value = offerId
    }

    fun setProductDetails(productDetails: ProductDetails) {
        mutableProductDetails.value = productDetails
    }
}
