/*
 * Collects nullable coupon-code strings from a flow and passes each value, null included, to a
 * private helper that builds a label string.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import kotlinx.coroutines.flow.FlowCollector

internal class CouponCodeCollector : FlowCollector<String?> {

    override suspend fun emit(value: String?) {
        logCouponCode(value)
    }

    private fun logCouponCode(couponCode: String?) {
        "商品优惠码:$couponCode"
    }
}
