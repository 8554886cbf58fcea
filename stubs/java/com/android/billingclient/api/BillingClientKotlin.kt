/*
 * Stand-in for Play Billing ktx's suspend extensions (billing-ktx is not served), answered by the
 * stand-in BillingClient's store.
 */
@file:JvmName("BillingClientKotlinKt")

package com.android.billingclient.api

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult = acknowledge(params)

/**
 * These answer at once even before startConnection, where the real client reports
 * SERVICE_DISCONNECTED.
 */
suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult = queryPurchases(params)

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult = queryProducts(params)
