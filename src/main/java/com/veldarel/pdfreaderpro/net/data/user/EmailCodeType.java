/*
 * Enum of three email verification-code purposes, each carrying the snake_case string given to its
 * constructor and read back through getTypeName(); a Kotlin EnumEntries list of the constants is
 * built once from values().
 */
package com.veldarel.pdfreaderpro.net.data.user;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;


public enum EmailCodeType {
    MemberLogin("member_login"),
    MemberResetPassword("member_reset_password"),
    MemberLogOff("member_log_off");

    /**
     * 验证码类型
     */
    private final java.lang.String typeName;

    private static final EnumEntries<EmailCodeType> entries = EnumEntriesKt.enumEntries(values());

    EmailCodeType(java.lang.String str) {
        this.typeName = str;
    }

    public static EnumEntries<EmailCodeType> getEntries() {
        return entries;
    }

    public final java.lang.String getTypeName() {
        return typeName;
    }
}
