/*
 * Holds a member's account record, filled from JSON where "id" lands in userId and stored locally
 * through LitePal with userId unique; its helpers turn the string flags into typed answers.
 */
package com.veldarel.pdfreaderpro.net.data.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import org.litepal.annotation.Column
import org.litepal.crud.LitePalSupport

data class MemberInfo(
    @SerializedName("id")
    @Column(unique = true)
    var userId: String = "",
    var email: String? = null,
    var fullName: String? = null,
    var validFlag: String? = null,  //1 激活，2 去激活，5 注销中，0 登出
    var isHavePwd: String? = null,
    var isHaveAIDiscount: String? = null,
    var aiPoint: Int? = null,
    var activeVIP: SubscriptionInfo? = null,
    var canTrail: String? = null, // 是否能试用 1.能 0 否 null
    var accessToken: String? = null,
    var isLogin: Boolean = false, // 本地记录状态
    var hasOldSubs: Boolean = false,
    var avatarUrl: String? = null
) : LitePalSupport()
,Serializable {
    /**
     * A null or unknown validFlag falls back to Activate, so "3" reads as an active account.
     */
    fun accountStatus(): AccountStatus {
        return when (validFlag) {
            "0" -> AccountStatus.Logout
            "1" -> AccountStatus.Activate
            "2" -> AccountStatus.Deactivate
            "5" -> AccountStatus.LoggingOut
            else -> AccountStatus.Activate
        }
    }
    /**
     * Only the exact string "1" allows a trial; "0" and null both count as no.
     */
    fun canTrailSub() : Boolean{
        return "1" == canTrail
    }
}
