package com.veldarel.pdfreaderpro.screenui.home.view.activity

import com.android.billingclient.api.f
import kotlinx.coroutines.flow.FlowCollector

internal object ProductInfoCollector : FlowCollector<f?> {
    override suspend fun emit(value: f?) {
        logProductInfo(value)
    }

    private fun logProductInfo(productDetails: f?) {
        // Null emissions return at once, so none of the accessors below runs on them.
        productDetails ?: return
        "商品Id:${productDetails.d()}"
        "商品名称:${productDetails.b()}"
        "商品描述:${productDetails.a()}"
        "商品类型:${productDetails.e()}"
    }
}
