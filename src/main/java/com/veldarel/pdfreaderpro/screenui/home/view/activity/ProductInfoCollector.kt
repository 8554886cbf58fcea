/*
 * Collects nullable ProductDetails from a flow and, for each non-null value, builds label strings
 * from its id, name, description and product type.
 */
package com.veldarel.pdfreaderpro.screenui.home.view.activity

import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector

internal class ProductInfoCollector : FlowCollector<ProductDetails?> {
    override suspend fun emit(value: ProductDetails?) {
        logProductInfo(value)
    }

    private fun logProductInfo(productDetails: ProductDetails?) {
        // A null emission returns here, before any ProductDetails field is read.
        productDetails ?: return
        "商品Id:${productDetails.productId}"
        "商品名称:${productDetails.name}"
        "商品描述:${productDetails.description}"
        "商品类型:${productDetails.productType}"
    }
}
