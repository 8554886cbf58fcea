package com.veldarel.pdfreaderpro.screenui.login.viewmodel;

import kotlin.enums.a;

import unnamed.k11;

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

    /**
     * Built once from values(), so entries follows declaration order. Reordering the constants
     * changes it.
     */
    private static final k11 entries = a.a(values());

    public static k11<LoginViewStatus> getEntries() {
        return entries;
    }
}
