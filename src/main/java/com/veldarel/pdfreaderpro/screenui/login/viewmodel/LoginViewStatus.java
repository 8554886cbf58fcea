/*
 * Names the screens the login flow can show, from email code verification to setting a new
 * password. getEntries returns a Kotlin EnumEntries list built once from values().
 */
package com.veldarel.pdfreaderpro.screenui.login.viewmodel;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


/**
  * @Description: 用户视图状态
 **/
public enum LoginViewStatus {
    EmailVerifyCodeBefore,
    EmailVerifyCodeAfter,
    // 登录
    AccountLogin,
    // 重置密码前
    ResetPasswordBefore,
    // 重置密码后
    ResetPasswordAfter,
    // 设置新密码
    SetNewPassword;

    private static final EnumEntries<LoginViewStatus> entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LoginViewStatus> getEntries() {
        return entries;
    }
}
