/*
 * Holds one subscription record that Gson fills from JSON and LitePal stores as a table row, and
 * turns its raw codes and end-date text into enums, a day count and a date-only string.
 */
package com.veldarel.pdfreaderpro.net.data.user

import com.google.gson.annotations.SerializedName
import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar

data class SubscriptionInfo(
    @SerializedName("id")
    @Column(unique = true)
    var subId: String = "",
    var userId: String? = null,
    var status: Int = 0,
    var endDate: String?,
    var payType: Int? = null,
    var productName: String? = null,
    var levels: String? = null,
    var isAi: String? = null,
    var maxDeviceNum: Int? = null,
    var paymentModel: String? = null,
    var platforms: String? = null,
    var point: Int? = null,
    var isOldSubs: Boolean = false,
    var cycle: Int? = 1,
    var code: String? = null
) : LitePalSupport(), Serializable {
    /**
     * Any cycle other than 1, 2 or 3, null included, falls through to the yearly P1Y value.
     */
    val subsCycle : SubsCycle get() = when(cycle) {
        1 -> SubsCycle.P1M
        2 -> SubsCycle.P3M
        3 -> SubsCycle.P6M
        else -> SubsCycle.P1Y
    }

    /**
     * Null or unknown level codes count as FREE, the same as "1".
     */
    val subscriptionLevel: SubscriptionLevel get() = when(levels) {
        "1" -> SubscriptionLevel.FREE
        "2" -> SubscriptionLevel.STANDARD
        "3" -> SubscriptionLevel.PREMIUM
        else -> SubscriptionLevel.FREE
    }

    val subscriptionStatus : SubscriptionStatus get() = SubscriptionStatus.fromCode(status)

    fun endDayBetween() : Int {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        // No try block here, so an endDate that does not match the pattern throws to the caller,
        // unlike parseEndDate.
        val date = format.parse(endDate)
        val today = Calendar.getInstance().time
        val timeMillis = date.time - today.time
        // Rounds the gap up to whole days: 36 hours left gives ceil(1.5) = 2, while 12 hours past
        // gives ceil(-0.5), which becomes 0.
        return Math.ceil(timeMillis.toDouble() / (1000*60*60*24)).toInt()
    }

    fun parseEndDate(): String {
        return try {
            val endFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val date = endFormat.parse(endDate)
            val targetFormat = SimpleDateFormat("yyyy-MM-dd")
            targetFormat.format(date)
        } catch (exception: Exception) {
            // Falls back to the raw text, or to an empty string when it is null.
            endDate ?: ""
        }
    }

    enum class SubscriptionLevel {
        FREE, STANDARD, PREMIUM
    }

    enum class SubsCycle {
        P1M, P3M, P6M, P1Y;
    }

    companion object {
        const val PAYMENT_MODEL_SUB = "1" // 订阅支付
        const val PAYMENT_MODEL_IN_APP = "2" // 内购支付
    }
}
